/*
 * Confirm handler for the rename dialog: it renames the file behind the player's current URL
 * within its own folder and keeps its extension. On failure the dialog stays open with an error on
 * the input. On success it updates the title and the media index, then closes the dialog and
 * restarts playback.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;

import java.io.File;

import names.FileNameUtils;

public class RenameClickListener implements View.OnClickListener {
    public final VideoPlayActivity.DialogCallbacks playerContext;
    public final EditText nameInput;
    public final Dialog renameDialog;

    public RenameClickListener(VideoPlayActivity.DialogCallbacks dialogCallbacks, EditText editText, Dialog dialog) {
        playerContext = dialogCallbacks;
        nameInput = editText;
        renameDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getCurrentUrl is cast to String and read as a file path, so it must hold a local path.
        String parentFolder = new File((String) playerContext.videoActivity.videoPlayer.getCurrentUrl()).getParent();
        String newName = nameInput.getText().toString();
        File oldFile = new File((String) playerContext.videoActivity.videoPlayer.getCurrentUrl());
        // The typed text replaces only the base name: if getExtension returned .mp4 for clip.mp4,
        // typing holiday would give holiday.mp4.
        String updatedFileName = newName + FileNameUtils.getExtension(oldFile.getName());
        File updatedFile = new File(parentFolder + "/" + updatedFileName);
        if (!oldFile.renameTo(updatedFile)) {
            nameInput.setError("Rename Failed");
            nameInput.requestFocus();
            return;
        }
        playerContext.videoActivity.titleView.setText(newName);
        // The old MediaStore entry is removed and a scan broadcast is sent for the new file, so
        // media lists pick up the new name.
        VideoPlayActivity.deleteMediaStoreEntry(playerContext.videoActivity, oldFile);
        Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scan.setData(Uri.fromFile(updatedFile));
        playerContext.videoActivity.sendBroadcast(scan);
        updatedFile.exists();
        Toast.makeText(playerContext.videoActivity, "Rename to " + updatedFileName, Toast.LENGTH_SHORT).show();
        renameDialog.dismiss();
        JZMediaManager.start();
        playerContext.videoActivity.hideControls();
    }
}
