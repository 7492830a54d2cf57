/*
 * Lists the status files of one of three WhatsApp variants, chosen by the TYPE extra, and hands
 * them to a RecentStatusFragment. Each type has two folders, which are read in turn and merged,
 * and every file is tagged with its app's package. The files are listed at once if storage reading
 * is already granted. Otherwise a dialog with an Allow button is shown, and a granted answer to
 * request code 123 lists them.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.listeners.WhatzRecentStatusPermissionClickListener;
import app.status.RecentStatusFragment;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.Const;
import com.zenlavex.media.allformatvideoplayer.models.StoryModel;

import java.io.File;
import java.util.ArrayList;

// The recent statuses of WhatsApp (TYPE 0), WhatsApp Business (1) or GB WhatsApp (2), from their status folders
// (the legacy one and Android 11's); the storage permission is asked for first.
public class WhatzRecentStatusActivity extends BaseActivity {
    /**
     * Row i holds the two folder names for TYPE i, and packs holds that type's package at the same
     * index.
     */
    public static final String[][] folders = {
            {Const.FOLDER_NAME, Const.FOLDER_NAME_Whatsapp_and11},
            {Const.FOLDER_NAME_WhatsappBusiness, Const.FOLDER_NAME_Whatsapp_and11_Business},
            {Const.FOLDER_NAME_WhatsappGB, Const.FOLDER_NAME_Whatsapp_and11_GB}};
    public static final String[] packs = {"com.whatsapp", "com.whatsapp.w4b", "com.gbwhatsapp"};
    /**
     * Must be 0, 1 or 2, the rows of folders and packs.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatz_recent_status);
        type = getIntent().getIntExtra("TYPE", 0);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showStatuses();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Allow access to storage to show the statuses")
                    .setPositiveButton("Allow", new WhatzRecentStatusPermissionClickListener(this))
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, for the single storage permission; a denial shows
        // nothing further.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showStatuses();
        }
    }

    public void showStatuses() {
        ArrayList<Object> stories = new ArrayList<>();
        for (String folder : folders[type]) {
            // Folder names are joined straight onto the storage root and then onto
            // Media/.Statuses, so each name must begin and end with a separator.
            File[] files = new File(Environment.getExternalStorageDirectory() + folder + "Media/.Statuses").listFiles();
            // listFiles gives null for a folder that is missing or unreadable; that folder is
            // skipped.
            if (files == null) continue;
            for (File file : files) {
                // Only plain files are kept, without subfolders. The first folder's files come
                // first, each folder in listFiles order.
                if (file.isFile()) stories.add(new StoryModel(file, packs[type]));
            }
        }
        // replace swaps out any fragment already in the container, so a second call does not stack
        // lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.statusContainer, new RecentStatusFragment(this, stories)).commit();
    }
}
