/*
 * Lists the files in the app-private RecycleBin directory, the same directory ActivityAllVideos
 * deletes from when a system delete is cancelled. LoadBinTask turns each file into a PlaylistItem
 * on a background thread, and its onPostExecute hands the list to BinAdapter on the main thread. A
 * reload runs on every onResume, every swipe-to-refresh and whenever request code 1221 comes back
 * with RESULT_OK.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import adapters.BinAdapter;

import models.PlaylistItem;
import models.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class ActivityRecycleBin extends BaseActivity implements BinAdapter.ClickListener, BinAdapter.ActionListener {
    public static final int defaultCode = 0;
    public RecyclerView recyclerView;
    public ShareHelper binStore;
    public BinAdapter binAdapter;
    public List<PlaylistItem> binItems;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatImageView noDataView;

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_act);
        recyclerView = findViewById(R.id.rvFolderList);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.aivNoData);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        binStore = new ShareHelper(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.binAdapter = new BinAdapter(this, this, this);
        recyclerView.setAdapter(binAdapter);

        // The spinner stays on until the first LoadBinTask, started by onResume, finishes.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> new LoadBinTask().execute());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1221 reloads the bin; any other result is ignored
        // here.
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK) {
            new LoadBinTask().execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadBinTask().execute();
    }

    public class LoadBinTask extends AsyncTask<String, String, List<PlaylistItem>> {
        @Override
        public List<PlaylistItem> doInBackground(String... strings) {
            // binItems first points at an empty list and is replaced below by the list built from
            // the directory.
            ActivityRecycleBin.this.binItems = new ArrayList();
            ActivityRecycleBin.this.binItems.clear();
            ActivityRecycleBin activityRecycleBin = ActivityRecycleBin.this;
            ShareHelper h = activityRecycleBin.binStore;
            ArrayList arrayList = new ArrayList();
            // getDir creates RecycleBin if it does not exist yet, so listFiles reads a real
            // directory; a null from listFiles, as when the directory cannot be read, leaves the
            // result empty.
            ContextWrapper contextWrapper = new ContextWrapper(h.context.getApplicationContext());
            File[] listFiles = contextWrapper.getDir("RecycleBin", Context.MODE_PRIVATE).listFiles();
            if (listFiles != null) {
                // Items keep the order listFiles returns, which File does not define, and nothing
                // here sorts them; only path and name are filled in.
                for (File file : listFiles) {
                    PlaylistItem binItem = new PlaylistItem();
                    binItem.path = file.getPath();
                    binItem.name = file.getName();
                    String valueOf = String.valueOf(file.lastModified());
                    arrayList.add(binItem);
                }
            }
            // binItems and the returned list are the same object.
            activityRecycleBin.binItems = arrayList;
            return ActivityRecycleBin.this.binItems;
        }

        @Override
        public void onPostExecute(List<PlaylistItem> results) {
            super.onPostExecute(results);
            // An empty bin shows noDataView and hides the list; the adapter keeps its earlier
            // items instead of clearing them.
            if (results.size() != 0) {
                ActivityRecycleBin.this.binAdapter.itemList = new ArrayList<>();
                ActivityRecycleBin.this.binAdapter.itemList = results;
                ActivityRecycleBin.this.binAdapter.notifyDataSetChanged();
                ActivityRecycleBin.this.noDataView.setVisibility(View.GONE);
                ActivityRecycleBin.this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                ActivityRecycleBin.this.noDataView.setVisibility(View.VISIBLE);
                ActivityRecycleBin.this.recyclerView.setVisibility(View.GONE);
            }
            // Ends the refresh in both branches.
            ActivityRecycleBin.this.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityRecycleBin.this.noDataView.setVisibility(View.GONE);
        }
    }
}
