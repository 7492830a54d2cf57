package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import java.io.File;

import media.MediaType;

public class VideoUtils {
    // A video of a MediaStore row; the file tells the size and date where the row has none yet.
    public static VideoModel toVideoModel(String videoId, Cursor cursor, MediaType mediaType, String status) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        File file = new File(path);
        long modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
        VideoModel video = new VideoModel(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)), path, mediaType,
                modified > 0 ? modified : file.lastModified(), status);
        video.videoId = videoId;
        video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        video.size = size > 0 ? size : file.length();
        video.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
        return video;
    }

    // Offers the video to other apps, by its MediaStore address.
    public static void shareVideo(String path, Context context) {
        Uri uri = Uri.fromFile(new File(path));
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share video using"));
    }
}
