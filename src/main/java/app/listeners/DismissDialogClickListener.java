/*
 * Click handler that dismisses the dialog passed to its constructor whenever the attached view is
 * clicked, with no other side effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogClickListener(HiddenActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
}
