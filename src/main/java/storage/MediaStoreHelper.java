/*
 * Deletes the app's VisibleVideo and HiddenVideo records by MediaStore id, either for one video or
 * for every video under a folder. In the folder case, MediaStore is queried for the ids first, so
 * the call must run while the files are still listed there.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.orm.SugarRecord;
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

// Takes videos about to be deleted out of the app's own records (seen/new, hidden).
public class MediaStoreHelper {
    public static void removeEntry(Context context, String id, String path) {
        SugarRecord.deleteAll(VisibleVideo.class, "videoid = ?", id);
        SugarRecord.deleteAll(HiddenVideo.class, "videoid = ?", id);
    }

    public static void prepareFolderDelete(Context context, String name, String path) {
        // "LIKE path/%" also matches files in subfolders, and any % or _ in the folder path acts
        // as a wildcard.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, MediaStore.Video.Media.DATA + " LIKE ?",
                new String[]{path + "/%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                removeEntry(context, cursor.getString(0), cursor.getString(1));
            }
        }
    }
}
