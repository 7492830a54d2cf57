/*
 * Lists the albums of the device's songs from MediaStore, one entry per album id, in album-name
 * order.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class AlbumRepository {
    // The albums that the device's songs belong to, by name.
    public static List<AlbumItem> getAlbums(Context context) {
        List<AlbumItem> albums = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        // Sorting by album name sets the list order; a null cursor leaves the list empty.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.ALBUM_ID + " IS NOT NULL", null, MediaStore.Audio.Media.ALBUM)) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows come one per song, so only an album id's first row makes an entry and gives
                // its artist; songs in Road (7), Road (7), Sea (9) yield Road, Sea.
                if (seen.contains(cursor.getLong(0))) continue;
                seen.add(cursor.getLong(0));
                albums.add(new AlbumItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return albums;
    }
}
