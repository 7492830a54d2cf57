/*
 * Click handler used to close an album details dialog: every click simply dismisses the dialog
 * supplied when the listener was built.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;

public class AlbumDetailsCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public AlbumDetailsCloseListener(AlbumDetailsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
