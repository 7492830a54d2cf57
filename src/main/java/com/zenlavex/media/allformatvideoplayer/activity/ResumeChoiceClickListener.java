/*
 * Resume button handler for the resume prompt. It marks the choice as made and saves Resume as the
 * mode if the remember box is ticked. It then reloads the current playlist entry, starts it and
 * applies the screen orientation. Finally it seeks to the activity's resumePosition from a
 * background thread.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import playlist.PlaylistState;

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
        // Set before the dismiss, so a dismiss listener that checks resumeSelected does not treat
        // this as the user backing out.
        playerContext.videoActivity.resumeSelected = true;
        if (rememberBox.isChecked()) {
            playerContext.videoActivity.adHelper.setResumeMode("Resume");
        }

        // PlaylistState.position must be a valid index into videos; the entry's file name becomes
        // the title.
        playerContext.videoActivity.videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());

        JZVideoPlayer.setJzUserAction(playerContext.videoActivity.new UserActionHandler());


        playerContext.videoActivity.videoPlayer.startVideo();
        playerContext.videoActivity.applyScreenOrientation();

        // Same steps as DelayedPlayRunnable: the seek comes half a second after startVideo, and
        // the sleep stays off the UI thread. The dismiss and hideControls run at once, before the
        // seek.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    JZMediaManager.seekTo(playerContext.videoActivity.resumePosition);
                    JZMediaManager.start();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        dialog.dismiss();
        playerContext.videoActivity.hideControls();
    }
}
