/*
 * Shows the folders that hold the device's videos, as a grid or a list, with search, sorting,
 * rename and delete. reloadVideos reads the MediaStore video table and the VisibleVideo and
 * HiddenVideo Sugar ORM tables. It fills parallel per-folder lists: path, name, modified time,
 * total count, status "0" count and thumbnail. buildFolderList then turns those lists into Folders
 * objects, sorts them by the "Sort" preference and hands them to whichever adapter "view_state"
 * picked in onCreate. reloadVideos must run before buildFolderList, because buildFolderList only
 * reads the lists that reloadVideos leaves behind.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import dialogs.DialogViewFinder;

import app.listeners.FolderCloseListener;
import app.listeners.FolderDateAscendingListener;
import app.listeners.FolderDateDescendingListener;
import app.listeners.FolderDismissListener;
import app.listeners.FolderItemMenuAltListener;
import app.listeners.FolderItemMenuListener;
import app.listeners.FolderMoveRenameListener;
import app.listeners.FolderSortAscendingListener;
import app.listeners.FolderSortDescendingListener;
import app.listeners.FolderSpanSizeLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orm.SugarRecord;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adapter.FolderMultiSelectAdapter1;
import com.zenlavex.media.allformatvideoplayer.adapter.FolderMultiSelectAdapter2;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.models.Folders;
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listener.DebouncedClickListener;

import playlist.PlaylistState;

import preferences.PreferenceHelper;

import timing.TimeHelper;

/**
 * Also acts as the swipe-to-refresh listener and the popup-menu click listener, so onRefresh and
 * onMenuItemClick are reached through the framework rather than called directly.
 */
