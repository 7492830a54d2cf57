/*
 * Lists the songs of one album, whose id comes from the launching intent, as a two-column grid or
 * a vertical list chosen by the "view_state" preference. Each time the layout is applied, songs
 * are queried from SongRepository on the calling thread and a new adapter is attached. Item
 * actions from the adapters arrive in onItemAction. A "Rename" command opens a rename dialog. Any
 * other command starts a delete: on API 30 and up through a scoped-storage request, and below that
 * through a confirmation dialog. Separate listener classes handle the dialog buttons. Back
 * navigation may first show an ad.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import dialogs.DialogViewFinder;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SongAdapter;
import app.adapter.SongGridAdapter;

import app.listeners.AlbumDetailsCancelListener;
import app.listeners.AlbumDetailsCloseListener;
import app.listeners.AlbumDetailsDeleteListener;
import app.listeners.AlbumDetailsDismissListener;
import app.listeners.AlbumDetailsRenameListener;

import storage.MediaStoreHelper;
import storage.ScopedStorageDeleteRequester;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import preferences.PreferenceHelper;

import media.MediaFileInfo;
import media.SongRepository;

import names.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Passed as the action handler to both the list and grid adapters, so item commands from either
 * layout come back to this activity.
 */
public class AlbumDetailsActivity extends BaseActivity implements SongAdapter.SongActionHandler, SongGridAdapter.SongGridActionHandler {
    public static final int DEFAULT_INDEX = 0;
    public long albumId;
    public SongAdapter songListAdapter;
    public RecyclerView recyclerView;
    /**
     * Replaced by a fresh query result each time a layout is built, not updated in place.
     */
    public ArrayList<MediaFileInfo> songs = new ArrayList<>();
    public SongGridAdapter songGridAdapter;
    public RelativeLayout mainLayout;
    public SwipeRefreshLayout swipeRefresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        // Falls back to album id 1 when the intent has no "albumId" extra.
        albumId = getIntent().getLongExtra("albumId", 1L);
        String albumName = getIntent().getStringExtra("albumName");
        String albumArtName = getIntent().getStringExtra("artistName");
        recyclerView=(RecyclerView)findViewById(R.id.recyclerAlbumSongs);
        LinearLayout no_video_layout = (LinearLayout) findViewById(R.id.no_video_layout);
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        RelativeLayout backgroundImage = mainLayout;
        // Theme indices 0 to 14 map to bg_theme1 to bg_theme15; any other value keeps the layout's
        // background.
        SharedPreferences sharedpreferences = getSharedPreferences("toolbar_theme", 0);
        int mThemeStyle = sharedpreferences.getInt("theme", 0);
        if (mThemeStyle == 0) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme1);
        } else if (mThemeStyle == 1) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme2);
        } else if (mThemeStyle == 2) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme3);
        } else if (mThemeStyle == 3) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme4);
        } else if (mThemeStyle == 4) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme5);
        } else if (mThemeStyle == 5) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme6);
        } else if (mThemeStyle == 6) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme7);
        } else if (mThemeStyle == 7) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme8);
        } else if (mThemeStyle == 8) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme9);
        } else if (mThemeStyle == 9) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme10);
        } else if (mThemeStyle == 10) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme11);
        } else if (mThemeStyle == 11) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme12);
        } else if (mThemeStyle == 12) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme13);
        } else if (mThemeStyle == 13) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme14);
        } else if (mThemeStyle == 14) {
            backgroundImage.setBackgroundResource(R.drawable.bg_theme15);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An unset preference reads as 0, which applyViewState treats as the grid.
        int viewState = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        applyViewState(viewState);

        // applyViewState queries and rebinds on the main thread, so by the time
        // setRefreshing(false) runs, the new adapter is already attached.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int viewState = PreferenceHelper.getInstance(AlbumDetailsActivity.this).preferences.getInt("view_state", 0);
                applyViewState(viewState);
                swipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Clears the previous list, then replaces the field with the songs for albumId and binds them
     * to a vertical SongAdapter. The query runs on the calling thread, which is the main thread
     * for every caller here.
     */
    public final void showListLayout() {
        songs.clear();
        songs = SongRepository.getSongs(this, albumId);
        songListAdapter = new SongAdapter(this, AdManager.adConfig.listNativeCount, songs, albumId, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(songListAdapter);
    }

    public final void showGridLayout() {
        songs.clear();
        songs = SongRepository.getSongs(this, albumId);
        // The grid adapter gets a fixed count of 8, while the list adapter takes listNativeCount
        // from the ad config.
        songGridAdapter = new SongGridAdapter(this, 8, songs, albumId, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Items whose view type is 1 span both columns and fill a whole row; every other type
        // takes one column, so two songs sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = songGridAdapter.getItemViewType(position);
                if (type == 1)
                    return 2;
                else
                    return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(songGridAdapter);
    }

    @Override
    public void onResume() {
        // Re-applies the view state on every resume. On first launch this runs right after
        // onCreate, so the songs are queried and bound twice.
        super.onResume();
        int viewState = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        applyViewState(viewState);
    }
    @Override
    public void onItemAction(int position, MediaFileInfo songs2, String command) {
        if (command.equals("Rename")) {
            String currentPathName = songs2.path;
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_rename);

            TextView txt = (TextView) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.title);
            txt.setText("Audio");

            EditText tx1 = (EditText) dialog.findViewById(R.id.vidname);
            tx1.setHint("Audio Rename To");
            tx1.setHintTextColor(Color.LTGRAY);
            // The field is prefilled with FileNameUtils.getBaseName of the file's name and is
            // fully selected on focus, so typing replaces it.
            tx1.setText(FileNameUtils.getBaseName(new File(currentPathName).getName()));
            tx1.setSelectAllOnFocus(true);

            Button bt1 = (Button) dialog.findViewById(R.id.rename);
            // The rename listener receives the edit field, the original path, the activity and the
            // dialog, and it carries out the rename.
            bt1.setOnClickListener(new AlbumDetailsRenameListener(this, tx1, currentPathName, this, dialog));
            Button bt2 = (Button) dialog.findViewById(R.id.cancel);

            bt2.setOnClickListener(new AlbumDetailsCloseListener(this, dialog));
            // The dismiss listener is set for every way the dialog can close, including cancel and
            // back.
            dialog.setOnDismissListener(new AlbumDetailsDismissListener(this));
            dialog.show();
            return;
        }
        // From API 30 on, deletion goes through a scoped-storage request with request code 1221
        // and an intent holding the item position and a true flag. MediaStoreHelper.removeEntry
        // runs before that request is made.
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent();
            intent.putExtra("pos", position);
            intent.putExtra("flag", true);
            MediaStoreHelper.removeEntry(this, String.valueOf(songs2.id), String.valueOf(songs2.path));
            ScopedStorageDeleteRequester.requestDelete(Collections.singletonList(new File(songs2.path)), 1221, this, intent);
            return;
        }
        // Below API 30, a confirmation dialog is shown, and AlbumDetailsDeleteListener receives
        // the song to delete.
        Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(true);
        dialog2.setContentView(R.layout.dialog_delete);

        TextView txt2 = (TextView) DialogViewFinder.findView(0, dialog2.getWindow(), dialog2, R.id.vidname);
        txt2.setText("Do you want to delete?");

        Button bt3 = (Button) dialog2.findViewById(R.id.delete);

        bt3.setOnClickListener(new AlbumDetailsDeleteListener(this, dialog2, songs2));

        Button bt2 = (Button) dialog2.findViewById(R.id.cancel);

        bt2.setOnClickListener(new AlbumDetailsCancelListener(this, dialog2));
        dialog2.show();
    }
    /**
     * Deletes rows from the external audio MediaStore table whose _data column equals the file's
     * absolute path; the count of rows deleted is ignored.
     */
    public static void deleteMediaFile(Context context, File fileToDelete) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{fileToDelete.getAbsolutePath()});
    }
    @Override
    public void onBackPressed() {
        // With adOnBack set, the dispatcher call waits for the ad callback. Calling this override
        // from inside it would loop back into the ad check.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
    /**
     * Returns only the bare names of the directory's direct entries, with no paths and no
     * recursion, in the order listFiles gives them.
     */
    public ArrayList<String> listFileNames(String directoryPath) {

        ArrayList<String> fileNames = new ArrayList<>();

        // Creating a new file instance
        File file = new File(directoryPath);

        File[] files = file.listFiles();
        // listFiles() returns null when the path is not a readable directory
        if (files == null) {
            return fileNames;
        }

        for (File f : files) {
            fileNames.add(f.getName());
        }

        return fileNames;
    }
    /**
     * Only 0 (grid) and 1 (list) are handled. Any other value leaves the recycler showing whatever
     * it had before.
     */
    public void applyViewState(int viewState) {
        if (viewState == 0) {
            showGridLayout();
        } else if (viewState == 1) {
            showListLayout();
        }
    }
}
