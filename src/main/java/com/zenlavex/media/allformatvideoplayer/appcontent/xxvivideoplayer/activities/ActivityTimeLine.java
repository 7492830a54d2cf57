/*
 * Shows the videos whose modified date matches the month picked in a spinner, in a two-column
 * grid. LoadTimelineTask reloads every video through ShareHelper.loadVideos and keeps those whose
 * dateModified contains the first three letters of the chosen month label. The task starts on a
 * spinner selection, on onResume and on swipe-to-refresh. selectedMonth links the spinner to the
 * task and is read on the worker thread.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import adapters.TimelineAdapter;

import models.ShareHelper;
import models.VideoItem;

import java.util.ArrayList;
import java.util.List;


public class ActivityTimeLine extends BaseActivity implements AdapterView.OnItemSelectedListener {
    public static final int defaultCode = 0;
    public TimelineAdapter timelineAdapter;
    public RecyclerView recyclerView;
    public Spinner monthSpinner;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatImageView noDataView;
    public ShareHelper videoStore;
    public List<VideoItem> filteredVideos;
    /**
     * Matching uses only the first three characters of each label, so the season suffix is display
     * text only; the order must follow the spinner positions, since selectedMonth indexes this
     * array.
     */
    public String[] months = {"January (winter)", "February (winter)", "March (spring)", "April (spring)", "May (spring)", "June (summer)", "July (summer)", "August (summer)", "September (autumn)", "October (autumn)", "November (autumn)", "December (winter)"};
    /**
     * Index into months, starting at January; onItemSelected updates it.
     */
    public int selectedMonth = 0;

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
        setContentView(R.layout.player_activity_time_line);
        monthSpinner = findViewById(R.id.spinner);
        monthSpinner.setOnItemSelectedListener(this);
        recyclerView = findViewById(R.id.rvFolderList);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.aivNoData);
        videoStore = new ShareHelper(this);
        timelineAdapter = new TimelineAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The lookup reads timelineAdapter at layout time; type 1 items span both columns and
        // every other type takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = timelineAdapter.getItemViewType(position);
                if (type == 1) return 2;
                else return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(timelineAdapter);

        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> new LoadTimelineTask().execute());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // getChildAt(0) is the view showing the current choice, a TextView from
        // simple_spinner_item, and it is recoloured black on each selection; a new task then
        // filters by the new month.
        this.selectedMonth = position;
        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
        new LoadTimelineTask().execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadTimelineTask().execute();
    }

    public class LoadTimelineTask extends AsyncTask<String, String, List<VideoItem>> {
        @Override
        public List<VideoItem> doInBackground(String... strings) {
            // The filtered list is built into the activity's filteredVideos on the worker thread
            // and returned as the task result.
            ActivityTimeLine.this.filteredVideos = new ArrayList();
            ActivityTimeLine.this.filteredVideos.clear();
            List<VideoItem> videoList = ActivityTimeLine.this.videoStore.loadVideos();
            for (int i = 0; i < videoList.size(); i++) {
                // Example: selectedMonth 9 gives "September (autumn)", whose substring(0, 3) is
                // "Sep", so a video is kept when its dateModified contains "Sep" anywhere in the
                // string.
                if (((VideoItem) videoList.get(i)).dateModified.contains(ActivityTimeLine.this.months[ActivityTimeLine.this.selectedMonth].substring(0, 3))) {
                    ActivityTimeLine.this.filteredVideos.add(videoList.get(i));
                }
            }
            return ActivityTimeLine.this.filteredVideos;
        }

        @Override
        public void onPostExecute(List<VideoItem> videos) {
            super.onPostExecute(videos);
            // No match shows noDataView and hides the grid; the adapter keeps the previous month's
            // items, which stay hidden.
            if (videos.size() != 0) {
                ActivityTimeLine.this.timelineAdapter.videoList = new ArrayList<>();
                ActivityTimeLine.this.timelineAdapter.videoList = videos;
                ActivityTimeLine.this.timelineAdapter.notifyDataSetChanged();
                ActivityTimeLine.this.noDataView.setVisibility(View.GONE);
                ActivityTimeLine.this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                ActivityTimeLine.this.noDataView.setVisibility(View.VISIBLE);
                ActivityTimeLine.this.recyclerView.setVisibility(View.GONE);
            }
            // Ends the refresh in both branches.
            ActivityTimeLine.this.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityTimeLine.this.noDataView.setVisibility(View.GONE);
        }
    }
}
