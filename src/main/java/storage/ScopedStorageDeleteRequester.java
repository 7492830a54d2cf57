/*
 * Turns files and folders into MediaStore content URIs, then asks the system for one delete
 * confirmation that covers all of them. For each path it searches the video collection first and
 * searches audio only when video found nothing, matching the exact path or anything below it as a
 * folder.
 */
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

// Asks the user, through the system's dialog (Android 11+), to delete these videos or songs, or a folder's videos;
// the answer comes to the activity's onActivityResult with the request code.
public class ScopedStorageDeleteRequester {
    public static void requestDelete(List<File> files, int requestCode, Activity activity, Intent extras) {
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            for (Uri collection : new Uri[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}) {
                int found = uris.size();
                try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                        MediaStore.MediaColumns.DATA + "=? OR " + MediaStore.MediaColumns.DATA + " LIKE ?",
                        new String[]{file.getPath(), file.getPath() + "/%"}, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        uris.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                    }
                }
                // Stops after the first collection that has matches, so a folder holding both
                // videos and songs contributes only its videos.
                if (uris.size() > found) break;
            }
        }
        // MediaStore.createDeleteRequest exists only from API 30.
        PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
        try {
            activity.startIntentSenderForResult(request.getIntentSender(), requestCode, extras, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // If sending fails, only a stack trace is printed and the activity gets no result.
            e.printStackTrace();
        }
    }
}