public class FolderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * folderNames, folderPaths, folderModified, totalCounts, visibleCounts and folderThumbnails
     * are read by index as one record per folder, so they must hold the same number of entries in
     * the same order.
     */
    public ArrayList<String> folderNames = new ArrayList<>();
    public ArrayList<String> folderPaths = new ArrayList<>();
    /**
     * Filled at the end of reloadVideos with, for each folder name's position, the first folder
     * path that carries that name.
     */
    public ArrayList<String> orderedPaths = new ArrayList<>();
    public ArrayList<Long> folderModified = new ArrayList<>();
    /**
     * videoParents and videoStatuses run index for index with videoPaths: entry k holds the parent
     * directory and the stored status of videoPaths entry k.
     */
    public ArrayList<String> videoParents = new ArrayList<>();
    public ArrayList<String> videoStatuses = new ArrayList<>();
    public ArrayList<Integer> visibleCounts = new ArrayList<>();
    public ArrayList<Integer> totalCounts = new ArrayList<>();
    /**
     * Folder paths chosen for deletion; they are consumed by onDeleteConfirmed or onActivityResult
     * and then replaced with a new empty list.
     */
    public ArrayList<String> pendingDeletes  = new ArrayList<>();
    public ArrayList<String> videoPaths  = new ArrayList<>();
    public ArrayList<String> folderThumbnails = new ArrayList<>();
    /**
     * The Folders built from the parallel lists; buildFolderList gives this same list object to
     * the active adapter, while onCreate gives it a copy.
     */
    public ArrayList<Folders> folders;
    /**
     * Scratch value that holds the modified time of the folder currently being turned into a
     * Folders entry.
     */
    public Long folderDate;

    public FolderMultiSelectAdapter2 gridAdapter;
    public FolderMultiSelectAdapter1 listAdapter;

    /**
     * Second MediaStore query, which reads only the data path and id; reloadVideos closes it once
     * the per-folder lists are built.
     */
    public Cursor videoCursor;
    public String videoUrl;

    /**
     * The "My_Data" preferences, which hold the "Sort" key read by onCreate and buildFolderList
     * and reset by the Refresh menu item.
     */
    public SharedPreferences prefs;

    public RelativeLayout mainLayout;
    public TextView folderNameText;
    public ImageView backImage,closeIcon;
    public LinearLayout folderViewLayout,searchLayout,moreOptionLayout;
    public EditText searchText;
    public ConstraintLayout searchCompleteLayout;
    public ImageView menuSearchIcon;

    /**
     * Deletes only the direct children of the folder whose MIME type, guessed from the file name,
     * starts with "video"; other files and subfolders stay. Each file is removed from disk and its
     * MediaStore row is removed by matching its absolute path. Two fallbacks follow when the file
     * still exists.
     */
    public final void deleteVideoFiles(String str) {
        File file = new File(str);
        if (file.exists()) {
            for (File file2 : file.listFiles()) {
                boolean isVideo = false;
                try {
                    // A name with no known extension gives null, and any exception is swallowed,
                    // so in both cases the file counts as not a video and is kept.
                    String guessContentTypeFromName = URLConnection.guessContentTypeFromName(String.valueOf(file2));
                    if (guessContentTypeFromName != null) {
                        isVideo = guessContentTypeFromName.startsWith("video");
                    }
                } catch (Exception ignored) {
                }
                if (isVideo) {
                    File file3 = new File(String.valueOf(file2));
                    file3.delete();
                    ContentResolver contentResolver = getContentResolver();
                    Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // The MediaStore row is deleted even when the disk delete failed, so the
                    // library stops listing the file regardless.
                    contentResolver.delete(contentUri, "_data=?", new String[]{file3.getAbsolutePath()});
                    // First fallback retries through the canonical path, which resolves symbolic
                    // links. Second fallback calls Context.deleteFile with the bare name, which
                    // acts on this app's private files directory.
                    if (file3.exists()) {
                        try {
                            file3.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file3.exists()) {
                            deleteFile(file3.getName());
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebuilds every per-video and per-folder list from MediaStore and the Sugar tables. Any
     * MediaStore video that has no VisibleVideo or HiddenVideo row is first registered as a
     * VisibleVideo. The status is "1" when the file was modified before TimeHelper.getCutoffTime()
     * or when doc is true, otherwise "0". Then only videos with a VisibleVideo row are gathered
     * into folders. Example: a video modified after the cutoff, with doc false, is saved with
     * status "0".
     */
    public void reloadVideos(boolean doc) {
        this.folderNames.clear();
        this.folderModified.clear();
        this.folderPaths.clear();
        this.totalCounts.clear();
        this.videoPaths.clear();
        this.videoParents.clear();
        this.videoStatuses.clear();
        this.visibleCounts.clear();
        this.folderThumbnails.clear();
        List list2;
        try {
            // If reading the table throws, an empty list is used so the rest of the method still
            // runs.
            list2 = SugarRecord.listAll(VisibleVideo.class);
        } catch (Exception ignored) {
            list2 = new ArrayList<VisibleVideo>();
        }
        // These counts are taken before the loop saves anything, so rows added during this call do
        // not change which branch runs.
        long visibleCount = SugarRecord.count(VisibleVideo.class);
        long hiddenCount = SugarRecord.count(HiddenVideo.class);
        ArrayList items = new ArrayList();
        items.addAll(list2);
        ContentResolver contentResolver = getContentResolver();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ArrayList items23 = new ArrayList();
        // Uses the wide videoColumns projection; only the _id and _data columns are read from it.
        Cursor query = contentResolver.query(contentUri, videoColumns, null, null, null);
        if (query != null) {
            // With an empty VisibleVideo table, every MediaStore video is registered, but only
            // when HiddenVideo is also empty. With hidden rows and no visible rows, nothing is
            // saved and the later pass finds no videos.
            if (visibleCount <= 0) {
                while (query.moveToNext()) {
                    int columnIndex = query.getColumnIndex("_data");
                    int columnIndex2 = query.getColumnIndex("_id");
                    query.getString(columnIndex);
                    if (hiddenCount < 1) {
                        long lastModified = new File(query.getString(columnIndex)).lastModified();
                        new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(lastModified));
                        long lastModified2 = new File(query.getString(columnIndex)).lastModified();
                        new File(query.getString(columnIndex)).lastModified();
                        long millis1 = TimeHelper.getCutoffTime();
                        // doc forces status "1" for every video registered in this call, whatever
                        // its modified time.
                        if (lastModified2 < millis1 || doc) {
                            VisibleVideo obj = new VisibleVideo("1", query.getString(columnIndex2));
                            obj.save();
                        } else {
                            VisibleVideo obj = new VisibleVideo("0", query.getString(columnIndex2));
                            obj.save();
                        }
                        items23.add(query.getString(columnIndex));
                    }
                }
            } else {
                // With existing visible rows, only videos missing from both tables are registered,
                // so rows already saved keep their status.
                while (query.moveToNext()) {
                    int columnIndex2 = query.getColumnIndex("_id");
                    int columnIndex3 = query.getColumnIndex("_data");
                    if (visibleCount > 0) {
                        // A video that has a HiddenVideo row is never registered as visible here,
                        // so it stays out of the folder lists.
                        List hiddenMatches = SugarRecord.find(HiddenVideo.class, "videoid = ?", query.getString(columnIndex2));
                        if (hiddenMatches.size() == 0
                                && SugarRecord.find(VisibleVideo.class, "videoid = ?", new String[]{query.getString(columnIndex2)}).size() == 0) {
                            items23.add(query.getString(columnIndex3));
                            new File(query.getString(columnIndex3)).lastModified();
                            long lastModified2 = new File(query.getString(columnIndex3)).lastModified();
                            new File(query.getString(columnIndex3)).lastModified();
                            if (lastModified2 < TimeHelper.getCutoffTime()) {
                                VisibleVideo obj = new VisibleVideo("1", query.getString(columnIndex2));
                                obj.save();
                            } else {
                                if (doc) {
                                    VisibleVideo obj = new VisibleVideo("1", query.getString(columnIndex2));
                                    obj.save();
                                } else {
                                    VisibleVideo obj = new VisibleVideo("0", query.getString(columnIndex2));
                                    obj.save();
                                }
                            }
                        }
                    }
                    Iterator it2 = items.iterator();
                    while (it2.hasNext()) {
                        if (query.getString(columnIndex2).equalsIgnoreCase(((VisibleVideo) it2.next()).getVideoid()) && !items23.contains(query.getString(0))) {
                            items23.add(query.getString(0));
                        }
                    }
                }
            }
            query.close();
        }
        String[] strArr = (String[]) items23.toArray(new String[items23.size()]);
        // Re-read after the saves above, so rows registered in this call are included in the
        // matching below.
        List video = SugarRecord.listAll(VisibleVideo.class);
        this.videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, null);
        // With no cursor, the method returns with every list already cleared, and the screen then
        // shows no folders.
        if (this.videoCursor == null) return;
        while (this.videoCursor.moveToNext()) {
            int i = 0;
            int columnIndex = this.videoCursor.getColumnIndex("_data");
            int columnIndex2 = this.videoCursor.getColumnIndex("_id");
            String path = this.videoCursor.getString(columnIndex);
            Iterator it3 = video.iterator();
            while (it3.hasNext()) {
                // Each MediaStore row is compared with every VisibleVideo row by id. The contains
                // check keeps a path from being added twice when several rows share an id. Counter
                // i tracks the position of the current row in the list, so the status it reads
                // belongs to the matched row.
                if (this.videoCursor.getString(columnIndex2).equalsIgnoreCase(((VisibleVideo) it3.next()).getVideoid()) && !this.videoPaths.contains(path)) {
                    this.videoPaths.add(path);
                    String parent = new File(path).getParent();
                    VisibleVideo matchedVideo = (VisibleVideo) video.get(i);
                    new File(parent).getName();
                    this.videoParents.add(parent);
                    this.videoStatuses.add(matchedVideo.getVideo_status());
                    // folderPaths keeps each parent directory once, in the order its first video
                    // came from the cursor.
                    if (!this.folderPaths.contains(parent)) {
                        this.folderPaths.add(parent);
                    }
                }
                i++;
            }
        }
        int i2 = 0;
        // Thumbnail for each folder is its first video in videoPaths. Every folder came from a
        // video, so each folder gets exactly one entry and the list stays aligned with
        // folderPaths.
        for (int i3 = 0; i3 < this.folderPaths.size(); i3++) {
            int i4 = 0;
            while (true) {
                if (i4 >= this.videoPaths.size()) {
                    break;
                }
                if (this.folderPaths.get(i3).equals(new File(this.videoPaths.get(i4)).getParent())) {
                    this.folderThumbnails.add(this.videoPaths.get(i4));
                    break;
                }
                i4++;
            }
        }
        // Names and modified times come from the folder directories themselves, not from the
        // videos inside them.
        for (int i5 = 0; i5 < this.folderPaths.size(); i5++) {
            File file = new File(this.folderPaths.get(i5));
            this.folderNames.add(file.getName());
            this.folderModified.add(Long.valueOf(file.lastModified()));
        }
        // When two folders share a name, both positions receive the first matching path.
        for (int i6 = 0; i6 < this.folderNames.size(); i6++) {
            int i7 = 0;
            while (true) {
                if (i7 >= this.folderPaths.size()) {
                    break;
                }
                if (this.folderNames.get(i6).equals(new File(this.folderPaths.get(i7)).getName())) {
                    this.orderedPaths.add(i6, this.folderPaths.get(i7));
                    break;
                }
                i7++;
            }
        }
        // Total per folder is how many times its path appears in videoParents. Example: three
        // videos under /a give 3.
        for (int i8 = 0; i8 < this.folderPaths.size(); i8++) {
            this.totalCounts.add(Integer.valueOf(Collections.frequency(this.videoParents, this.folderPaths.get(i8))));
        }
        // Counts each folder's videos whose status is "0". Example: /a holds videos with statuses
        // "1", "0", "0", so total is 3 and this count is 2.
        while (i2 < this.folderPaths.size()) {
            int i9 = 0;
            for (int i10 = 0; i10 < this.videoPaths.size(); i10++) {
                String str = this.videoPaths.get(i10);
                if (new File(str).getParent().equals(this.folderPaths.get(i2)) && this.videoStatuses.get(i10).equals("0")) {
                    i9++;
                }
            }
            this.visibleCounts.add(Integer.valueOf(i9));
            i2++;
        }
        this.videoCursor.close();
    }


    /**
     * Runs when the user confirms the delete dialog. It deletes the video files in every pending
     * folder, reloads, refreshes the active adapter, then rebuilds the folder list through
     * clearPendingDeletes. The dialog is dismissed even when nothing was pending.
     */
    public void onDeleteConfirmed(DialogInterface dialogInterface) {
        if (this.pendingDeletes.size() > 0) {
            for (int i = 0; i < this.pendingDeletes.size(); i++) {
                deleteVideoFiles(this.pendingDeletes.get(i));
            }
            this.folderNames.clear();
            this.folderModified.clear();
            this.folderPaths.clear();
            this.totalCounts.clear();
            this.videoParents.clear();
            this.videoStatuses.clear();
            this.visibleCounts.clear();
            this.pendingDeletes.clear();
            // doc is false, so newly registered videos get their status from their modified time.
            reloadVideos(false);
            // view_state 0 means the grid adapter is active and 1 means the list adapter; only the
            // one created in onCreate is non-null.
            if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
                this.gridAdapter.notifyDataSetChanged();
            } else {
                this.listAdapter.notifyDataSetChanged();
            }
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "Videos Deleted", 0).show();
        }
        // Runs on both paths: it resets pendingDeletes and rebuilds folders from the lists just
        // reloaded, which replaces the adapter's data.
        clearPendingDeletes();
        dialogInterface.dismiss();
    }


    /**
     * Builds the rename dialog. The field is pre-filled with the folder's current name and fully
     * selected on focus, so typing replaces it. The actual rename is left to
     * FolderMoveRenameListener, which receives the field, the path, this activity and the dialog.
     */
    public void showRenameDialog(String selectedFolderPath) {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE; the layout supplies its own title view.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rename);
        ((TextView) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.title)).setText("Rename Folder");
        EditText editText = (EditText) dialog.findViewById(R.id.vidname);
        editText.setHint("Folder Rename To");
        editText.setHintTextColor(Color.LTGRAY);
        editText.setText(new File(selectedFolderPath).getName());
        editText.setSelectAllOnFocus(true);
        ((Button) dialog.findViewById(R.id.rename)).setOnClickListener(new FolderMoveRenameListener(this, editText,
                selectedFolderPath, this, dialog));
        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new FolderCloseListener(this, dialog));
        // FolderDismissListener is set after the buttons, so it runs for Cancel, the rename path
        // and a back-press cancel alike.
        dialog.setOnDismissListener(new FolderDismissListener(this));
        dialog.show();
    }


    /**
     * Turns the parallel lists into Folders objects by position, sorts them by the "Sort"
     * preference and pushes them into the active adapter. It reads whatever reloadVideos last
     * produced and does not query MediaStore itself. The adapter for the current view_state must
     * already exist, which is why onCreate builds its first list inline.
     */
    public void buildFolderList() {
        this.folders.clear();
        Iterator<String> it2 = this.folderNames.iterator();
        int position = 0;
        while (it2.hasNext()) {
            String next = it2.next();
            int indexOf = position++;
            ArrayList<Long> arrayList = this.folderModified;
            // Each field falls back to 0 or "" only when its list is null or the index is past the
            // guard.
            this.folderDate = (arrayList == null || indexOf > arrayList.size()) ? 0L : this.folderModified.get(indexOf);
            ArrayList<String> arrayList2 = this.folderPaths;
            String str = (arrayList2 == null || indexOf > arrayList2.size()) ? "" : this.folderPaths.get(indexOf);
            ArrayList<Integer> arrayList3 = this.totalCounts;
            int i = 0;
            int intValue = (arrayList3 == null || indexOf > arrayList3.size()) ? 0 : this.totalCounts.get(indexOf).intValue();
            ArrayList<Integer> arrayList4 = this.visibleCounts;
            if (arrayList4 != null && indexOf <= arrayList4.size()) {
                i = this.visibleCounts.get(indexOf).intValue();
            }
            int i2 = i;
            ArrayList<String> arrayList5 = this.folderThumbnails;
            String str2 = (arrayList5 == null || indexOf > arrayList5.size()) ? "" : this.folderThumbnails.get(indexOf);
            Folders folders2 = new Folders(str, next, Integer.valueOf(intValue), Integer.valueOf(i2), str2,
                    this.folderDate);
            this.folders.add(folders2);
        }
        // "ascending" and "descending" sort by name, the two "date_" values sort by folder
        // modified time, and any other value keeps the order from reloadVideos.
        String string = this.prefs.getString("Sort", "ascending");
        if (string.equals("ascending")) {
            Collections.sort(this.folders, Folders.BY_NAME_ASCENDING);
        } else if (string.equals("descending")) {
            Collections.sort(this.folders, Folders.BY_NAME_DESCENDING);
        } else if (string.equals("date_descending")) {
            Collections.sort(this.folders, Folders.BY_DATE_DESCENDING);
        } else if (string.equals("date_ascending")) {
            Collections.sort(this.folders, Folders.BY_DATE_ASCENDING);
        }
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0) == 0) {
            // The adapter receives this same list object, so a later folders.clear() also empties
            // the adapter's data until it is refilled.
            this.gridAdapter.filteredFolders = this.folders;
            this.gridAdapter.notifyDataSetChanged();
            return;
        }
        this.listAdapter.filteredFolders = this.folders;
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Drops any pending folder paths and redraws the folder list from the current lists.
     */
    public final void clearPendingDeletes() {
        this.pendingDeletes = new ArrayList<>();
        buildFolderList();
    }

    /**
     * Projection for the first MediaStore query in reloadVideos.
     */
    static public String[] videoColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.LATITUDE, MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.RESOLUTION};


    /**
     * When the ad configuration asks for an ad on back, navigation waits until the ad callback
     * completes; otherwise it goes straight to the back dispatcher.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }

    }


    /**
     * Binds the views, applies the theme, loads the videos, builds the first folder list and picks
     * the grid or list adapter from "view_state". It then wires the search, back and menu
     * controls. The adapter type is fixed here for the life of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycle);
        this.backImage = (ImageView) findViewById(R.id.imgBack);
        this.folderNameText = (TextView) findViewById(R.id.folderName);
        this.folderViewLayout = (LinearLayout) findViewById(R.id.folder_view);
        this.searchLayout = (LinearLayout) findViewById(R.id.search);
        this.searchText = (EditText) findViewById(R.id.search_txt);
        this.moreOptionLayout = (LinearLayout) findViewById(R.id.more_option);
        this.searchCompleteLayout = (ConstraintLayout) findViewById(R.id.search_complete_view);
        this.menuSearchIcon = (ImageView) findViewById(R.id.menu_search);
        this.closeIcon = (ImageView) findViewById(R.id.close_icon);
        // Hidden until search text is typed; the text watcher below toggles it.
        this.closeIcon.setVisibility(View.INVISIBLE);

        // Theme index 0 to 14 picks one of fifteen backgrounds; any other value leaves the
        // layout's own background.
        int selectedTheme =
                getSharedPreferences("toolbar_theme", Context.MODE_PRIVATE).getInt("theme", 0);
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

        // set title
        folderNameText.setText("Play Video");

        // initialize preference variable.
        prefs = getSharedPreferences("My_Data", MODE_PRIVATE);

        // initialize array list variable.
        PlaylistState.videos = new ArrayList<>();

        // initialize folders paths variable as empty.
        folderPaths = new ArrayList<>();

        // initialize folder names variable as empty.
        folderNames = new ArrayList<>();

        // initialize folder modifies variable as empty.
        folderModified = new ArrayList<>();

        // sorted list initialize to empty.
        orderedPaths = new ArrayList<>();

        // reading pref.
        SharedPreferences sharedPreferences = getSharedPreferences("my", MODE_PRIVATE);
        // "nourl" is the default that marks no stored video URL.
        videoUrl = sharedPreferences.getString("videourl", "nourl");
        if (!videoUrl.equals("nourl")) {
            String folder_path = new File(videoUrl).getParent();
        }

        //reload videos
        reloadVideos(false);

        //On refresh listener to perform build folder list function
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setNestedScrollingEnabled(true);
        swipeRefresh.setDrawingCacheEnabled(true);
        swipeRefresh.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // buildFolderList is not used here because no adapter exists yet and it would notify one.
        // The same zip-by-index is done inline instead.
        if (this.folders == null) {
            this.folders = new ArrayList<Folders>();
        }

        int position = 0;
        for (String folderName : folderNames) {

            int folderIndex = position++;
            folderDate = (folderModified == null || folderIndex > folderModified.size()) ? 0 :
                    folderModified.get(folderIndex);

            String folderPath = (folderPaths == null || folderIndex > folderPaths.size()) ? "" :
                    folderPaths.get(folderIndex);

            int folderTotalCount = (totalCounts == null || folderIndex > totalCounts.size())
                    ? 0 : totalCounts.get(folderIndex);

            int folderVisibleCount = (visibleCounts == null || folderIndex > visibleCounts.size())
                    ? 0 : visibleCounts.get(folderIndex);

            String folderThumbnail = (folderThumbnails == null || folderIndex > folderThumbnails.size()) ? "" :
                    folderThumbnails.get(folderIndex);

            Folders folder = new Folders(folderPath, folderName, folderTotalCount,
                    folderVisibleCount, folderThumbnail, folderDate);

            this.folders.add(folder);
        }

        // Same sort keys and fallback as buildFolderList.
        String string = this.prefs.getString("Sort", "ascending");
        if (string.equals("ascending")) {
            Collections.sort(this.folders, Folders.BY_NAME_ASCENDING);
        } else if (string.equals("descending")) {
            Collections.sort(this.folders, Folders.BY_NAME_DESCENDING);
        } else if (string.equals("date_descending")) {
            Collections.sort(this.folders, Folders.BY_DATE_DESCENDING);
        } else if (string.equals("date_ascending")) {
            Collections.sort(this.folders, Folders.BY_DATE_ASCENDING);
        }

        // 0 builds the two-column grid and 1 builds the vertical list.
        int folderView = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);

        if (folderView == 0) {
            // initialize Adapter variable
            gridAdapter = new FolderMultiSelectAdapter2(this,
                    8,new FolderItemMenuListener(FolderActivity.this));
            String str = String.valueOf(gridAdapter.getItemCount());
            this.recyclerView.setAdapter(gridAdapter);
            gridAdapter.filteredFolders = new ArrayList<>(folders);
            // The adapter is given a copy of folders, so later clears of this.folders do not touch
            // its data until buildFolderList replaces it.
            gridAdapter.notifyItemRangeInserted(0,folders.size());

            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(400);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Two columns; FolderSpanSizeLookup, built from this activity, decides how many
            // columns each position spans.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new FolderSpanSizeLookup(this));
            this.recyclerView.setLayoutManager(gridLayoutManager);

        } else if (folderView == 1) {
            // initialize Adapter variable
            listAdapter = new FolderMultiSelectAdapter1(this,
                AdManager.adConfig.listNativeCount,new FolderItemMenuAltListener(FolderActivity.this));
            // The list adapter receives AdManager.adConfig.listNativeCount and
            // FolderItemMenuAltListener, where the grid receives 8 and FolderItemMenuListener.
            String str = String.valueOf(listAdapter.getItemCount());
            this.recyclerView.setAdapter(listAdapter);
            listAdapter.filteredFolders = new ArrayList<>(folders);
            listAdapter.notifyItemRangeInserted(0,folders.size());

            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(400);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        // Clicks within 2000 ms of the previous one are dropped.
        backImage.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                // While search is open, the keyboard is hidden, the query is cleared and the
                // toolbar items come back. The back press still follows, so one tap closes search
                // and then goes back.
                if (searchCompleteLayout.getVisibility() == View.VISIBLE) {
                    Activity activity = FolderActivity.this;
                    InputMethodManager input = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // With nothing focused, a new unattached View supplies the window token for
                    // hiding the keyboard.
                    View view = activity.getCurrentFocus();
                    Objects.toString(view);
                    if (view == null) {
                        view = new View(activity);
                    }
                    input.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    searchText.setText("", TextView.BufferType.EDITABLE);
                    folderViewLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    moreOptionLayout.setVisibility(View.VISIBLE);
                }
                FolderActivity.this.onBackPressed();
            }
        });


        // Opening search focuses the field and requests the keyboard. It swaps the title, search
        // and menu items for the search view.
        menuSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.requestFocus();

                EditText editText = searchText;
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                folderViewLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                moreOptionLayout.setVisibility(View.GONE);
                searchCompleteLayout.setVisibility(View.VISIBLE);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this icon and restores the full
                // list through search("").
                searchText.setText("", TextView.BufferType.EDITABLE);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon shows only for text that is non-empty after trimming, but search
                // gets the untrimmed text. Example: "  " hides the icon yet filters on two spaces.
                if (filterText(s.toString().trim())) {

                    closeIcon.setVisibility(View.INVISIBLE);
                } else {

                    closeIcon.setVisibility(View.VISIBLE);
                }
                search(s.toString());
            }

            private boolean filterText(String trim) {
                return (trim.isEmpty()) ? true : false;
            }
        });


        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search key only when there is text; otherwise the
                // default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                } else return !(searchText.getText().toString().trim().isEmpty());
            }
        });


        moreOptionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The View submenu check follows "files_view": false checks item 0 and true checks
                // item 1.
                PopupMenu popupMenu = new PopupMenu(FolderActivity.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(FolderActivity.this);
                MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();
                SubMenu subMenu = menuBuilder.findItem(R.id.View).getSubMenu();
                int viewState = PreferenceHelper.getInstance(FolderActivity.this).preferences.getBoolean("files_view", false) ? 1 : 0;
                MenuItem checkedItem = subMenu.getItem(viewState);
                checkedItem.setChecked(true);
                // The submenu header title is drawn black over its full length.
                SpannableString spanString = new SpannableString(menuBuilder.findItem(R.id.View).getTitle());
                spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
                subMenu.setHeaderTitle(spanString);
                popupMenu.show();
            }
        });
    }

    /**
     * Keeps the folders whose name contains the query, ignoring case; an empty query matches every
     * folder. The active adapter gets the filtered list plus a copy of the full list.
     */
    void search(String query) {
        ArrayList<Folders> filteredList = new ArrayList<>();
        for (Folders item : this.folders) {
            if (item.getFolderName().toLowerCase().contains(query.toLowerCase().toString())) {
                filteredList.add(item);
            }
        }
        int folderView = PreferenceHelper.getInstance(this).preferences.getInt("view_state", 0);
        if (folderView == 0) {
            gridAdapter.filteredFolders = filteredList;
            gridAdapter.allFolders = new ArrayList<>(this.folders);
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.filteredFolders = filteredList;
            listAdapter.allFolders = new ArrayList<>(this.folders);
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * AllFolders and Files only store the "files_view" choice. View returns true so its submenu
     * opens. Refresh resets the sort to ascending and rebuilds from the lists already loaded,
     * without re-reading MediaStore.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.AllFolders) {
            menuItem.setChecked(true);
            PreferenceHelper.getInstance(this).putBoolean("files_view", false);
            return true;
        } else if (itemId == R.id.Files) {
            menuItem.setChecked(true);
            PreferenceHelper.getInstance(this).putBoolean("files_view", true);
            return true;
        } else if (itemId == R.id.View) {
            return true;
        } else if (itemId == R.id.Refresh) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString("Sort", "ascending");
            edit.apply();
            buildFolderList();
            return true;
        } else if (itemId == R.id.sort_by) {
            showSort();
            return true;
        }
        return false;
    }

    /**
     * One handler per sort option, each given the dialog.
     */
    private void showSort() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sortby);
        ((TextView) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.txt1)).setOnClickListener(
                new FolderSortAscendingListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.txt2)).setOnClickListener(
                new FolderSortDescendingListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.txt3)).setOnClickListener(
                new FolderDateDescendingListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.txt4)).setOnClickListener(
                new FolderDateAscendingListener(this, dialog));
        dialog.show();
    }


    /**
     * Reloads from MediaStore and rebuilds the folders unless the "first_time" flag is true. On a
     * fresh launch this runs right after onCreate's own load, so the first load happens twice.
     * Both adapters are then refreshed if they exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PreferenceHelper.getInstance(this).preferences.getBoolean("first_time", false)) {
            reloadVideos(false);
            buildFolderList();
        }
        FolderMultiSelectAdapter1 listAdapter = this.listAdapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        FolderMultiSelectAdapter2 gridAdapter = this.gridAdapter;
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    // The user agreed to delete a folder's videos (Android 11+): the folder's other files go too.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1221 is the request code this check accepts. On any other result, nothing is deleted.
        if (resultCode == RESULT_OK && requestCode == 1221) {
            for (String folderPath : this.pendingDeletes) {
                if (new File(folderPath).isDirectory()) {
                    String[] children = new File(folderPath).list();
                    // Every direct child of each pending folder is deleted, whatever its type.
                    // File.delete fails on a subdirectory that still holds files, so such
                    // subfolders remain.
                    for (String child : children) {
                        new File(folderPath, child).delete();
                    }
                }
            }
        }
        // Cleared whether or not the request was approved, so a declined request forgets its
        // selection.
        this.pendingDeletes = new ArrayList<>();
    }

    /**
     * Copies file into file2, creating the missing parent directories and the target first. The
     * output stream truncates an existing target, so the copy replaces its contents.
     */
    public static void copyFile(File file, File file2) throws IOException {
        FileChannel fileChannel;
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        FileChannel fileChannel2 = null;
        try {
            fileChannel = new FileInputStream(file).getChannel();
            try {
                fileChannel2 = new FileOutputStream(file2).getChannel();
                // Transfers from position 0 for the source's full size in a single call.
                fileChannel2.transferFrom(fileChannel, 0L, fileChannel.size());
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (fileChannel2 != null) {
                    fileChannel2.close();
                }
            } catch (Throwable th) {
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (fileChannel2 != null) {
                    fileChannel2.close();
                }
                throw th;
            }
        } catch (IOException e) {
            // copy failures go to the caller
            throw e;
        }
    }

    /**
     * Returns the bare names of the folder's direct children, in the order listFiles returns them;
     * an empty folder gives an empty list.
     */
    public final ArrayList<String> listFileNames(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (File file : new File(str).listFiles()) {
            arrayList.add(file.getName());
        }
        return arrayList;
    }

    /**
     * Same as listFileNames, but each entry is the child's full path string.
     */
    public final ArrayList<String> listFilePaths(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (File file : new File(str).listFiles()) {
            arrayList.add(String.valueOf(file));
        }
        return arrayList;
    }

    /**
     * Deletes depth-first so that each directory is already empty when File.delete reaches it; a
     * directory that still holds files would not be removed.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * Swipe-to-refresh rebuilds from the current lists only, then stops the spinner straight away.
     */
    @Override
    public void onRefresh() {
        buildFolderList();
        this.swipeRefresh.setRefreshing(false);
    }
}
