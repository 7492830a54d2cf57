/*
 * Turns MediaStore video rows into VideoModels and shares files with other apps. toVideoModel
 * reads the row's columns and takes the date and size from the file itself where the row gives 0.
 * share builds an ACTION_SEND chooser. Its stream is the address mediaUri finds: a MediaStore
 * content address when a row has that exact path, or else the app's FileProvider address.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import java.io.File;

import media.MediaType;

public class VideoUtils {
    // A video of a MediaStore row; the file tells the size and date where the row has none yet.
    public static VideoModel toVideoModel(String videoId, Cursor cursor, MediaType mediaType, String status) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        File file = new File(path);
        // DATE_MODIFIED is in seconds and the model wants milliseconds, so 1234 becomes 1234000. A
        // 0 falls back to the file's own time, which is already in milliseconds.
        long modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
        VideoModel video = new VideoModel(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)), path, mediaType,
                modified > 0 ? modified : file.lastModified(), status);
        video.videoId = videoId;
        video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        // A 0 size in the row falls back to File.length, which is itself 0 when the file is
        // missing.
        video.size = size > 0 ? size : file.length();
        video.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
        return video;
    }

    public static void shareVideo(String path, Context context) {
        share(path, context, "video/*");
    }

    // Offers the file to other apps, by its MediaStore address.
    public static void share(String path, Context context, String type) {
        Uri uri = mediaUri(context, path, type);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app needs read access to the content address; without this flag it cannot
        // open the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share using"));
    }

    // The file's MediaStore address (the app's file provider's address for it where MediaStore has no row for it).
    public static Uri mediaUri(Context context, String path, String type) {
        Uri collection = type.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            // Matches on the exact DATA path; the first matching row's _ID is appended to the
            // collection address.
            if (cursor != null && cursor.moveToFirst()) return ContentUris.withAppendedId(collection, cursor.getLong(0));
        }
        // No row was found, so the provider with authority <package>.provider must cover this
        // path, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
