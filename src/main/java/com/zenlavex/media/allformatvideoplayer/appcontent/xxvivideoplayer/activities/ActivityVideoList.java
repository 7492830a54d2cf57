/*
 * Lists the videos of one media folder, chosen by the "Bucket" intent extra, and lets the user
 * delete them. VideoLoadTask queries MediaStore on a background thread and hands the rows to
 * VideoAdapter, then switches between the list and the no-data image. A load starts on every
 * resume and every pull-to-refresh. Deletes are reported back through onDeleteRequested, and
 * selectedVideo carries the chosen item into onActivityResult. On Android R and later the delete
 * goes through a system request with code 1221; older versions confirm in a dialog and delete
 * directly.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import storage.ScopedStorageDeleteRequester;

import adapters.VideoAdapter;

import models.ShareHelper;
import models.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Acts as the adapter's listener, so delete taps on a row arrive in onDeleteRequested.
 */
public class ActivityVideoList extends BaseActivity implements VideoAdapter.VideoItemListener {
    public List<VideoItem> videoList;
    public RecyclerView recyclerView;
    public VideoAdapter videoAdapter;
    public AppCompatImageView noDataImage;
    public SwipeRefreshLayout refreshLayout;
    public static final int DEFAULT_INDEX = 0;
    public ShareHelper videoUtils;
    public VideoItem selectedVideo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1221 matches the one passed to ScopedStorageDeleteRequester below; a granted delete
        // reloads the list so the removed video disappears.
        if (requestCode == 1221 && resultCode == RESULT_OK) {
            new VideoLoadTask().execute();
        } else if (requestCode == 1221 && resultCode == RESULT_CANCELED) {
            // On cancel, any file with the selected video's display name is removed from the
            // app-private RecycleBin directory, because moveToRecycleBin runs before the user
            // answers; a RuntimeException here is swallowed.
            try {
                File file = new File(new ContextWrapper(this).getDir("RecycleBin", Context.MODE_PRIVATE), selectedVideo.displayName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (RuntimeException ignored) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the ad config asks for it, back navigation is passed as a callback to showAdThen,
        // so it runs only after that call invokes it.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_video_list);
        recyclerView = (RecyclerView) findViewById(R.id.rvFolderList);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        noDataImage = (AppCompatImageView) findViewById(R.id.aivNoData);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        videoUtils = new ShareHelper(this);
        // This call replaces the grid manager set above; orientation 1 is vertical, so rows stack
        // in one non-reversed column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        videoAdapter = new VideoAdapter(this, this);
        recyclerView.setAdapter(videoAdapter);
        // A swipe starts a fresh load, and onPostExecute clears the refreshing spinner once it
        // finishes.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                new VideoLoadTask().execute();
            }
        });
    }

    @Override
    public void onDeleteRequested(final VideoItem videoModel, int i) {
        // Stored so onActivityResult can find the item's recycle-bin file if the system delete is
        // cancelled.
        selectedVideo = videoModel;
        // From Android R the deletion is handed to a system request, and its outcome arrives in
        // onActivityResult under request code 1221.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent();
            intent.putExtra("pos", i);
            intent.putExtra("flag", true);
            ShareHelper.moveToRecycleBin(this, videoModel.path, videoModel.displayName);
            ScopedStorageDeleteRequester.requestDelete(Collections.singletonList(new File(videoModel.path)), 1221, this, intent);
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.player_del_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((AppCompatButton) dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((AppCompatButton) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Runs only after the user confirms. The MediaStore row whose _data column equals
                // the file's absolute path is deleted. The same delete is issued a second time if
                // the file still exists afterwards.
                ShareHelper.moveToRecycleBin(ActivityVideoList.this, videoModel.path, videoModel.displayName);
                File file = new File(videoModel.path);
                String[] strArr = {file.getAbsolutePath()};
                ContentResolver contentResolver = getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(contentUri, "_data=?", strArr);
                if (file.exists()) {
                    contentResolver.delete(contentUri, "_data=?", strArr);
                }
                new VideoLoadTask().execute();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is never loaded in onCreate; this reload covers the first display as well as
        // each return to the screen.
        new VideoLoadTask().execute();
    }

    public class VideoLoadTask extends AsyncTask<String, Object, List<VideoItem>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            noDataImage.setVisibility(View.GONE);
        }

        @Override
        public List<VideoItem> doInBackground(String... strArr) {
            videoList = new ArrayList<>();
            List<VideoItem> list = videoList;
            if (list != null) {
                list.clear();
            }
            // Only rows whose bucket_id equals this extra are returned, newest modification date
            // first.
            String bucketId = getIntent().getStringExtra("Bucket");
            String[] projection = {"_id", "title", "_display_name", "_data", "date_modified", "duration", "resolution",
                    "_size"};
            Cursor cursor = videoUtils.context.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id =?", new String[]{bucketId},
                    "date_modified DESC");
            ArrayList<VideoItem> videos = new ArrayList<>();
            videos.clear();
            // Column indexes follow the projection order, e.g. 5 is duration and 7 is _size; a
            // null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.id = cursor.getString(0);
                video.title = cursor.getString(1);
                video.displayName = cursor.getString(2);
                video.path = cursor.getString(3);
                video.duration = ShareHelper.formatDuration(cursor.getString(5));
                video.resolution = cursor.getString(6);
                // Fall back to the current time when the modification date is missing
                video.dateModified = cursor.getString(4) == null
                        ? videoUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()))
                        : videoUtils.formatModifiedDate(cursor.getString(4));
                // A missing size shows as "0 KB" rather than going to formatSize.
                if (cursor.getString(7) == null) {
                    video.size = "0 KB";
                } else {
                    video.size = videoUtils.formatSize(cursor.getString(7));
                }
                videos.add(video);
            }
            if (cursor != null) cursor.close();
            videoList = videos;
            return videoList;
        }

        @Override
        public void onPostExecute(List<VideoItem> list) {
            super.onPostExecute(list);
            // The list is never null because doInBackground always returns an ArrayList. A
            // non-empty result replaces the adapter's data, and an empty one shows the no-data
            // image instead.
            if (list.size() != 0) {
                videoAdapter.videoList = new ArrayList<>();
                videoAdapter.videoList = list;
                videoAdapter.notifyDataSetChanged();
                noDataImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noDataImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Runs for both outcomes, so a pull-to-refresh spinner always stops once the load
            // completes.
            refreshLayout.setRefreshing(false);
        }
    }
}
