/*
 * Reads videos from MediaStore and turns raw column values into display text. loadFolders and
 * loadVideos each run one query through the context the helper holds, and loadVideos passes dates,
 * durations and sizes through the format methods, which callers can also use directly. The static
 * methods take their own context and touch no instance state, so they work without an instance.
 */
package models;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import text.FileSizeFormatter;

import app.media.VideoUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// The second player UI's video store over MediaStore: folders, videos, their formatting, sharing, and the
// recycle bin (copies in the app's private "RecycleBin" folder).
public class ShareHelper {
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ArrayList<FolderItem> loadFolders() {
        // A LinkedHashMap keyed by bucket id keeps folders in the order their first row arrives,
        // which follows the query's sort by folder name.
        Map<String, FolderItem> folders = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA},
                MediaStore.Video.Media.BUCKET_ID + " IS NOT NULL", null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                FolderItem folder = folders.get(cursor.getString(0));
                if (folder == null) {
                    folder = new FolderItem();
                    folder.bucketId = cursor.getString(0);
                    folder.name = cursor.getString(1);
                    // The first row seen for a bucket supplies its thumbnail path; later rows for
                    // that bucket only raise the count.
                    folder.thumbnailPath = cursor.getString(2);
                    folders.put(folder.bucketId, folder);
                }
                // Each row is one video, so count ends as the number of videos in the bucket;
                // three rows with one bucket id give count 3.
                folder.count++;
            }
        }
        return new ArrayList<>(folders.values());
    }

    public List<VideoItem> loadVideos() {
        List<VideoItem> videos = new ArrayList<>();
        // Newest first by date_modified; columns are read by position, so the projection's order
        // must match the getString indexes below.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "_display_name", "_data", "date_modified", "duration", "resolution", "_size"},
                null, null, "date_modified DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.id = cursor.getString(0);
                video.title = cursor.getString(1);
                video.displayName = cursor.getString(2);
                video.path = cursor.getString(3);
                // A missing date falls back to today's date; MediaStore holds this column in
                // seconds, hence formatModifiedDate rather than formatTimestamp.
                video.dateModified = cursor.getString(4) == null ? formatTimestamp(String.valueOf(System.currentTimeMillis()))
                        : formatModifiedDate(cursor.getString(4));
                video.duration = formatDuration(cursor.getString(5));
                video.resolution = cursor.getString(6);
                // A missing size shows as "0 KB", while a stored 0 goes through formatSize and
                // shows as "0".
                video.size = cursor.getString(7) == null ? "0 KB" : formatSize(cursor.getString(7));
                videos.add(video);
            }
        }
        return videos;
    }

    // Keeps a copy of the video in the recycle bin under the given name.
    public static void moveToRecycleBin(Context context, String path, String name) {
        try {
            // getDir creates the private folder when absent; an entry of the same name is
            // overwritten, and any failure is only printed, so callers can't tell whether the copy
            // happened.
            Files.copy(new File(path).toPath(), new File(context.getDir("RecycleBin", Context.MODE_PRIVATE), name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Milliseconds as m:ss or h:mm:ss.
    public static String formatDuration(String millis) {
        // Whole seconds, remainder dropped: "95000" gives 95 s and "1:35", "3725000" gives
        // "1:02:05", null gives "0:00"; non-numeric text throws NumberFormatException.
        long seconds = millis == null ? 0 : Long.parseLong(millis) / 1000;
        return seconds >= 3600 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    public String formatTimestamp(String millis) {
        // A new SimpleDateFormat each call, in the default time zone: two-digit day, short English
        // month name, four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(Long.parseLong(millis)));
    }

    // MediaStore's date_modified, in seconds.
    public String formatModifiedDate(String seconds) {
        // Turns seconds into the milliseconds formatTimestamp expects; "2" becomes "2000".
        return formatTimestamp(String.valueOf(Long.parseLong(seconds) * 1000));
    }

    public String formatSize(String bytes) {
        // Text that isn't a number throws NumberFormatException; "1536" gives "1.5 KB".
        return FileSizeFormatter.formatSize(Long.parseLong(bytes));
    }

    public static void shareContent(Context context, String title, String path) {
        VideoUtils.shareVideo(path, context);
    }
}
