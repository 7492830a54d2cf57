/*
 * Dismiss listener that restarts playback through JZMediaManager and then hides the activity's
 * controls each time its dialog is dismissed.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

import cn.jzvd.JZMediaManager;

public class DismissRefreshListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public DismissRefreshListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JZMediaManager.start();
        playerContext.videoActivity.hideControls();
    }
}
