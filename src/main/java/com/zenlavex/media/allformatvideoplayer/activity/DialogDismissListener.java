/*
 * Dismiss listener that restarts playback through JZMediaManager and hides the activity's controls
 * each time its dialog closes, whatever closed it.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

import cn.jzvd.JZMediaManager;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public DialogDismissListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JZMediaManager.start();
        playerContext.videoActivity.hideControls();
    }
}
