/*
 * Dismiss listener for album details dialogs whose callback has an empty body, so closing the
 * dialog runs no extra work.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;

public class AlbumDetailsDismissListener implements DialogInterface.OnDismissListener {

    public AlbumDetailsDismissListener(AlbumDetailsActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
