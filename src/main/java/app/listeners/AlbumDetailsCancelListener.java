/*
 * Click handler for a dialog control in the album details screen: each click dismisses the dialog
 * given at construction, and nothing else happens.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;

public class AlbumDetailsCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public AlbumDetailsCancelListener(AlbumDetailsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
