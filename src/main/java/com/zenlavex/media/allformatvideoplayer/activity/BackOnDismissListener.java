/*
 * Dismiss listener that makes the player activity go back when its dialog closes while
 * resumeSelected is still false; the resume and start-over click listeners set that flag to true
 * first.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

public class BackOnDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public BackOnDismissListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!playerContext.videoActivity.resumeSelected) {
            playerContext.videoActivity.onBackPressed();
        }
    }
}
