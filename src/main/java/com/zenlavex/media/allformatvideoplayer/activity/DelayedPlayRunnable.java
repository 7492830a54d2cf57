package com.zenlavex.media.allformatvideoplayer.activity;

public class DelayedPlayRunnable implements Runnable {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public DelayedPlayRunnable(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            df.e_2.f(playerContext.videoActivity.resumePosition);
            df.e_2.i();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
