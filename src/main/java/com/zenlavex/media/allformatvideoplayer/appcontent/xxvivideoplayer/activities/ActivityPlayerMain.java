/*
 * Shows the folders from ShareHelper.loadFolders in a two-column grid and reloads them through
 * LoadFoldersTask on every onResume and every swipe-to-refresh. folderAdapter and folders are
 * static, so every instance of this activity shares them and they outlive it; each task run
 * rewrites both.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import adapters.FolderAdapter;

import models.FolderItem;
import models.ShareHelper;

import java.util.ArrayList;
import java.util.List;


public class ActivityPlayerMain extends BaseActivity {
    public RecyclerView recyclerView;
    public static FolderAdapter folderAdapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public ShareHelper folderStore;
    public static ArrayList<FolderItem> folders;

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_main_player);
        recyclerView = findViewById(R.id.rvFolderList);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.llImpty);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // getSpanSize reads the static folderAdapter at layout time, not now, so the adapter can
        // be created a few lines below; type 1 items span both columns and others take one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = folderAdapter.getItemViewType(position);
                if (type == 1) return 2;
                else return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        folderAdapter = new FolderAdapter(this);
        recyclerView.setAdapter(folderAdapter);
        folderStore = new ShareHelper(this);

        // The spinner stays on until the first LoadFoldersTask, started by onResume, finishes.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadFoldersTask().execute();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadFoldersTask().execute();
    }

    public class LoadFoldersTask extends AsyncTask<String, String, List<FolderItem>> {
        @Override
        public List<FolderItem> doInBackground(String... strings) {
            // The old folders list is cleared in place before being replaced, so anything still
            // holding that object sees it empty. The stored folders and the returned list come
            // from two separate loadFolders calls, so they are different objects.
            if (folders != null) {
                folders.clear();
            }
            folders = folderStore.loadFolders();
            return folderStore.loadFolders();
        }

        @Override
        public void onPostExecute(List<FolderItem> folders) {
            super.onPostExecute(folders);
            if (folders.size() != 0) {
                folderAdapter.folderList = new ArrayList<>();
                folderAdapter.folderList = folders;
                folderAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Ends the refresh in both branches.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            emptyView.setVisibility(View.GONE);
        }
    }
}
