/*
 * Dismiss listener that only restarts playback through JZMediaManager when its dialog closes; it
 * leaves the controls as they are and keeps no reference to the callbacks it receives.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

import cn.jzvd.JZMediaManager;

public class VideoDismissListener implements DialogInterface.OnDismissListener {
    public VideoDismissListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JZMediaManager.start();
    }
}
