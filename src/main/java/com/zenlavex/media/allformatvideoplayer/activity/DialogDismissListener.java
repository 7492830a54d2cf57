package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;

    public DialogDismissListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
        playerContext = dialogCallbacks;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        df.e_2.i();
        playerContext.videoActivity.hideControls();
    }
}
