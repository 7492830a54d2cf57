/*
 * Dismiss callback that calls dismiss again on the dialog it is notified about; the activity
 * argument is not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

public class DismissOnDismissListener implements DialogInterface.OnDismissListener {
    public DismissOnDismissListener(HiddenActivity activity) {}

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
