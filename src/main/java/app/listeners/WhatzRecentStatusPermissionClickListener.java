/*
 * Dialog button handler for the recent-status screen. It asks the system for
 * write-to-external-storage permission with request code 123, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.zenlavex.media.allformatvideoplayer.Activities.WhatzRecentStatusActivity;

import java.util.Objects;

public class WhatzRecentStatusPermissionClickListener
        implements DialogInterface.OnClickListener {

    public final WhatzRecentStatusActivity activity;

    public WhatzRecentStatusPermissionClickListener(WhatzRecentStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WhatzRecentStatusActivity target = this.activity;
        // Throws NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(target);
        // The user's answer comes back to the activity's onRequestPermissionsResult under code
        // 123.
        ActivityCompat.requestPermissions(target, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 123);
    }
}
