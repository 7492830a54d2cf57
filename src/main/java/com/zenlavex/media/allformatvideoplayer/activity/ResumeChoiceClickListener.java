package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import data.PlaylistState;

import java.io.File;

public class ResumeChoiceClickListener implements View.OnClickListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;
    public final CheckBox rememberBox;
    public final Dialog dialog;

    public ResumeChoiceClickListener(VideoPlayActivity.DialogCallbacks dialogCallbacks, CheckBox checkBox, Dialog dialog) {
        playerContext = dialogCallbacks;
        rememberBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        playerContext.videoActivity.resumeSelected = true;
        Boolean b = rememberBox.isChecked();
        if (b) {
            playerContext.videoActivity.adHelper.setResumeMode("Resume");
        }

        playerContext.videoActivity.videoPlayer.M(PlaylistState.videoPaths.get(PlaylistState.currentIndex), new File(PlaylistState.videoPaths.get(PlaylistState.currentIndex)).getName(), 2);

        df.k.setJzUserAction(playerContext.videoActivity.new UserActionListener());


        playerContext.videoActivity.videoPlayer.U();
        playerContext.videoActivity.applyScreenOrientation();

        new Thread(new Runnable() {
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
        }).start();

        dialog.dismiss();
        playerContext.videoActivity.hideControls();
    }
}
