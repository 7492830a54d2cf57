/*
 * Lists the device's videos from MediaStore in a grid or list, either all of them or only those
 * whose parent directory equals the static folderPath. Hidden and visible state per MediaStore id
 * is kept in SugarRecord tables. loadVideos fills the parallel lists paths and videos. sortVideos
 * orders videos by the stored "Sort" preference, rebuilds paths to match and hands the list to the
 * adapter picked by the "view_state" preference (0 is grid). Playing copies the adapter's
 * displayed paths into PlaylistState before starting VideoPlayActivity. Most methods assume the
 * adapter for the current view_state already exists and that paths and videos line up index for
 * index.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import dialogs.DialogViewFinder;

import app.listeners.FolderVideoCancelListener;
import app.listeners.FolderVideoCloseListener;
import app.listeners.FolderVideoDateAscendingListener;
import app.listeners.FolderVideoDateDescendingListener;
import app.listeners.FolderVideoDeleteAllListener;
import app.listeners.FolderVideoDialogDismissListener;
import app.listeners.FolderVideoDismissListener;
import app.listeners.FolderVideoRenameListener;
import app.listeners.FolderVideoSortAscendingListener;
import app.listeners.FolderVideoSortDescendingListener;
import app.listeners.FolderVideoSpanSizeLookup;
import app.listeners.PathUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;
import text.FileSizeFormatter;
import com.zenlavex.media.allformatvideoplayer.adapter.VideoListAdapter;
import com.zenlavex.media.allformatvideoplayer.adapter.VideoGridAdapter;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VideoModel;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import media.MediaType;

import playlist.PlaylistState;

import preferences.PreferenceHelper;

import androidx.appcompat.widget.PopupMenu;

import text.FileNameBuilders;

import app.media.VideoUtils;

import com.orm.SugarRecord;

import storage.MediaStoreHelper;
import storage.ScopedStorageDeleteRequester;

import menus.OptionMenuDialog;

import names.FileNameUtils;

import callbacks.VideoActionListener;
import callbacks.VideoMenuListener;

import listener.DebouncedClickListener;

/**
 * Serves as the adapter callback for play, select, delete, rename, info, share and option actions,
 * as the swipe-to-refresh listener and as the handler for the overflow popup menu. Positions
 * passed in by adapters index paths and videos, or the adapter's displayedVideos when playing.
 */
public class FolderVideoActivity extends BaseActivity implements VideoActionListener, VideoMenuListener, SwipeRefreshLayout.OnRefreshListener,PopupMenu.OnMenuItemClickListener {
    /**
     * Raw "Folder" extra from the launching intent; it is copied into folderPath only when
     * isFolder is true.
     */
    public String folder;
    /**
     * Kept in step with videos: entry i is the path of videos.get(i) after loadVideos and again
     * after sortVideos rebuilds it, so position-based callbacks can index both lists alike.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Static, so its value outlives this instance; it is assigned only in onCreate when isFolder
     * is true and read only in folder mode.
     */
    public static String folderPath;
    public RecyclerView recyclerView;
    /**
     * Scratch list of MediaStore ids gathered by toggleSelection; it is emptied at the end of
     * every toggleSelection call.
     */
    public ArrayList<String> videoIds = new ArrayList<>();
    /**
     * Paths appended by the delete and rename dialogs and by toggleSelection; toggleSelection
     * replaces it with a fresh empty list when it finishes.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Ids matching selectedPaths; updateSelection overwrites it with the ids of the displayed
     * videos before publishing it to PlaylistState.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public VideoListAdapter listAdapter;
    public VideoGridAdapter gridAdapter;
    /**
     * Shared by loadVideos and toggleSelection, each of which reassigns it to a new query and
     * closes it after its loop.
     */
    public Cursor cursor;
    /**
     * Defaults to false when the extra is absent; it picks folder-only filtering in loadVideos and
     * toggleSelection and the "one" or "four" playid extra.
     */
    public boolean isFolder;
    public LinearLayout noVideoLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView backButton;
    public SharedPreferences prefs;
    public String tag = getClass().getSimpleName();
    public LinearLayout folderViewLayout,searchLayout,moreOptionLayout;
    public TextView folderNameView;
    public EditText searchText;
    public ImageView closeIcon,searchMenuIcon;
    public ConstraintLayout searchCompleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters here: views are bound, videos are loaded, then the adapter and
        // layout manager for the current view_state are created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_video);
        // If there is no intent, folder stays null and isFolder stays false, so the screen lists
        // every video.
        if (getIntent() != null) {
            folder = getIntent().getStringExtra("Folder");
            isFolder = getIntent().getBooleanExtra("isFolder", false);
        }

