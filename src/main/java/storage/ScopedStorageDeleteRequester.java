package storage;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Asks the user, through the system's dialog (Android 11+), to delete the videos of these files or folders;
// the answer comes to the activity's onActivityResult with the request code.
public class ScopedStorageDeleteRequester {
    public static void requestDelete(List<File> files, int requestCode, Activity activity, Intent extras) {
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? OR " + MediaStore.Video.Media.DATA + " LIKE ?",
                    new String[]{file.getPath(), file.getPath() + "/%"}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            }
        }
        PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
        try {
            activity.startIntentSenderForResult(request.getIntentSender(), requestCode, extras, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
}
