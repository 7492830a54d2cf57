/*
 * Dismiss listener that calls dismiss on the dialog that reported the dismissal; the activity is
 * not used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.Activities.VideoCutterActivity;

public class VideoCutterDialogDismissListener implements DialogInterface.OnDismissListener {

    public VideoCutterDialogDismissListener(VideoCutterActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
