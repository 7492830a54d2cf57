package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.DialogInterface;

public class VideoDismissListener implements DialogInterface.OnDismissListener {
    public VideoDismissListener(VideoPlayActivity.DialogCallbacks dialogCallbacks) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        df.e_2.i();
    }
}
