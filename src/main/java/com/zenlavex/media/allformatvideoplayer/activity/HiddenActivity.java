/*
 * Lists the videos that have stored HiddenVideo records by matching each record's id against the
 * _id of every video row in MediaStore. When the launching intent sets "video" and "foldername",
 * the list narrows to one folder. loadVideos rebuilds the parallel videoModels and videoPaths
 * lists and builds a fresh grid or list adapter, chosen by the "view_state" preference;
 * sortAndNotify then reorders them by the "Sort" preference. Positions passed to the callbacks
 * index both lists. toggleSelection takes a video out of the hidden set, while playback publishes
 * the displayed paths, start position and ids through PlaylistState's static fields before opening
 * VideoPlayActivity.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import app.listeners.PathUtils;
import app.listeners.CancelDialogClickListener;
import app.listeners.DeleteVideosClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.DismissOnDismissListener;
import app.listeners.GridSpanSizeLookup;
import app.listeners.ReloadOnDismissListener;
import app.listeners.RenameFolderClickListener;

import dialogs.DialogViewFinder;
import text.FileNameBuilders;
import app.media.VideoUtils;
import storage.MediaStoreHelper;
import storage.ScopedStorageDeleteRequester;
import listener.DebouncedClickListener;
import media.MediaType;
import playlist.PlaylistState;
import preferences.PreferenceHelper;
import menus.OptionMenuDialog;
import callbacks.VideoActionListener;
import callbacks.VideoMenuListener;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import text.FileSizeFormatter;
import com.zenlavex.media.allformatvideoplayer.adapter.VideoListAdapter;
import com.zenlavex.media.allformatvideoplayer.adapter.VideoGridAdapter;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VideoModel;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity passes itself as the third constructor argument to both adapters. Their row actions
 * come back through the VideoActionListener and VideoMenuListener methods below, each with a
 * position into the current lists.
 */
public class HiddenActivity extends BaseActivity implements VideoActionListener , VideoMenuListener {

