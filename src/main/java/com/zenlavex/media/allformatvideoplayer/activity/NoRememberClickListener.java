/*
 * Handler for a dialog button that turns off the activity's backgroundPlayRequested flag, closes
 * the dialog, restarts playback and hides the controls.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.view.View;

import cn.jzvd.JZMediaManager;

public class NoRememberClickListener implements View.OnClickListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;
    public final Dialog dialog;

    public NoRememberClickListener(VideoPlayActivity.DialogCallbacks dialogCallbacks, Dialog dialog) {
        playerContext = dialogCallbacks;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared whether or not it was set before, so this button always leaves it
        // false.
        playerContext.videoActivity.backgroundPlayRequested = false;
        dialog.dismiss();
        JZMediaManager.start();
        playerContext.videoActivity.hideControls();
    }
}
