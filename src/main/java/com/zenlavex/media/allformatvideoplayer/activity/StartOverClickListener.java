/*
 * Start-over button handler for the resume prompt. It marks the choice as made, saves StartOver as
 * the resume mode when the remember box is ticked, and then reloads and starts the current
 * playlist entry with the screen orientation applied. Unlike the resume handler, it issues no
 * seek.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.jzvd.JZVideoPlayer;

import playlist.PlaylistState;

import java.io.File;

public class StartOverClickListener implements View.OnClickListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;
    public final CheckBox rememberBox;
    public final Dialog dialog;

    public StartOverClickListener(VideoPlayActivity.DialogCallbacks dialogCallbacks, CheckBox checkBox, Dialog dialog) {
        playerContext = dialogCallbacks;
        rememberBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set before the dismiss, so a dismiss listener that checks resumeSelected does not treat
        // this as a back-out.
        playerContext.videoActivity.resumeSelected = true;
        if (rememberBox.isChecked()) {
            playerContext.videoActivity.adHelper.setResumeMode("StartOver");
        }
        // PlaylistState.position must index a valid entry in videos; that entry's file name
        // becomes the title.
        playerContext.videoActivity.videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());


        JZVideoPlayer.setJzUserAction(playerContext.videoActivity.new UserActionHandler());


        playerContext.videoActivity.videoPlayer.startVideo();
        playerContext.videoActivity.applyScreenOrientation();

        dialog.dismiss();
        playerContext.videoActivity.hideControls();
    }
}
