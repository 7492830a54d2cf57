/*
 * Lists the songs of one album from MediaStore as MediaFileInfo, ordered by display name, with
 * each size held as a decimal string.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class SongRepository {
    // The songs of an album; the file tells the size where MediaStore has none yet.
    public static ArrayList<MediaFileInfo> getSongs(Context context, long albumId) {
        ArrayList<MediaFileInfo> songs = new ArrayList<>();
        // The album id goes in as a selection argument, so only rows whose ALBUM_ID equals it are
        // returned; a null cursor gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE},
                MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // A size of zero or less from MediaStore is replaced by the file's own length,
                // which is also zero when no file is at the path; 1000 bytes becomes "1000".
                long size = cursor.getLong(2);
                songs.add(new MediaFileInfo(cursor.getLong(0), cursor.getString(1),
                        String.valueOf(size > 0 ? size : new File(cursor.getString(1)).length())));
            }
        }
        return songs;
    }
}
