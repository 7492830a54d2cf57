/*
 * Click handler that dismisses the folder screen's dialog on every click and does nothing else.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;

public class FolderCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public FolderCloseListener(FolderActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
