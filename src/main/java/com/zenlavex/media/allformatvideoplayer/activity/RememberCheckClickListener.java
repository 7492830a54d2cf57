/*
 * Handler for a dialog button that copies the remember checkbox into the activity's
 * backgroundPlayRequested flag, then closes the dialog, restarts playback and hides the controls.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.jzvd.JZMediaManager;

public class RememberCheckClickListener implements View.OnClickListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;
    public final CheckBox rememberBox;
    public final Dialog dialog;

    public RememberCheckClickListener(VideoPlayActivity.DialogCallbacks dialogCallbacks, CheckBox checkBox, Dialog dialog) {
        playerContext = dialogCallbacks;
        rememberBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both branches write the flag, so an unchecked box clears a value that an earlier choice
        // may have set, rather than leaving it unchanged.
        if (rememberBox.isChecked()) {
            playerContext.videoActivity.backgroundPlayRequested = true;
        } else {
            playerContext.videoActivity.backgroundPlayRequested = false;
        }
        dialog.dismiss();
        JZMediaManager.start();
        playerContext.videoActivity.hideControls();
    }
}
