/*
 * Dialog button handler for the recent-status screen. It ignores which button was pressed and
 * always asks for write-to-external-storage permission with request code 123.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.zenlavex.media.allformatvideoplayer.Activities.WhatzRecentStatusActivity;

public class WhatzRecentStatusPermissionListener implements DialogInterface.OnClickListener {
    public final WhatzRecentStatusActivity activity;

    public WhatzRecentStatusPermissionListener(WhatzRecentStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is delivered to the activity's onRequestPermissionsResult with code 123.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
