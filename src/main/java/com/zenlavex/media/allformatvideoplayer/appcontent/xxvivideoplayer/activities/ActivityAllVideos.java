/*
 * Lists the videos returned by ShareHelper.loadVideos and lets the user delete one. LoadVideosTask
 * does the loading and runs on each onResume, each swipe-to-refresh and after a delete; its
 * onPostExecute swaps the adapter's list or shows the empty image. A delete first calls
 * ShareHelper.moveToRecycleBin. On Android R and later it then asks the system to delete with
 * request code 1221, and the answer arrives in onActivityResult; older versions confirm in a
 * dialog and delete through MediaStore.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import adapters.VideoAdapter;

import models.ShareHelper;
import models.VideoItem;

import storage.ScopedStorageDeleteRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class ActivityAllVideos extends BaseActivity implements VideoAdapter.VideoItemListener {
    public static final int defaultCode = 0;
    public RecyclerView recyclerView;
    public ShareHelper videoStore;
    public VideoAdapter videoAdapter;
    public List<VideoItem> videoList;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatImageView noDataView;
    /**
     * Set by onDeleteRequested and read in onActivityResult to find the bin entry to drop when the
     * system delete is cancelled; null until a delete is requested.
     */
    public VideoItem selectedVideo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1221 matches the request code given to requestDelete; an approved request reloads the
        // list.
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK) {
            new LoadVideosTask().execute();
        } else if (requestCode == 1221 && resultCode == 0) {
            // On a result code of 0 (RESULT_CANCELED), the file named after
            // selectedVideo.displayName is removed from the private RecycleBin directory, so a
            // kept video does not also show in the bin listing. A RuntimeException, such as
            // selectedVideo being null because the activity was recreated, is swallowed and the
            // bin is left as is.
            try {
                ContextWrapper contextWrapper = new ContextWrapper(ActivityAllVideos.this);
                File directory = contextWrapper.getDir("RecycleBin", Context.MODE_PRIVATE);
                File deletedFile = new File(directory, selectedVideo.displayName);
                if (deletedFile.exists()) {
                    deletedFile.delete();
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            // Back is passed to the OnBackPressedDispatcher; when adConfig.adOnBack is set, that
            // happens only inside the callback handed to showAdThen.
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_act_all_videos);
        recyclerView = findViewById(R.id.rvFolderList);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.aivNoData);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        videoStore = new ShareHelper(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        videoAdapter = new VideoAdapter(this, this);
        recyclerView.setAdapter(videoAdapter);

        // The spinner shows before any load; onResume, which follows onCreate, starts the first
        // LoadVideosTask, and its onPostExecute turns the spinner off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> new LoadVideosTask().execute());
    }

    @Override
    public void onDeleteRequested(VideoItem item, int position) {
        this.selectedVideo = item;
        // On Android R and later the item goes to the bin before the system delete request, and
        // the pos and flag extras travel with that request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent();
            intent.putExtra("pos", position);
            intent.putExtra("flag", true);
            ShareHelper.moveToRecycleBin(this, item.path, item.displayName);
            ScopedStorageDeleteRequester.requestDelete(Collections.singletonList(new File(item.path)), 1221, this, intent);
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.player_del_dialog);
            // Cancelable, so back or a tap outside closes the dialog without deleting.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            AppCompatButton cancel = dialog.findViewById(R.id.no);
            cancel.setOnClickListener(view -> dialog.dismiss());

            AppCompatButton yes = dialog.findViewById(R.id.yes);
            yes.setOnClickListener(v -> {
                dialog.dismiss();
                ShareHelper.moveToRecycleBin(ActivityAllVideos.this, item.path, item.displayName);
                File file = new File(item.path);
                // projection holds the absolute path as the argument for the _data=? selection,
                // matching this file's MediaStore row; the delete is issued a second time only
                // while the file still exists.
                String[] projection = new String[]{file.getAbsolutePath()};
                ContentResolver contentResolver = ActivityAllVideos.this.getContentResolver();
                Uri filesUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(filesUri, "_data=?", projection);
                if (file.exists()) {
                    contentResolver.delete(filesUri, "_data=?", projection);
                }
                new LoadVideosTask().execute();
            });

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadVideosTask().execute();
    }

    /**
     * loadVideos runs on a background thread and the result is applied on the main thread; each
     * trigger starts a new task, queued behind any still running on AsyncTask's default serial
     * executor.
     */
    public class LoadVideosTask extends AsyncTask<String, String, List<VideoItem>> {
        @Override
        public List<VideoItem> doInBackground(String... strings) {
            ActivityAllVideos.this.videoList = new ArrayList();
            ActivityAllVideos.this.videoList.clear();
            // The activity's videoList is set on the worker thread to the list loadVideos returns,
            // and that same object is the task result.
            ActivityAllVideos.this.videoList = ActivityAllVideos.this.videoStore.loadVideos();
            return ActivityAllVideos.this.videoList;
        }

        @Override
        public void onPostExecute(List<VideoItem> videos) {
            super.onPostExecute(videos);
            // With results, the adapter takes the same list object and redraws everything; with
            // none, the empty image replaces the list and the adapter keeps its previous items.
            if (videos.size() != 0) {
                ActivityAllVideos.this.videoAdapter.videoList = new ArrayList<>();
                ActivityAllVideos.this.videoAdapter.videoList = videos;
                ActivityAllVideos.this.videoAdapter.notifyDataSetChanged();
                ActivityAllVideos.this.noDataView.setVisibility(View.GONE);
                ActivityAllVideos.this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                ActivityAllVideos.this.noDataView.setVisibility(View.VISIBLE);
                ActivityAllVideos.this.recyclerView.setVisibility(View.GONE);
            }
            // Runs in both branches, ending the refresh started in onCreate or by a swipe.
            ActivityAllVideos.this.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityAllVideos.this.noDataView.setVisibility(View.GONE);
        }
    }
}