    public RecyclerView recyclerView;
    public LinearLayout mainLayout;
    /**
     * Shared by loadVideos and toggleSelection. Each one reassigns it to a fresh query and closes
     * it after its loop, so between calls it holds a closed cursor.
     */
    public Cursor cursor;
    public SwipeRefreshLayout swipeRefresh;
    public ConstraintLayout noVideoLayout;
    public Animation rotateAnimation;
    public ImageView backButton;
    public TextView titleText;
    public ImageView refreshButton;
    /**
     * Every MediaStore query in this class requests these columns. The loops read _data and _id by
     * name, and loadVideos hands the whole current row to VideoUtils.toVideoModel.
     */
    public String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};
    /**
     * Set in onCreate from the boolean extra "video", which defaults to false. When true,
     * loadVideos and toggleSelection accept only rows whose parent path equals the "foldername"
     * extra.
     */
    public boolean isFolderView;
    /**
     * The "My_Data" preferences, opened in private mode; sortAndNotify reads its "Sort" key.
     */
    public SharedPreferences prefs;
    /**
     * loadVideos builds only the adapter for the current view_state, and only when videos were
     * found. The other field can stay null or keep an adapter that is no longer attached.
     */
    public VideoGridAdapter gridAdapter;
    public VideoListAdapter linearAdapter;
    /**
     * Parallel to videoModels: loadVideos appends to both in the same step, and sortAndNotify
     * rebuilds this list from videoModels after sorting. Index i in both lists therefore names the
     * same video, which showDeleteDialog relies on.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<VideoModel> videoModels = new ArrayList<>();
    /**
     * MediaStore ids that toggleSelection gathers for the tapped path. They are processed and then
     * cleared before that method returns.
     */
    public ArrayList<String> selectedVideoIds = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Ids of the videos the active adapter displays, in display order. collectCheckedIds also
     * hands this list to PlaylistState.videoIds; showDeleteDialog appends to it.
     */
    public ArrayList<String> checkedVideoIds = new ArrayList<>();
    /**
     * Returns bare entry names, not full paths, in whatever order File.listFiles yields, which
     * that API does not define.
     */
    public final ArrayList<String> listFileNames(String dirPath) {
        ArrayList<String> fileNames = new ArrayList<>();
        File directory = new File(dirPath);
        for (File file : directory.listFiles()) {
            fileNames.add(file.getName());
        }
        return fileNames;
    }

    /**
     * Rebuilds the list from scratch. It compares every MediaStore video row with every stored
     * HiddenVideo record, so the work grows with rows times records. Matching rows become
     * VideoModels, and then a new adapter is installed or the empty layout is shown. The query has
     * no selection and no sort order, so results come in MediaStore's default order until
     * sortAndNotify runs.
     */
    public void loadVideos() {
        MediaType mediaType = MediaType.VIDEO;
        // Loaded once before the cursor loop, so every row is compared against the same snapshot
        // of hidden records.
        List<HiddenVideo> videoIds = HiddenVideo.listAll(HiddenVideo.class);
        // Both lists are cleared together so they stay the same length and in step.
        videoModels.clear();
        videoPaths.clear();

        // Query MediaStore for all videos
        cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            // Column indexes are looked up by name on each row; "_data" and "_id" are the DATA and
            // _ID columns of the projection.
            int dataIndex = cursor.getColumnIndex("_data");
            int idIndex = cursor.getColumnIndex("_id");

            String path = cursor.getString(dataIndex);

            if (!isFolderView) {
                // Handle all videos view
                for (HiddenVideo videoId : videoIds) {
                    // Ids are compared as strings, ignoring case. The model is built with the
                    // stored record's id rather than the cursor's.
                    if (cursor.getString(idIndex).equalsIgnoreCase(videoId.getVideoid())) {
                        // The path check stops duplicates: if two HiddenVideo records both hold id
                        // "42", the first adds the video and the second finds its path already in
                        // videoPaths.
                        if (!videoPaths.contains(path)) {
                            videoModels.add(VideoUtils.toVideoModel(videoId.getVideoid(), cursor, mediaType, "1"));
                            videoPaths.add(path);
                        }
                    }
                }
            } else {
                // Handle folder-specific view
                String folderName = getIntent().getStringExtra("foldername");
                // The parent path must equal the extra exactly, with case, unlike the
                // case-insensitive id match. Rows from other folders skip the inner loop entirely.
                if (PathUtils.getParentPath(path).equals(folderName) && !videoPaths.contains(path) ) {
                    for (HiddenVideo videoId : videoIds) {
                        if (cursor.getString(idIndex).equalsIgnoreCase(videoId.getVideoid())) {
                            if (!videoPaths.contains(path)) {
                                videoModels.add(VideoUtils.toVideoModel(videoId.getVideoid(), cursor, mediaType, "1"));
                                videoPaths.add(path);
                            }
                        }
                    }
                }
            }
        }

        // The cursor is closed before the adapter work, so nothing below may read from it.
        cursor.close();

        // Set the adapter and layout manager based on view preference
        if (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) {
            // Grid view
            if (videoPaths.size() > 0) {
                noVideoLayout.setVisibility(View.GONE);

                // A new adapter on every load drops whatever state the previous one held. The grid
                // passes a literal 8 where the list passes AdManager.adConfig.listNativeCount in
                // the same argument.
                gridAdapter = new VideoGridAdapter(HiddenActivity.this, 8, this);
                String.valueOf(gridAdapter.getItemCount());
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setVideos(videoModels);
                recyclerView.setHasFixedSize(true);
                // Keeps up to 400 off-screen item views bound instead of rebinding them while
                // scrolling.
                recyclerView.setItemViewCacheSize(400);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // Set GridLayoutManager with 2 columns
                GridLayoutManager layoutManager = new GridLayoutManager(HiddenActivity.this, 2);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(HiddenActivity.this));  // Use custom span size lookup
                recyclerView.setLayoutManager(layoutManager);
            } else {
                // Detaches the old adapter so stale rows vanish. The gridAdapter field still
                // refers to it, so later notify calls reach a detached adapter.
                recyclerView.setAdapter(null);
                noVideoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Linear view
            if (videoPaths.size() > 0) {
                noVideoLayout.setVisibility(View.GONE);

                linearAdapter = new VideoListAdapter(HiddenActivity.this, AdManager.adConfig.listNativeCount, this);
                String.valueOf(linearAdapter.getItemCount());
                recyclerView.setAdapter(linearAdapter);
                linearAdapter.setVideos(videoModels);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(400);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // Set LinearLayoutManager
                recyclerView.setLayoutManager(new LinearLayoutManager(HiddenActivity.this, RecyclerView.VERTICAL, false));
            } else {
                recyclerView.setAdapter(null);
                noVideoLayout.setVisibility(View.VISIBLE);
            }
        }

        // Update visibility of no video layout
        if (videoPaths.size() > 0) {
            noVideoLayout.setVisibility(View.GONE);
        } else {
            noVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the "Sort" preference in place. Only "ascending", "descending", "date_descending"
     * and "date_ascending" change the order; any other value, including the default "", leaves the
     * load order. Precondition: loadVideos must already have built the adapter for the current
     * view_state, because that field is dereferenced without a null check.
     */
    public void sortAndNotify() {
        String sortOrder = prefs.getString("Sort", "");

        if (sortOrder.equals("ascending")) {
            Collections.sort(videoModels, VideoModel.BY_NAME_ASCENDING);
        } else if (sortOrder.equals("descending")) {
            Collections.sort(videoModels, VideoModel.BY_NAME_DESCENDING);
        } else if (sortOrder.equals("date_descending")) {
            Collections.sort(videoModels, VideoModel.BY_DATE_DESCENDING);
        } else if (sortOrder.equals("date_ascending")) {
            Collections.sort(videoModels, VideoModel.BY_DATE_ASCENDING);
        }
        // videoPaths is rebuilt so its order follows the sorted videoModels. Otherwise a position
        // reported by an adapter would pick a different path than model.
        videoPaths.clear();
        for (VideoModel video : videoModels) videoPaths.add(video.getPath());

        // Determine adapter based on the shared preference

        RecyclerView.Adapter adapter = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0
                ? gridAdapter
                : linearAdapter;

        adapter.notifyDataSetChanged();
    }
    /**
     * For each displayed video, in order, collects the id of the model with the same path. With
     * displayed [b, a] it yields [id(b), id(a)]. Because loadVideos keeps paths unique in
     * videoModels, each displayed entry adds at most one id, and the nested scan costs displayed ×
     * models comparisons.
     */
    public final void collectCheckedIds() {
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            // A new list is assigned instead of clearing the old one, so a list already handed to
            // PlaylistState.videoIds is not emptied under its holder.
            checkedVideoIds = new ArrayList<>();

            // Iterate through displayed videos in gridAdapter
            for (int i = 0; i < gridAdapter.displayedVideos.size(); i++) {
                for (int j = 0; j < videoModels.size(); j++) {

                    if (videoModels.get(j).getPath().equals(gridAdapter.displayedVideos.get(i).getPath())) {
                        checkedVideoIds.add(videoModels.get(j).videoId);
                    }
                }
            }
        } else {
            checkedVideoIds = new ArrayList<>();

            // Iterate through displayed videos in linearAdapter
            for (int i = 0; i < linearAdapter.displayedVideos.size(); i++) {
                for (int j = 0; j < videoModels.size(); j++) {

                    if (videoModels.get(j).getPath().equals(linearAdapter.displayedVideos.get(i).getPath())) {
                        checkedVideoIds.add(videoModels.get(j).videoId);
                    }
                }
            }
        }
        // PlaylistState.videoIds is set to this activity's list object, so later appends to
        // checkedVideoIds, such as in showDeleteDialog, are visible there too.
        PlaylistState.videoIds = checkedVideoIds;
    }
    @Override
    public void showOptionMenu(int position, ArrayList<VideoModel> vids) {
        // Hands over the videoPaths field itself together with the caller's model list and the tag
        // string as written.
        OptionMenuDialog dialog = new OptionMenuDialog(
                this,
                position,
                this.videoPaths,
                vids,
                "DIALOG_HIDDED_TAG"
        );

        dialog.show(getSupportFragmentManager(), "OptionMenu");


    }

    @Override
    public void showVideoInfo(final int position, final ArrayList<String> vidPaths, final ArrayList<VideoModel> vids) {
        Dialog dialog;
        dialog = new Dialog(HiddenActivity.this);
        // Window features must be requested before setContentView; calling this afterwards throws.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_info);
        TextView title = (TextView) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.txttitle);
        title.setText("Video Info");
        long timeInMilliseconds = vids.get(position).getDuration();
        // Minutes and seconds are each reduced by the whole units above them. For 3,725,000 ms:
        // hours 1, minutes 62 − 60 = 2, seconds 3725 − 3720 = 5, giving "01:02:05". Hours are not
        // wrapped at 24.
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));

        File file = new File(vids.get(position).getPath());
        // Uses the file's own modification time rather than MediaStore's DATE_MODIFIED. If the
        // file is gone, lastModified returns 0 and the epoch is shown, in Date's default format
        // and time zone.
        String lastModDate = String.valueOf(new Date(file.lastModified()));
        String name= new File(vids.get(position).getPath()).getName();
        String location = vids.get(position).getPath();
        String size = FileSizeFormatter.formatSize(vids.get(position).getSize());
        String resolution = vids.get(position).getResolution();


        ((TextView) dialog.findViewById(R.id.filename)).setText(name);
        ((TextView) dialog.findViewById(R.id.location)).setText(location);
        ((TextView) dialog.findViewById(R.id.length)).setText(hms);
        ((TextView) dialog.findViewById(R.id.size)).setText(FileNameBuilders.builderFor("").append(size).toString());
        ((TextView) dialog.findViewById(R.id.date)).setText(lastModDate);
        ((TextView) dialog.findViewById(R.id.resolution)).setText(resolution);

        dialog.setOnDismissListener(new DismissOnDismissListener(this));
        dialog.show();
    }

    @Override
    public void toggleSelection(int position) {
        if (selectedPaths.contains(videoPaths.get(position))) {
            selectedPaths.remove(videoPaths.get(position));

            // Get the MediaStore cursor to fetch video details
            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                int dataIndex = cursor.getColumnIndex("_data");
                int idIndex = cursor.getColumnIndex("_id");
                String data = cursor.getString(dataIndex);

                // Check if we are in folder view mode
                if (isFolderView) {
                    String folderPath = PathUtils.getParentPath(data);
                    String expectedFolderName = getIntent().getStringExtra("foldername");

                    // In folder view a row must also lie in the intent's folder. Both the path and
                    // the folder are checked on each row.
                    if (folderPath.equals(expectedFolderName) && data.equalsIgnoreCase(videoPaths.get(position))) {
                        String videoId = cursor.getString(idIndex);
                        selectedVideoIds.remove(videoId);
                        selectedVideoIds.toString();
                    }
                } else {
                    // If not in folder view, check the data matches video paths
                    if (data.equalsIgnoreCase(videoPaths.get(position))) {
                        String videoId = cursor.getString(idIndex);
                        selectedVideoIds.remove(videoId);
                        selectedVideoIds.toString();
                    }
                }
            }
            cursor.close();
        } else {
            // Add the path to selectedPaths if it is not already there
            selectedPaths.add(videoPaths.get(position));

            // Get the MediaStore cursor to fetch video details
            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                int dataIndex = cursor.getColumnIndex("_data");
                int idIndex = cursor.getColumnIndex("_id");
                String data = cursor.getString(dataIndex);

                // Check if we are in folder view mode
                if (isFolderView) {
                    String folderPath = PathUtils.getParentPath(data);
                    String expectedFolderName = getIntent().getStringExtra("foldername");

                    if (folderPath.equals(expectedFolderName) && data.equalsIgnoreCase(videoPaths.get(position))) {
                        String videoId = cursor.getString(idIndex);
                        selectedVideoIds.add(videoId);
                        selectedVideoIds.toString();
                    }
                } else {
                    // If not in folder view, check the data matches video paths
                    if (data.equalsIgnoreCase(videoPaths.get(position))) {
                        String videoId = cursor.getString(idIndex);
                        selectedVideoIds.add(videoId);
                        selectedVideoIds.toString();
                    }
                }
            }
            cursor.close();
        }

        String str = selectedPaths.toString();

        // Sort and refresh adapter
        sortAndNotify();

        // Perform operations on selectedVideoIds
        for (int i = 0; i < selectedVideoIds.size(); i++) {
            // Check if each video ID is already saved
            List<VisibleVideo> videos = VisibleVideo.find(VisibleVideo.class, "videoid = ?", selectedVideoIds.get(i));
            if (videos.size() == 0) {
                // Save new VisibleVideo
                VisibleVideo visibleVideo = new VisibleVideo("1", selectedVideoIds.get(i));
                visibleVideo.save();
            }

            // Delete the corresponding HiddenVideo entries
            List<HiddenVideo> hiddenVideos = HiddenVideo.find(HiddenVideo.class, "videoid = ?", new String[]{selectedVideoIds.get(i)});
            for (HiddenVideo video : hiddenVideos) {
                video.delete();
            }
        }

        // Clear selectedVideoIds and reload videos
        selectedVideoIds.clear();
        // The reload builds a new adapter, and the following notify targets that new adapter
        // through the freshly assigned field.
        loadVideos();
        RecyclerView.Adapter adapter = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0 ? gridAdapter : linearAdapter;
        adapter.notifyDataSetChanged();
        selectedPaths = new ArrayList<>();
        checkedVideoIds = new ArrayList<>();
        // Sorting again is needed because loadVideos restores MediaStore order.
        sortAndNotify();
    }



    @Override
    public void showDeleteDialog(int position) {
        selectedPaths.add(videoPaths.get(position));
        checkedVideoIds.add(videoModels.get(position).videoId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent();
            intent.putExtra("pos", position); // Add position to the intent
            intent.putExtra("flag", true); // Add flag to the intent
            MediaStoreHelper.removeEntry(this, videoModels.get(position).videoId, videoPaths.get(position));
            // Ask the system to delete the file
            ScopedStorageDeleteRequester.requestDelete(Collections.singletonList(new File(videoPaths.get(position))), 1221, this, intent);
        } else {
            // Create and configure the dialog
            Dialog dialog = new Dialog(HiddenActivity.this);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_delete);
            Button button = (Button) DialogViewFinder.findView( 0, dialog.getWindow(), dialog, R.id.delete);
            button.setOnClickListener(new DeleteVideosClickListener(this, dialog));
            ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void showRenameDialog(int position) {
        this.selectedPaths.add(videoPaths.get(position));
        final String path = videoPaths.get(position);
        final Dialog dialog0 = new Dialog(HiddenActivity.this);
        dialog0.requestWindowFeature(1);
        dialog0.setCancelable(true);
        dialog0.setContentView(R.layout.dialog_rename);

        TextView title = (TextView) DialogViewFinder.findView(0, dialog0.getWindow(), dialog0, R.id.title);
        int titleColor = Color.LTGRAY;
        title.setTextColor(titleColor);
        title.setText("Rename");
        final EditText name = dialog0.findViewById(R.id.vidname);
        int hintColor = Color.LTGRAY;
        name.setHint("Rename To");
        name.setHintTextColor(hintColor);
        String name1 = new File(path).getName();
        name.setText(name1);
        name.setSelectAllOnFocus(true);
        ((Button)dialog0.findViewById(R.id.rename)).setOnClickListener(new RenameFolderClickListener(this, name, path,this, dialog0));
        ((Button)dialog0.findViewById(R.id.cancel)).setOnClickListener(new CancelDialogClickListener(this, dialog0));
        dialog0.setOnDismissListener(new ReloadOnDismissListener(this));
        dialog0.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 1221) {
            // Reloading first builds a new adapter, so the notify below reaches the one now
            // attached.
            this.loadVideos();
            RecyclerView.Adapter adapter;
            if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
                adapter = this.gridAdapter;
                adapter.notifyDataSetChanged();
            }
            else {
                adapter = this.linearAdapter;
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(this, "Video(s) Deleted", Toast.LENGTH_SHORT).show();
            this.sortAndNotify();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.actvity_hide_video);
        // Finishes the PatternActivity instance held in its static current field, if there is one.
        if(PatternActivity.current!=null)
            PatternActivity.current.finish();
        this.prefs = this.getSharedPreferences("My_Data", 0);
        this.mainLayout = (LinearLayout)this.findViewById(R.id.mainLayout);
        this.noVideoLayout = (ConstraintLayout)this.findViewById(R.id.no_video_layout);
        final LinearLayout mainLayout = this.mainLayout;
        int bg1;
        // The saved theme indexes 0 to 14 map to bg_theme1 to bg_theme15, one higher: theme 3
        // gives bg_theme4.
        switch (this.getSharedPreferences("toolbar_theme", 0).getInt("theme", 0)) {
            case 0: {
                bg1 = R.drawable.bg_theme1;
                break;
            }
            case 1: {
                bg1 = R.drawable.bg_theme2;
                break;
            }
            case 2: {
                bg1 = R.drawable.bg_theme3;
                break;
            }
            case 3: {
                bg1 = R.drawable.bg_theme4;
                break;
            }
            case 4: {
                bg1 = R.drawable.bg_theme5;
                break;
            }
            case 5: {
                bg1 = R.drawable.bg_theme6;
                break;
            }
            case 6: {
                bg1 = R.drawable.bg_theme7;
                break;
            }
            case 7: {
                bg1 = R.drawable.bg_theme8;
                break;
            }
            case 8: {
                bg1 = R.drawable.bg_theme9;
                break;
            }
            case 9: {
                bg1 = R.drawable.bg_theme10;
                break;
            }
            case 10: {
                bg1 = R.drawable.bg_theme11;
                break;
            }
            case 11: {
                bg1 = R.drawable.bg_theme12;
                break;
            }
            case 12: {
                bg1 = R.drawable.bg_theme13;
                break;
            }
            case 13: {
                bg1 = R.drawable.bg_theme14;
                break;
            }
            case 14: {
                bg1 = R.drawable.bg_theme15;
                break;
            }
            default: {
                // Unknown theme: the background stays as it is
                bg1 = 0;
                break;
            }
        }
        if (bg1 != 0) {
            mainLayout.setBackgroundResource(bg1);
        }
        if (this.getIntent() != null) {
            final String stringExtra = this.getIntent().getStringExtra("key");
        }
        // Read before loadVideos so the first load already applies the folder filter.
        this.isFolderView = this.getIntent().getBooleanExtra("video", false);
        // Starts each visit with an empty playlist until playVideo or playVideoAt fills it.
        PlaylistState.videos = new ArrayList<>();
        this.backButton = (ImageView)this.findViewById(R.id.imgBack);
        this.refreshButton = (ImageView)this.findViewById(R.id.imgRefresh);
        this.titleText = (TextView)this.findViewById(R.id.txtTitle);
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipe);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycle);
        this.titleText.setText("Private Folder");
        final String string = this.getSharedPreferences("my", 0).getString("videourl", "nourl");
        this.loadVideos();
        this.rotateAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate);
        // The back arrow runs the same onBackPressed flow as the system back key, wrapped in
        // DebouncedClickListener with 2000L.
        this.backButton.setOnClickListener(new DebouncedClickListener(2000L) {

            @Override
            public void onDebouncedClick(View view) {
                HiddenActivity.this.onBackPressed();
            }
        });
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HiddenActivity activity = HiddenActivity.this;
                activity.refreshButton.startAnimation(activity.rotateAnimation);
                activity.videoModels.clear();
                activity.videoPaths.clear();
                activity.loadVideos();
                // Notifies only when the reload found videos; otherwise loadVideos has already
                // detached the adapter and shown the empty layout.
                if (activity.videoPaths.size() > 0 ) {
                    final RecyclerView.Adapter adapter = (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) ? HiddenActivity.this.gridAdapter : HiddenActivity.this.linearAdapter;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                final HiddenActivity activity = HiddenActivity.this;
                activity.videoModels.clear();
                activity.videoPaths.clear();
                activity.loadVideos();
                // The null check covers a view mode whose adapter was never built because no
                // videos had been found.
                final RecyclerView.Adapter adapter = (PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0) == 0) ? activity.gridAdapter : activity.linearAdapter;
                if (adapter != null) adapter.notifyDataSetChanged();
                // Stops the pull-to-refresh indicator, which would otherwise keep spinning after
                // the reload.
                activity.swipeRefresh.setRefreshing(false);
            }
        });
        this.swipeRefresh.setNestedScrollingEnabled(true);
        this.swipeRefresh.setDrawingCacheEnabled(true);
        this.swipeRefresh.setDrawingCacheQuality(1048576);
    }

    @Override
    public void playVideo(final int n) {
        if (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) {
            final ArrayList<String> list = new ArrayList<String>();
            final Iterator<VideoModel> iterator = this.gridAdapter.displayedVideos.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().getPath());
            }
            PlaylistState.videos = list;
        }
        else {
            final ArrayList<String> list2 = new ArrayList<String>();
            final Iterator<VideoModel> iterator2 = this.linearAdapter.displayedVideos.iterator();
            while (iterator2.hasNext()) {
                list2.add(iterator2.next().getPath());
            }
            PlaylistState.videos = list2;
        }
        String s;
        if (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) {
            s = this.gridAdapter.displayedVideos.get(n).getPath();
        }
        else {
            s = this.linearAdapter.displayedVideos.get(n).getPath();
        }
        PlaylistState.count = PlaylistState.videos.size();
        PlaylistState.position = PlaylistState.videos.indexOf(s);
        this.collectCheckedIds();
        Intent intent;
        if (this.isFolderView) {
            intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("playid", "one");
        }
        else {
            intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("playid", "four");
        }
        this.openActivity(intent);
    }

    @Override
    public void playVideoAt(final int n) {
        if (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) {
            final ArrayList<String> list = new ArrayList<>();
            final Iterator<VideoModel> iterator = this.gridAdapter.displayedVideos.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().getPath());
            }
            PlaylistState.videos = list;
        }
        else {
            final ArrayList<String> list2 = new ArrayList<>();
            final Iterator<VideoModel> iterator2 = this.linearAdapter.displayedVideos.iterator();
            while (iterator2.hasNext()) {
                list2.add(iterator2.next().getPath());
            }
            PlaylistState.videos = list2;
        }
        String s;
        if (PreferenceHelper.getInstance(HiddenActivity.this).preferences.getInt("view_state", 0) == 0) {
            s = this.gridAdapter.displayedVideos.get(n).getPath();
        }
        else {
            s = this.linearAdapter.displayedVideos.get(n).getPath();
        }
        PlaylistState.count = PlaylistState.videos.size();
        PlaylistState.position = PlaylistState.videos.indexOf(s);
        this.collectCheckedIds();
        Intent intent;
        if (this.isFolderView) {
            intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("playid", "one");
        }
        else {
            intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("playid", "four");
        }
        this.startActivity(intent);
    }

    /**
     * Deletes the MediaStore rows whose DATA column equals the absolute path. This touches only
     * the media index; the file itself is not removed by this call.
     */
    public static void deleteFromMediaStore(Context context, File video) {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = new String[]{video.getAbsolutePath()};
        resolver.delete(collection, selection, selectionArgs);
    }

    /**
     * In folder view the title is the last segment of the "foldername" path. The 15 dp start
     * padding is converted to pixels with rounding: density 2.0 gives 30.5, truncated to 30. The
     * selection is then reset and the list re-sorted.
     */
    public final void updateTitle() {
        if (this.isFolderView) {
            final TextView textView = this.titleText;
            String name = new File(this.getIntent().getStringExtra("foldername")).getName();
            textView.setText(name);
        }
        else {
            this.titleText.setText("Private videos");
        }
        this.titleText.setPadding((int)(this.getResources().getDisplayMetrics().density * 15.0f + 0.5f), 0, 0, 0);
        this.selectedPaths = new ArrayList<String>();
        this.sortAndNotify();
    }

    @Override
    public void shareVideo(int position) {
        VideoUtils.shareVideo(this.videoPaths.get(position), HiddenActivity.this);
    }

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent(HiddenActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    HiddenActivity.this.startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(HiddenActivity.this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
