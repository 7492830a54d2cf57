/*
 * Click handler that closes the folder video screen's dialog by dismissing it on each click.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;

public class FolderVideoCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public FolderVideoCloseListener(FolderVideoActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
