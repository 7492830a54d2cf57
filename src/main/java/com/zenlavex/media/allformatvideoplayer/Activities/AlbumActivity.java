/*
 * Shows the device's albums in a RecyclerView, as a two-column grid or a single-column list
 * depending on the stored "view_state" preference. onCreate finds the views, applies a background
 * chosen by a stored theme index and starts a background load. onResume and pull-to-refresh start
 * the same load again. Each load task queries AlbumRepository on a worker thread, then on the main
 * thread builds a new adapter, gives it the album list, and shows either the recycler or the
 * empty-state layout. Back navigation may first show an ad when the ad configuration asks for one.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import app.adapter.AlbumAdapter;
import app.adapter.AlbumGridAdapter;

import preferences.PreferenceHelper;

import media.AlbumRepository;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Compared against the "view_state" preference: 0 selects the grid and any other value selects
     * the list.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public AlbumGridAdapter gridAdapter;
    public AlbumAdapter listAdapter;
    public RelativeLayout mainLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager linearLayoutManager;
    @Override
    public void onBackPressed() {
        // When the ad config sets adOnBack, leaving the screen waits until the ad callback reports
        // completion.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override public void onComplete() {
                    // Goes to the dispatcher instead of calling this override, which would run the
                    // ad check again and never leave the screen.
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerAlbum);
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipe);
        LinearLayout ll_main = (LinearLayout) findViewById(R.id.no_video_layout);
        RelativeLayout backgroundImage = mainLayout;
        // The theme index comes from the private "toolbar_theme" preferences and defaults to 0;
        // indices 0 to 14 map to bg_theme1 to bg_theme15, and any other value keeps the layout's
        // own background.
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
        // This activity is its own refresh listener, so a pull gesture lands in onRefresh below.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setNestedScrollingEnabled(true);
        swipeRefresh.setDrawingCacheEnabled(true);
        swipeRefresh.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // An unset preference reads as 0, so the grid is the default; for example, a stored 1 or 2
        // both take the list branch.
        int viewState = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        if (viewState == DEFAULT_INDEX) {
            new GridLoadTask().execute("");
        } else {
            new LinearLoadTask().execute("");
        }

        // The back arrow goes through onBackPressed so that the ad rule applies to it too.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Loads albums for the grid. doInBackground runs off the main thread, and onPostExecute runs
     * on the main thread, where views may be touched.
     */
    public class GridLoadTask extends AsyncTask {

        public GridLoadTask() {
        }


        @Override
        public Object doInBackground(Object[] objects) {
            return AlbumRepository.getAlbums(AlbumActivity.this);
        }

        @Override
        public void onPostExecute(Object result) {
            // A new adapter is built for every load, so results from earlier loads are never
            // merged in.
            gridAdapter = new AlbumGridAdapter(AlbumActivity.this, AdManager.adConfig.listNativeCount);
            gridAdapter.init();
            List albums = (List) result;
            // The result is copied into a new ArrayList, so the adapter holds its own list rather
            // than the repository's.
            gridAdapter.albums = new ArrayList<>(albums);
            gridAdapter.notifyItemRangeInserted(0, albums.size());
            // When the adapter reports no items, the empty-state layout is shown and the recycler
            // is detached and hidden. Otherwise the reverse happens and a layout manager is
            // attached.
            if (gridAdapter.getItemCount() == 0) {
                findViewById(R.id.no_video_layout).setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
                recyclerView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.no_video_layout).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(gridAdapter);
                // Two spans per row; AlbumSpanSizeLookup decides how many spans each position
                // takes.
                GridLayoutManager layoutManager = new GridLayoutManager(AlbumActivity.this, 2);
                layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(AlbumActivity.this));

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setNestedScrollingEnabled(false);

            }
        }
    }

    /**
     * Same flow as GridLoadTask, but it builds an AlbumAdapter and shows a vertical list.
     */
    public class LinearLoadTask extends AsyncTask {
        public LinearLoadTask() {
        }


        @Override
        public Object doInBackground(Object[] objects) {
            return AlbumRepository.getAlbums(AlbumActivity.this);
        }

        @Override
        public void onPostExecute(Object result) {
            listAdapter = new AlbumAdapter(AlbumActivity.this, AdManager.adConfig.listNativeCount);
            listAdapter.init();
            List albums = (List) result;
            listAdapter.albums = new ArrayList<>(albums);
            listAdapter.notifyItemRangeInserted(0, albums.size());

            if (listAdapter.getItemCount() == 0) {
                findViewById(R.id.no_video_layout).setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
                recyclerView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.no_video_layout).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(listAdapter);
                // Orientation 1 is vertical, and false keeps the first album at the top.
                linearLayoutManager = new LinearLayoutManager(AlbumActivity.this, 1, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads every time the screen returns to the foreground, so a view-state change made
        // elsewhere takes effect. On first launch this follows onCreate, so two loads start, and
        // the task that finishes last sets the shown adapter.
        super.onResume();
        int viewState = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        if (viewState == DEFAULT_INDEX) {
            new GridLoadTask().execute("");
        } else {
            new LinearLoadTask().execute("");
        }
    }


    @Override
    public void onRefresh() {
        int viewState = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        if (viewState == DEFAULT_INDEX) {
            new GridLoadTask().execute("");
        } else {
            new LinearLoadTask().execute("");
        }
        // The spinner is cleared right away, before the asynchronous load has finished.
        swipeRefresh.setRefreshing(false);
    }
}
