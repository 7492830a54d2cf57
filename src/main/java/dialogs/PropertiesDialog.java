/*
 * Shows a video's fields, one per line, in a plain dialog whose OK button only closes it.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import models.VideoItem;

// The video's properties.
public class PropertiesDialog {
    public static void show(Activity activity, VideoItem video) {
        // Fields are joined as they are stored, with no unit or date formatting.
        new AlertDialog.Builder(activity)
                .setTitle("Properties")
                .setMessage("Name: " + video.displayName + "\nLocation: " + video.path + "\nDuration: " + video.duration
                        + "\nResolution: " + video.resolution + "\nDate: " + video.dateModified + "\nSize: " + video.size)
                .setPositiveButton("OK", null)
                .show();
    }
}