        // "My_Data" holds the "Sort" key read by sortVideos, by the initial sort below and written
        // by the Refresh menu item.
        prefs = getSharedPreferences("My_Data", MODE_PRIVATE);
        noVideoLayout = findViewById(R.id.no_video_layout);
        // Starts with an empty playlist; playVideo and playVideoAt replace it with the displayed
        // paths.
        PlaylistState.videos = new ArrayList<>();
        backButton = findViewById(R.id.imgBack);
        LinearLayout toolLayout = findViewById(R.id.toolLL);

        swipeRefresh = findViewById(R.id.swipe);
        recyclerView = findViewById(R.id.recycle);
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        SharedPreferences sharedPreferences = getSharedPreferences("toolbar_theme", 0);
        // Theme index 0 to 14 maps to bg_theme1 to bg_theme15, e.g. 3 picks bg_theme4; any other
        // value leaves the background set by the layout.
        int selectedTheme = sharedPreferences.getInt("theme", 0);
        if (selectedTheme == 0) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        } else if (selectedTheme == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        } else if (selectedTheme == 2) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        } else if (selectedTheme == 3) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        } else if (selectedTheme == 4) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        } else if (selectedTheme == 5) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        } else if (selectedTheme == 6) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        } else if (selectedTheme == 7) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        } else if (selectedTheme == 8) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        } else if (selectedTheme == 9) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        } else if (selectedTheme == 10) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        } else if (selectedTheme == 11) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        } else if (selectedTheme == 12) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        } else if (selectedTheme == 13) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        } else if (selectedTheme == 14) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }

        folderViewLayout = findViewById(R.id.folder_view);
        folderNameView = findViewById(R.id.folderName);

        searchLayout = findViewById(R.id.search);
        searchText = findViewById(R.id.search_txt);
        moreOptionLayout = findViewById(R.id.more_option);

        searchCompleteView = findViewById(R.id.search_complete_view);
        searchMenuIcon = findViewById(R.id.menu_search);
        closeIcon = findViewById(R.id.close_icon);
        // Stays hidden until the search text has non-blank content; the text watcher toggles it.
        closeIcon.setVisibility(View.INVISIBLE);

        // The title shows only the last path segment, e.g. "/storage/emulated/0/Movies" shows
        // "Movies".
        if (isFolder) {
            folderPath = folder;
            String folderName = new File(folderPath).getName();
            folderNameView.setText(folderName);
        }

        SharedPreferences urlPrefs = getSharedPreferences("my", MODE_PRIVATE);
        String restoredText = urlPrefs.getString("videourl", "nourl");

        // Runs before any adapter exists; the paths.size() checks below depend on it. loadVideos
        // only touches the lists and the empty-view visibility, not the adapters.
        loadVideos();

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);

        // Clicks within 2000 ms of the last one are dropped. If the search bar is open, the
        // keyboard is hidden and the query cleared before leaving.
        backButton.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                if (searchCompleteView.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) FolderVideoActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    View view = FolderVideoActivity.this.getCurrentFocus();
                    // With no focused view a new View is used, so hideSoftInputFromWindow still
                    // gets a view to read a window token from.
                    if (view == null) {
                        view = new View(FolderVideoActivity.this);
                    }

                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Clearing the text fires afterTextChanged with an empty query, which matches
                    // every name and restores the full list in the adapter.
                    searchText.setText("", TextView.BufferType.EDITABLE);
                    folderViewLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.INVISIBLE);
                    moreOptionLayout.setVisibility(View.VISIBLE);
                }
                onBackPressed();
            }
        });

        // Opens search mode: focuses the field, asks for the keyboard, and swaps the title and
        // more-option views for the search view.
        searchMenuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchText.requestFocus();
                EditText finalEditText = searchText;
                ((InputMethodManager) FolderVideoActivity.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(finalEditText, InputMethodManager.SHOW_IMPLICIT);
                FolderVideoActivity.this.folderViewLayout.setVisibility(View.GONE);
                FolderVideoActivity.this.searchLayout.setVisibility(View.INVISIBLE);
                FolderVideoActivity.this.moreOptionLayout.setVisibility(View.GONE);
                FolderVideoActivity.this.searchCompleteView.setVisibility(View.VISIBLE);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting empty text runs the watcher, which hides this icon again and shows all
                // videos.
                FolderVideoActivity.this.searchText.setText("", TextView.BufferType.EDITABLE);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Trim is used only for the icon; the filter below uses the raw text, so a
                // trailing space must also appear in the file name.
                FolderVideoActivity.this.closeIcon.setVisibility(!editable.toString().trim().isEmpty() ? View.VISIBLE : View.INVISIBLE);
                String query = editable.toString();
                // Case-insensitive substring match on the file name only, not the whole path. E.g.
                // query "cat" keeps "/m/Cats.mp4" because "cats.mp4" contains "cat".
                ArrayList<VideoModel> filteredVideos = new ArrayList<>();
                for (VideoModel videoModel : FolderVideoActivity.this.videos) {
                    if (new File(videoModel.getPath()).getName().toLowerCase().contains(query.toLowerCase())) {
                        filteredVideos.add(videoModel);
                    }
                }
                // The filtered list replaces the adapter's displayedVideos, so later play
                // positions refer to this filtered list. Only the adapter for the current
                // view_state is touched, and it must have been created in onCreate.
                if (PreferenceHelper.getInstance(FolderVideoActivity.this).preferences.getInt("view_state", 0) == 0) {
                    FolderVideoActivity.this.gridAdapter.displayedVideos = filteredVideos;
                    FolderVideoActivity.this.gridAdapter.notifyDataSetChanged();
                    return;
                }
                FolderVideoActivity.this.listAdapter.displayedVideos = filteredVideos;
                FolderVideoActivity.this.listAdapter.notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes the search key only when the text is non-blank; filtering has already
                // happened in the watcher, so nothing else runs here.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                return !FolderVideoActivity.this.searchText.getText().toString().trim().isEmpty();
            }
        });

        moreOptionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the overflow menu each time; the View submenu checks item 1 when the
                // "files_view" preference is true, otherwise item 0.
                PopupMenu popmenu = new PopupMenu(FolderVideoActivity.this, v);
                popmenu.getMenuInflater().inflate(R.menu.main_menu, popmenu.getMenu());
                popmenu.setOnMenuItemClickListener(FolderVideoActivity.this);
                MenuBuilder menu = (MenuBuilder) popmenu.getMenu();
                SubMenu subMenu = menu.findItem(R.id.View).getSubMenu();
                if (PreferenceHelper.getInstance(FolderVideoActivity.this).preferences.getBoolean("files_view", false)) {
                    subMenu.getItem(1).setChecked(true);
                } else {
                    subMenu.getItem(0).setChecked(true);
                }
                SpannableString s = new SpannableString(menu.findItem(R.id.View).getTitle());
                // -16777216 is the ARGB int of opaque black (0xFF000000, the value of
                // Color.BLACK), so the submenu header is drawn black.
                s.setSpan(new ForegroundColorSpan(-16777216), 0, s.length(), 0);
                subMenu.setHeaderTitle(s);
                popmenu.show();
            }
        });

        //Refresh with swipe
        swipeRefresh.setOnRefreshListener(this);

        // Refresh gestures go to onRefresh, which re-sorts the current list rather than querying
        // MediaStore again.
        swipeRefresh.setNestedScrollingEnabled(true);

        swipeRefresh.setDrawingCacheEnabled(true);
        swipeRefresh.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager lm;
        // 0 selects a two-column grid; any other value selects a vertical list.
        int isGridView = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);

        folderViewLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
        moreOptionLayout.setVisibility(View.VISIBLE);

        if (isGridView == 0) {
            lm = new GridLayoutManager(this, 2);
            ((GridLayoutManager) lm).setSpanSizeLookup(new FolderVideoSpanSizeLookup(this));

            // Sorting is done inline because sortVideos writes to the adapter, which does not
            // exist yet at this point. A "Sort" value other than the four known keys leaves load
            // order.
            if (paths.size() > 0) {
                String sort = prefs.getString("Sort", "");
                if (sort.equals("ascending")) {
                    Collections.sort(this.videos, VideoModel.BY_NAME_ASCENDING);
                } else if (sort.equals("descending")) {
                    Collections.sort(this.videos, VideoModel.BY_NAME_DESCENDING);
                } else if (sort.equals("date_descending")) {
                    Collections.sort(this.videos, VideoModel.BY_DATE_DESCENDING);
                } else if (sort.equals("date_ascending")) {
                    Collections.sort(this.videos, VideoModel.BY_DATE_ASCENDING);
                }
                noVideoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The grid adapter is created with the fixed value 8 and this activity as its
                // callback, then given the sorted list.
                gridAdapter = new VideoGridAdapter(this, 8, this);
                String TAG = String.valueOf(gridAdapter.getItemCount());
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setVideos(this.videos);
                recyclerView.setHasFixedSize(true);
                // Keeps up to 400 off-screen item views cached instead of rebinding them.
                recyclerView.setItemViewCacheSize(400);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            } else {
                noVideoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // An adapter is still created when nothing was found, so later code that notifies
                // or reassigns gridAdapter has an instance.
                gridAdapter = new VideoGridAdapter(this, 8, this);
                recyclerView.setAdapter(gridAdapter);
            }
        } else {
            lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            if (paths.size() > 0) {
                String sort = prefs.getString("Sort", "");
                if (sort.equals("ascending")) {
                    Collections.sort(this.videos, VideoModel.BY_NAME_ASCENDING);
                } else if (sort.equals("descending")) {
                    Collections.sort(this.videos, VideoModel.BY_NAME_DESCENDING);
                } else if (sort.equals("date_descending")) {
                    Collections.sort(this.videos, VideoModel.BY_DATE_DESCENDING);
                } else if (sort.equals("date_ascending")) {
                    Collections.sort(this.videos, VideoModel.BY_DATE_ASCENDING);
                }
                noVideoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The list adapter takes its count from AdManager.adConfig.listNativeCount instead
                // of the grid's fixed 8.
                listAdapter = new VideoListAdapter(this, AdManager.adConfig.listNativeCount, this);
                String TAG = String.valueOf(listAdapter.getItemCount());
                recyclerView.setAdapter(listAdapter);
                listAdapter.setVideos(this.videos);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(400);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            } else {
                noVideoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                listAdapter = new VideoListAdapter(this, AdManager.adConfig.listNativeCount, this);
                recyclerView.setAdapter(listAdapter);
            }
        }

        // Set after the adapter in every branch; items are laid out only once both are present.
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the overflow popup; returning true marks the item as handled.
        int itemId = item.getItemId();
        // Refresh stores "ascending" as the sort and reloads. Because videos is cleared and
        // refilled in place, an adapter whose displayedVideos is this same list sees the new rows
        // on notify; the new sort applies at the next sortVideos call.
        if (itemId == R.id.Refresh) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Sort", "ascending");
            editor.apply();
            videos.clear();
            paths.clear();
            loadVideos();
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

            swipeRefresh.setRefreshing(false);
        } else if (itemId == R.id.sort_by) {
            // Each of the four options gets a listener that receives this activity and the dialog.
            Dialog sortdailog = new Dialog(this);
            sortdailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sortdailog.setCancelable(true);
            sortdailog.setContentView(R.layout.dialog_sortby);

            TextView select_asc = (TextView) DialogViewFinder.findView(0, sortdailog.getWindow(), sortdailog, R.id.txt1);
            TextView select_desc = sortdailog.findViewById(R.id.txt2);
            TextView date_desc = sortdailog.findViewById(R.id.txt3);
            TextView date_asc = sortdailog.findViewById(R.id.txt4);
            select_asc.setOnClickListener(new FolderVideoSortAscendingListener(this, sortdailog));
            select_desc.setOnClickListener(new FolderVideoSortDescendingListener(this, sortdailog));
            date_desc.setOnClickListener(new FolderVideoDateDescendingListener(this, sortdailog));
            date_asc.setOnClickListener(new FolderVideoDateAscendingListener(this, sortdailog));
            sortdailog.show();
        } else if (itemId != R.id.View) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Reloads on every resume so hides, deletes and renames made elsewhere show up. The
        // view_state may have changed since onCreate, so the method returns early if the adapter
        // for the current mode was never created.
        super.onResume();
        loadVideos();
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            if (gridAdapter == null) {
                return;
            }
            sortVideos();
            return;
        }
        if (listAdapter == null) {
            return;
        }
        sortVideos();
    }

    @Override
    public void playVideo(int position) {
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            ArrayList<String> tempPaths = new ArrayList<>();
            for (VideoModel vm : gridAdapter.displayedVideos) {
                tempPaths.add(vm.getPath());
            }
            PlaylistState.videos = tempPaths;
        }else {
            ArrayList<String> tempPaths = new ArrayList<>();
            for (VideoModel vm : listAdapter.displayedVideos) {
                tempPaths.add(vm.getPath());
            }
            PlaylistState.videos = tempPaths;
        }

        String tempPath;
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            tempPath = gridAdapter.displayedVideos.get(position).getPath();
        }else {
            tempPath = listAdapter.displayedVideos.get(position).getPath();
        }

        PlaylistState.count = PlaylistState.videos.size();
        PlaylistState.position = PlaylistState.videos.indexOf(tempPath);
        // Publishes ids in the same order as PlaylistState.videos, since both come from
        // displayedVideos.
        updateSelection();
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // "one" is sent in folder mode and "four" otherwise.
        intent.putExtra("playid", isFolder ? "one" : "four");
        this.startActivity(intent);

    }

    @Override
    public void playVideoAt(int position) {
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            ArrayList<String> tempPaths = new ArrayList<>();
            for (VideoModel vm : gridAdapter.displayedVideos) {
                tempPaths.add(vm.getPath());
            }
            PlaylistState.videos = tempPaths;
        }else {
            ArrayList<String> tempPaths = new ArrayList<>();
            for (VideoModel vm : listAdapter.displayedVideos) {
                tempPaths.add(vm.getPath());
            }
            PlaylistState.videos = tempPaths;
        }

        String tempPath;
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            tempPath = gridAdapter.displayedVideos.get(position).getPath();
        }else {
            tempPath = listAdapter.displayedVideos.get(position).getPath();
        }



        PlaylistState.count = PlaylistState.videos.size();
        PlaylistState.position = PlaylistState.videos.indexOf(tempPath);
        updateSelection();
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("playid", isFolder ? "one" : "four");
        startActivity(intent);

    }

    @Override
    public void toggleSelection(int position) {
        Iterator<VisibleVideo> visibleVideo;
        if (selectedPaths.contains(paths.get(position))) {
            selectedPaths.remove(paths.get(position));
            selectedIds.remove(videos.get(position).videoId);
            // Scans every video row; a match needs the same path ignoring case, and in folder mode
            // a parent directory equal to folderPath.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID
                    },
                    null,
                    null,
                    null
            );
            while (cursor.moveToNext()) {

                int myPath = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int id = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                String thisPath = cursor.getString(myPath);
                if (!isFolder) {
                    if (thisPath.equalsIgnoreCase(paths.get(position))) {
                        videoIds.remove(cursor.getString(id));
                        videoIds.toString();
                    }
                } else if (PathUtils.getParentPath(thisPath).equals(folderPath) && thisPath.equalsIgnoreCase(paths.get(position))) {
                    videoIds.remove(cursor.getString(id));
                    videoIds.toString();
                }

            }
            cursor.close();
        } else {
            selectedPaths.add(paths.get(position));
            selectedIds.add(videos.get(position).videoId);
            // Same scan as above, this time collecting matching ids into videoIds.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID
                    },
                    null,
                    null,
                    null
            );
            while (cursor.moveToNext()) {

                int myPath = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int id = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                String thisPath = cursor.getString(myPath);
                if (isFolder) {
                    if (PathUtils.getParentPath(thisPath).equals(folderPath) && thisPath.equalsIgnoreCase(paths.get(position))) {
                        videoIds.add(cursor.getString(id));
                        videoIds.toString();
                    }
                } else if (thisPath.equalsIgnoreCase(paths.get(position))) {
                    videoIds.add(cursor.getString(id));
                    videoIds.toString();
                }
            }
            cursor.close();
        }
        String TAG = selectedPaths.toString();
        // Needs the adapter for the current view_state to exist; it reorders videos and rebuilds
        // paths before the list is reloaded.
        sortVideos();

        // In this file videoIds is filled only by the selecting branch and emptied below, so the
        // removal branch leaves nothing here to hide.
        for (int i = 0; i < videoIds.size(); i++) {
            String Tag = videoIds.get(i).toString();

            // The HiddenVideo row is written only once per id, so repeated toggles do not add
            // duplicate rows.
            if (SugarRecord.find(HiddenVideo.class, "videoid = ?", videoIds.get(i)).size() == 0) {
                new HiddenVideo(videoIds.get(i)).save();
            }

            visibleVideo = SugarRecord.find(VisibleVideo.class, "videoid = ?", videoIds.get(i)).iterator();

            // Deleting every VisibleVideo row for the id is what keeps it out of the second pass
            // in loadVideos.
            while (visibleVideo.hasNext()) {
                VisibleVideo r = visibleVideo.next();
                r.delete();

            }
        }

        videoIds.clear();

        // Reloads so the hidden video drops out, then resets the selection and re-sorts so paths
        // again matches videos.
        loadVideos();
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        selectedPaths = new ArrayList<>();
        selectedIds = new ArrayList<>();
        sortVideos();

    }

    /**
     * Rebuilds selectedIds as the ids of videos whose path equals a displayed entry, in displayed
     * order, and publishes them as PlaylistState.videoIds. The nested loop costs displayed × total
     * comparisons, and a path held twice in videos adds two ids.
     */
    public final void updateSelection() {
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            selectedIds = new ArrayList<>();
            for (int i = 0; i < gridAdapter.displayedVideos.size(); i++) {
                for (int j = 0; j < videos.size(); j++) {
                    if (videos.get(j).getPath().equals(gridAdapter.displayedVideos.get(i).getPath())) {
                        selectedIds.add(videos.get(j).videoId);
                    }
                }
            }
            PlaylistState.videoIds = selectedIds;
        } else {
            selectedIds = new ArrayList<>();
            for (int i = 0; i < listAdapter.displayedVideos.size(); i++) {
                for (int j = 0; j < videos.size(); j++) {
                    if (videos.get(j).getPath().equals(listAdapter.displayedVideos.get(i).getPath())) {
                        selectedIds.add(videos.get(j).videoId);
                    }
                }
            }
            PlaylistState.videoIds = selectedIds;
        }

    }

    /**
     * Sorts videos in place by the "Sort" preference and rebuilds paths from the result, which
     * restores the index match that position callbacks rely on. It points the active adapter back
     * at the full list, which drops any search filter. The adapter for the current view_state must
     * be non-null.
     */
    public void sortVideos() {
        String sort = prefs.getString("Sort", "");
        if (sort.equals("ascending")) {
            Collections.sort(this.videos, VideoModel.BY_NAME_ASCENDING);
        } else if (sort.equals("descending")) {
            Collections.sort(this.videos, VideoModel.BY_NAME_DESCENDING);
        } else if (sort.equals("date_descending")) {
            Collections.sort(this.videos, VideoModel.BY_DATE_DESCENDING);
        } else if (sort.equals("date_ascending")) {
            Collections.sort(this.videos, VideoModel.BY_DATE_ASCENDING);
        }
        // Rebuilt after sorting; without this, paths.get(i) would name a different video than
        // videos.get(i).
        paths.clear();
        for (VideoModel video : videos) paths.add(video.getPath());

        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            gridAdapter.displayedVideos = this.videos;
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.displayedVideos = this.videos;
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the cursor's current row, so it must be called while the cursor is positioned on the
     * row being added.
     */
    public final void addVideo(String videoid, Cursor cursor, String videostatus) {
        this.videos.add(VideoUtils.toVideoModel(videoid, cursor, MediaType.VIDEO, videostatus));
    }


    @Override
    public void showDeleteDialog(int position) {
        selectedPaths.add(paths.get(position));
        selectedIds.add(videos.get(position).videoId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            // Carries the position and a flag alongside the delete request.
            Intent Idd = new Intent();
            Idd.putExtra("pos", position);
            Idd.putExtra("flag", true);

            MediaStoreHelper.removeEntry(FolderVideoActivity.this, videos.get(position).videoId, paths.get(position));
            ScopedStorageDeleteRequester.requestDelete(
                    Collections.singletonList(new File(paths.get(position))),
                    1221,
                    FolderVideoActivity.this,
                    Idd
            );
        } else {
            //  open Delete Dialog
            Dialog deletedialog = new Dialog(FolderVideoActivity.this);
            deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deletedialog.setCancelable(true);
            deletedialog.setContentView(R.layout.dialog_delete);

            Button delete = (Button) DialogViewFinder.findView(0, deletedialog.getWindow(), deletedialog, R.id.delete);
            Button cancel = deletedialog.findViewById(R.id.cancel);

            delete.setOnClickListener(new FolderVideoDeleteAllListener(this, deletedialog));
            cancel.setOnClickListener(new FolderVideoCancelListener(this, deletedialog));
            deletedialog.show();
        }
    }

    @Override
    public void showRenameDialog(int position) {
        selectedPaths.add(paths.get(position));
        selectedIds.add(videos.get(position).videoId);

        String tmp = videos.get(position).path;

        // open Rename dialog
        Dialog renamedialog = new Dialog(FolderVideoActivity.this);
        renamedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renamedialog.setCancelable(true);
        renamedialog.setContentView(R.layout.dialog_rename);

        TextView title = (TextView) DialogViewFinder.findView(0, renamedialog.getWindow(), renamedialog, R.id.title);
        title.setText("Video Rename");
        final EditText vidname = renamedialog.findViewById(R.id.vidname);
        vidname.setHint("Video Rename To");
        vidname.setHintTextColor(Color.LTGRAY);
        vidname.setText(FileNameUtils.getBaseName(new File(tmp).getName()));
        vidname.setSelectAllOnFocus(true);
        Button rename = renamedialog.findViewById(R.id.rename);
        Button cancel = renamedialog.findViewById(R.id.cancel);

        rename.setOnClickListener(new FolderVideoRenameListener(this, vidname, tmp, this, renamedialog));
        cancel.setOnClickListener(new FolderVideoCloseListener(this, renamedialog));
        renamedialog.setOnDismissListener(new FolderVideoDismissListener(this));
        renamedialog.show();

    }

    /**
     * Removes the MediaStore rows whose _data column equals the file's absolute path; it does not
     * touch the file itself.
     */
    public static void deleteFromMediaStore(Context context, File file) {
        String[] strArr = {file.getAbsolutePath()};
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", strArr);
    }

    /**
     * Returns only the child names, not full paths. The directory must exist and be readable:
     * otherwise listFiles returns null and the loop throws NullPointerException.
     */
    public ArrayList<String> listFileNames(String directoryName) {
        ArrayList<String> filenames = new ArrayList<>();
        File directory = new File(directoryName);
        File[] fList = directory.listFiles();
        for (File file : fList) {
            filenames.add(file.getName());
        }
        return filenames;
    }

    @Override
    public void showVideoInfo(int position, ArrayList<String> paths, ArrayList<VideoModel> videos) {
        Dialog dialog = new Dialog(FolderVideoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_info);
        TextView title = (TextView) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.txttitle);
        title.setText("Video Info");
        long milliSeconds = videos.get(position).getDuration();
        // Splits the duration into h:m:s by subtracting the larger units. E.g. 3,725,000 ms gives
        // 1 h, then 62 - 60 = 2 min, then 3725 - 3720 = 5 s, shown as "01:02:05". Hours are not
        // capped, so 100 h or more shows three digits.
        String videoTime = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
        File file = new File(videos.get(position).getPath());
        // Uses the file's own modification time, which is 0 (the epoch) if the file cannot be
        // read, formatted with Date.toString.
        Date lastModDate = new Date(file.lastModified());
        String date = String.valueOf(lastModDate);
        String size = FileSizeFormatter.formatSize(videos.get(position).getSize());
        ((TextView) dialog.findViewById(R.id.filename)).setText(new File(videos.get(position).getPath()).getName());
        ((TextView) dialog.findViewById(R.id.location)).setText(videos.get(position).getPath());
        ((TextView) dialog.findViewById(R.id.length)).setText(videoTime);
        ((TextView) dialog.findViewById(R.id.size)).setText(FileNameBuilders.builderFor("").append(size).toString());
        ((TextView) dialog.findViewById(R.id.date)).setText(date);
        ((TextView) dialog.findViewById(R.id.resolution)).setText(videos.get(position).getResolution());
        dialog.setOnDismissListener(new FolderVideoDialogDismissListener(this));
        dialog.show();
    }

    /**
     * Rebuilds paths and videos from a MediaStore query of every video. For each row in scope, a
     * video with neither a HiddenVideo nor a VisibleVideo row is added with status "1" and gets a
     * VisibleVideo row. A video with a VisibleVideo row is added with that row's stored status. A
     * hidden video whose VisibleVideo rows were removed is skipped.
     */
    public void loadVideos() {
        SugarRecord.count(VisibleVideo.class);
        SugarRecord.count(HiddenVideo.class);

        this.paths.clear();
        this.videos.clear();

        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.LATITUDE,
                        MediaStore.Video.Media.LONGITUDE,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION

                }, null,
                null, null);

        while (cursor.moveToNext()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            String path = cursor.getString(dataColumn);
            // All-videos mode takes every row; folder mode below takes only rows whose parent path
            // equals folderPath.
            if (!isFolder) {
                if (SugarRecord.find(HiddenVideo.class, "videoid = ?", cursor.getString(idColumn)).size() == 0) {
                    if (SugarRecord.find(VisibleVideo.class, "videoid = ?", cursor.getString(idColumn)).size() == 0) {
                        this.paths.add(path);
                        new VisibleVideo("1", cursor.getString(idColumn)).save();
                        addVideo(cursor.getString(idColumn), cursor, "1");

                    }
                }

                // Runs for every row and reads every VisibleVideo, so the cost is rows × records.
                // The paths check stops a video added just above from being added twice.
                for (VisibleVideo r : SugarRecord.listAll(VisibleVideo.class)) {

                    if (cursor.getString(idColumn).equalsIgnoreCase(r.getVideoid()) && !this.paths.contains(path)) {
                        addVideo(r.getVideoid(), cursor, r.getVideo_status());
                        this.paths.add(path);
                    }
                }
            } else if (PathUtils.getParentPath(path).equals(folderPath) && !this.paths.contains(path)) {
                if (SugarRecord.find(HiddenVideo.class, "videoid = ?", cursor.getString(idColumn)).size() == 0) {
                    if (SugarRecord.find(VisibleVideo.class, "videoid = ?", cursor.getString(idColumn)).size() == 0) {
                        this.paths.add(path);
                        addVideo(cursor.getString(idColumn), cursor, "1");
                        new VisibleVideo("1", cursor.getString(idColumn)).save();

                    }
                }

                // Same second pass as in all-videos mode, limited to this folder's rows.
                for (VisibleVideo r : SugarRecord.listAll(VisibleVideo.class)) {
                    if (cursor.getString(idColumn).equalsIgnoreCase(r.getVideoid()) && !this.paths.contains(path)) {
                        addVideo(r.getVideoid(), cursor, r.getVideo_status());
                        this.paths.add(path);
                    }
                }
            }

        }
        cursor.close();

        //  Show the list or the empty view depending on the found videos
        if (paths.size() > 0) {
            noVideoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noVideoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showOptionMenu(int position, ArrayList<VideoModel> videos) {
        // Passes the paths field together with the videos list given by the caller, so both must
        // refer to the same order.
        OptionMenuDialog optionMenu = new OptionMenuDialog(FolderVideoActivity.this, position, paths, videos, "DIALOG_VID_ALL_TAG");
        optionMenu.show(getSupportFragmentManager(), "OptionMenu");
    }

    @Override
    public void shareVideo(int position) {
        // The position indexes paths, so it must come from a list kept in step with paths.
        VideoUtils.shareVideo(paths.get(position), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1221) {
            loadVideos();
            if (PreferenceHelper.getInstance(FolderVideoActivity.this).preferences.getInt("view_state", 0) == 0) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
            Toast.makeText(this, "Video(s) Deleted", Toast.LENGTH_SHORT).show();
            sortVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When adOnBack is set, the back action is handed to showAdThen as a callback; otherwise
        // it is sent to the dispatcher directly.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        try {
            sortVideos();
        } catch (Exception ignored) {

        }
        swipeRefresh.setRefreshing(false);
    }
}
