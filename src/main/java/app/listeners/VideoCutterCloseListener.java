/*
 * Click handler for closing a video cutter dialog: each click dismisses the dialog stored at
 * construction.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.VideoCutterActivity;

public class VideoCutterCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public VideoCutterCloseListener(VideoCutterActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
