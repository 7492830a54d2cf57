/*
 * Runnable that waits half a second, then seeks the shared player to the activity's resumePosition
 * and restarts playback.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import cn.jzvd.JZMediaManager;

public class DelayedPlayRunnable implements Runnable {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public DelayedPlayRunnable(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks whatever thread runs this, so it belongs off the UI thread; an
            // interrupt skips both the seek and the start.
            Thread.sleep(500);
            JZMediaManager.seekTo(playerContext.videoActivity.resumePosition);
            JZMediaManager.start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
