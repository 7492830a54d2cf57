/*
 * Dismiss listener that calls dismiss on the dialog that reported the dismissal; the activity is
 * not touched.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;

public class FolderVideoDialogDismissListener implements DialogInterface.OnDismissListener {

    public FolderVideoDialogDismissListener(FolderVideoActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
