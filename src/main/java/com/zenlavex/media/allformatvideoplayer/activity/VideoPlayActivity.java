/*
 * Plays the current entry of the shared playlist, `PlaylistState.videos` at
 * `PlaylistState.position`, in a JZ-based player view, with next/previous, speed, subtitles, an
 * equalizer, file tools, background audio and a handoff to a popup player. Playback positions live
 * in `ResumeDatabase`. `loadResumeRecord` reads a position before a video starts, and
 * next/previous and `onPause` write one back. `currentIndex` tracks the playing entry and is
 * copied back into `PlaylistState.position` whenever the video changes or the popup takes over.
 * `onCreate` must complete its non-empty branch first, because every click handler and lifecycle
 * callback relies on the views, preferences and database it sets up.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.orm.SugarRecord;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;
import com.zenlavex.media.allformatvideoplayer.player.PopupVideoPlayer;
import com.zenlavex.media.allformatvideoplayer.player.VideoPLayerVideoview;
import com.zenlavex.media.allformatvideoplayer.services.BackgroundSoundService;

import prefs.PatternManager;

import cn.jzvd.JZMediaManager;
import audio.PlayerInitializer;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;

import cache.SerializedCache;

import database.ResumeDatabase;

import dialogs.DialogViewFinder;

import app.listeners.ImmersiveModeListener;

import app.media.MediaJsonParser;
import app.media.VideoUtils;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import playlist.PlaylistListener;
import playlist.PlaylistState;
import playlist.UriHelper;

import queue.PlayQueue;
import queue.SinglePlayQueue;

import prefs.PatternPrefs;

import stream.StreamItem;

import text.FileNameBuilders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class VideoPlayActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, PlaylistListener {

    /**
     * Static, so it outlives this instance. `onCreate` sets it to the first path, next/previous
     * update it, and the popup button overwrites it with the player's live URL before handing off.
     */
    public static String lastPlayedUrl;
    /**
     * Written only in `onPause` when background play is requested. It holds the player position at
     * the moment the activity left the screen.
     */
    public static long pauseTimestamp;
    /**
     * Set once in `onCreate` to the playlist entry at the start position. It names the resume
     * dialog and seeds the first thumbnail and resume lookup.
     */
    public String videoPath;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView moreButton;
    public ImageView fullscreenButton;
    public ImageView posterView;
    public ImageView equalizerButton;
    public LinearLayout orientationLayout;
    public VideoPLayerVideoview videoPlayer;
    public AppCompatTextView titleView;
    public AppCompatTextView playbackSpeedButton;
    public AppCompatTextView subtitleView;
    public AppCompatTextView subButton;
    public FrameLayout surfaceContainer;
    /**
     * One intent for `BackgroundSoundService`, reused for both starting and stopping. `onPause`
     * adds a "url" extra to it before starting the service.
     */
    public Intent backgroundIntent;
    /**
     * Editor for the "my" preferences. Each put is followed by `commit()`, so writes happen
     * synchronously.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Its preferences hold the "resume_video" choice read by `resumePlayback`.
     */
    public PatternPrefs settingsStore;
    public PatternManager adHelper;
    public String dateText;
    public String lengthText;
    public String locationText;
    public String sizeText;
    public String resolutionText;
    public String fileName;
    public String playId;
    public ResumeDatabase resumeDatabase;
    /**
     * Stays 0 if `onCreate` returns early. That makes the API check in `onWindowFocusChanged`
     * false.
     */
    public int sdkVersion;
    /**
     * Checked and cleared in `onPause`: true starts the background service, false stops it.
     */
    public boolean backgroundPlayRequested = false;
    /**
     * Copied from `PlaylistState.position` when the instance is built. It indexes both `videos`
     * and `videoIds`, so the two lists must stay in step.
     */
    public int currentIndex = PlaylistState.position;
    /**
     * Parity is the fullscreen state. An even count means the next click stretches the picture, an
     * odd count means it restores the native size.
     */
    public int fullscreenToggleCount = 0;
    public DialogCallbacks helper = new DialogCallbacks();
    /**
     * Filled from the last matching database row by `loadResumeRecord` and `onResume`. A non-zero
     * `resumePosition` sends startup and next/previous through `resumePlayback`.
     */
    public String resumeUrl = null;
    public long resumePosition = 0L;
    public boolean resumeSelected;

    /**
     * Loads the stored position for url. Cursor column 1 is the URL and column 2 the saved
     * position. If several rows match, the loop leaves the last row's values. With no row, both
     * fields are reset so a stale value from a previous video cannot trigger the resume path.
     */
    public void loadResumeRecord(String url) {
        Cursor cursor = resumeDatabase.getResume(url);
        if (cursor.getCount() == 0) {
            resumeUrl = null;
            resumePosition = 0L;
        } else {
            while (cursor.moveToNext()) {
                cursor.getString(1);
                cursor.getLong(2);
                cursor.getString(0);
                resumeUrl = cursor.getString(1);
                resumePosition = cursor.getLong(2);
            }
        }
        cursor.close();
        // True when no row exists. A row is then inserted with the player's current position, so
        // the url has a record from then on. Example: the first time a file opens, the insert
        // runs, `resumePosition` stays 0 and the caller starts the video from the top.
        if (resumeUrl == null) {
            SQLiteOpenHelper databaseHelper = resumeDatabase;
            long nowMs = JZMediaManager.getCurrentPosition();
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("URL", url);
            cv.put("LENGTH", Long.valueOf(nowMs));
            db.insert("resume", null, cv);
        }
    }

    /**
     * Chooses how to restart a video that has a saved position, based on the "resume_video"
     * preference. Empty or "None" asks the user in a dialog, "StartOver" plays from the beginning,
     * and "Resume" plays and then runs `DelayedPlayRunnable` on a new thread. Any other stored
     * value falls through all branches and starts nothing.
     */
    public void resumePlayback() {
        String choice = settingsStore.preferences.getString("resume_video", "None");
        if (choice.equals("") || choice.equals("None")) {
            resumeSelected = false;
            Dialog dialog = new Dialog(this);
            // Feature 1 is `Window.FEATURE_NO_TITLE`. It has to be requested before
            // `setContentView`, or the dialog throws.
            dialog.requestWindowFeature(1);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_resume);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.black_border_bag);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(new File(videoPath).getName());
            // The same checkbox and dialog go to both button listeners, so either choice can read
            // the "set as default" tick and close the dialog.
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.setAsDefault);
            ((Button) dialog.findViewById(R.id.btn_resume)).setOnClickListener(new ResumeChoiceClickListener(helper, checkBox, dialog));
            ((Button) dialog.findViewById(R.id.btn_startover)).setOnClickListener(new StartOverClickListener(helper, checkBox, dialog));
            dialog.setOnDismissListener(new BackOnDismissListener(helper));
            // Outside taps are ignored, but `setCancelable(true)` still lets Back cancel, which
            // fires the dismiss listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (choice.equals("StartOver")) {
            // Reads `PlaylistState.position` rather than `videoPath`, so after next/previous it
            // plays the newly selected entry.
            videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());
            JZVideoPlayer.setJzUserAction(new UserActionHandler());
            videoPlayer.startVideo();
            applyScreenOrientation();
            hideControls();
        } else if (choice.equals("Resume")) {
            videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());
            JZVideoPlayer.setJzUserAction(new UserActionHandler());
            videoPlayer.startVideo();
            applyScreenOrientation();
            // The video is set up and started first. The delayed runnable then works against an
            // already running player, off the UI thread.
            new Thread(new DelayedPlayRunnable(helper)).start();
            hideControls();
        }
    }

    /**
     * Maps the stored "screen-orientation" value to Android orientation constants: 6 is sensor
     * landscape, 7 sensor portrait, 4 full sensor. A missing key counts as "Auto". An unknown
     * value matches no case and leaves the current orientation unchanged.
     */
    public void applyScreenOrientation() {
        switch ((getSharedPreferences("orgs.riasatech.videoplayer", 0)).getString("screen-orientation", "Auto")) {
            case "Landscape":
                setRequestedOrientation(6);
                break;
            case "Portrait":
                setRequestedOrientation(7);
                break;
            case "Auto":
                setRequestedOrientation(4);
        }
    }

    /**
     * Shows the overflow menu from `option_menu`. Item clicks go to `onMenuItemClick` on this
     * activity.
     */
    public void onMoreClick(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater().inflate(R.menu.option_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        Menu menu = popup.getMenu();
        MenuItem toolsItem = menu.findItem(R.id.tools);
        SubMenu toolsSubMenu = toolsItem.getSubMenu();

        // On API 30 and above, rename and delete are hidden in the tools submenu, so those cases
        // in `onMenuItemClick` are reachable only on older releases.
        if (Build.VERSION.SDK_INT >= 30) {
            MenuItem menuItem = toolsSubMenu.findItem(R.id.rename);
            menuItem.setVisible(false);
            MenuItem menuItem2 = toolsSubMenu.findItem(R.id.delete);
            menuItem2.setVisible(false);
        }

        // Spans the whole tools title in light gray and sets it as the submenu header. Only the
        // header is recoloured, not the menu item.
        SpannableString spannableString = new SpannableString(menu.findItem(R.id.tools).getTitle());
        spannableString.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, spannableString.length(), 0);
        toolsSubMenu.setHeaderTitle(spannableString);
        popup.show();
    }

    /**
     * Opens the equalizer for the current player's audio session. The cast requires the active
     * `jzMediaInterface` to be a `PlayerInitializer`, otherwise it throws `ClassCastException`.
     */
    public void onEqualizerClick(View anchor) {
        int audioSessionId = ((PlayerInitializer) JZMediaManager.instance().jzMediaInterface).mediaPlayer.getAudioSessionId();

        // These colours are static fields on the fragment class. They must be set before the
        // fragment is created and shown to take effect.
        com.bullhead.equalizer.DialogEqualizerFragment.textColor = ContextCompat.getColor(this, R.color.white);
        com.bullhead.equalizer.DialogEqualizerFragment.backgroundColor = ContextCompat.getColor(this, R.color.black);
        ContextCompat.getColor(this, R.color.dialog_btn_color);
        ContextCompat.getColor(this, R.color.colorPrimaryDark);
        com.bullhead.equalizer.DialogEqualizerFragment.themeColor = ContextCompat.getColor(this, R.color.selectedColor);

        // The session ID reaches the fragment as the "audio_session_id" argument.
        Bundle args = new Bundle();
        args.putInt("audio_session_id", audioSessionId);

        com.bullhead.equalizer.DialogEqualizerFragment equalizerDialog = new com.bullhead.equalizer.DialogEqualizerFragment();
        equalizerDialog.setArguments(args);
        equalizerDialog.show(getSupportFragmentManager(), "eq");
    }

    /**
     * Opens the in-app file picker using `fileChooserConfig`, which the end of `onCreate`
     * restricts to .srt files under /mnt.
     */
    public void onSubtitleClick(View anchor) {
        FilePickerDialog filePickerDialog = new FilePickerDialog(this, fileChooserConfig);
        filePickerDialog.setTitle("Select a File");
        filePickerDialog.setPositiveBtnName("Select".toString());
        filePickerDialog.setNegativeBtnName("Cancel".toString());
        filePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Only the first selected path is used. An empty selection or a player error is
                // caught and printed, and the subtitle stays as it was.
                try {
                    ((PlayerInitializer) JZMediaManager.instance().jzMediaInterface).setSubtitle(files[0], VideoPlayActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        filePickerDialog.show();
    }

    /**
     * `onActivityResult` copies a subtitle only when the request code equals this value.
     */
    public int subtitlePickRequestCode = 2233;
    public DialogProperties fileChooserConfig;

    /**
     * For a matching request with result -1 (`RESULT_OK`), this copies the chosen document into a
     * temp .srt file and gives its path to the player. The player gets a file path here, not a
     * content URI. Any failure is printed and skipped.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(reqCode, resultCode, data);
            if (reqCode == subtitlePickRequestCode && resultCode == -1) {
                Uri selectedFile = data.getData();
                // Keeps access to the picked URI beyond this callback. Access rules are handled by
                // `UriHelper`.
                UriHelper.takePermission(this, selectedFile);

                // Copy the picked subtitle into a temporary .srt file
                File tempSubFile = File.createTempFile("sub", ".srt");
                InputStream inputStream = getContentResolver().openInputStream(selectedFile);
                FileOutputStream outputStream = new FileOutputStream(tempSubFile);
                byte[] buffer = new byte[1024];

                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    // `read` returns -1 at end of stream, which ends the loop. Each pass writes
                    // exactly the bytes read, so a short last chunk is not padded.
                    if (bytesRead <= 0) break;
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.close();
                inputStream.close();

                String subPath = tempSubFile.getAbsolutePath();
                ((PlayerInitializer) JZMediaManager.instance().jzMediaInterface).setSubtitle(subPath, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses first so nothing plays while an ad is up. When `adOnBack` is set, back navigation is
     * deferred to the ad's `onComplete`. The dispatcher runs any registered callbacks or the
     * default back behaviour, rather than re-entering this override.
     */
    @Override
    public void onBackPressed() {
        if (JZMediaManager.isPlaying()) {
            JZMediaManager.pause();
        }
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
     * Order matters: the title feature is requested before `super.onCreate` and `setContentView`,
     * and flag 1024 is `FLAG_FULLSCREEN`. The screen starts in portrait (1) until
     * `applyScreenOrientation` or the orientation button changes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_video_display);
        setRequestedOrientation(1);

        // Stops a running popup player so two players do not play at once.
        if (isServiceRunning(PopupVideoPlayer.class)) {
            stopService(new Intent(this, PopupVideoPlayer.class));
        }

        settingsStore = new PatternPrefs(this);
        adHelper = new PatternManager(this);
        resumeDatabase = new ResumeDatabase(this);

        // With nothing to play, the activity closes. The return also skips the file-picker setup
        // and popup listener below, so those exist only for a non-empty playlist.
        if (PlaylistState.videos.isEmpty()) {
            finish();
            return;
        } else {
            sdkVersion = Build.VERSION.SDK_INT;

            // Immersive full-screen system UI flags
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            // Registered on the decor view so changes to system UI visibility are reported back to
            // this activity.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));

            videoPlayer = (VideoPLayerVideoview) findViewById(R.id.videoView);
            posterView = (ImageView) findViewById(R.id.iv_poster);

            new PlayerInitializer(this);

            nextButton = (ImageView) videoPlayer.findViewById(R.id.next);
            previousButton = (ImageView) videoPlayer.findViewById(R.id.previous);
            final ImageView startButton = (ImageView) videoPlayer.findViewById(R.id.start);
            orientationLayout = (LinearLayout) videoPlayer.findViewById(R.id.orientation);
            fullscreenButton = (ImageView) videoPlayer.findViewById(R.id.fullscreen);
            surfaceContainer = (FrameLayout) videoPlayer.findViewById(R.id.surface_container);
            moreButton = (ImageView) videoPlayer.findViewById(R.id.more);
            titleView = (AppCompatTextView) videoPlayer.findViewById(R.id.title);
            playbackSpeedButton = (AppCompatTextView) videoPlayer.findViewById(R.id.playbackSpeed_button);
            subtitleView = (AppCompatTextView) videoPlayer.findViewById(R.id.subtitleViewSub);
            equalizerButton = (ImageView) videoPlayer.findViewById(R.id.equalizer);
            subButton = (AppCompatTextView) videoPlayer.findViewById(R.id.sub_button);
            LinearLayout speedLayout = (LinearLayout) videoPlayer.findViewById(R.id.speedBg);

            // On API 26 and below the speed button's text turns white, otherwise the subtitle
            // view's. -1 is opaque white as an ARGB int.
            AppCompatTextView speedTextView = sdkVersion <= 26 ? playbackSpeedButton : subtitleView;
            speedTextView.setTextColor(-1);

            prefsEditor = getSharedPreferences("my", 0).edit();
            backgroundIntent = new Intent(this, BackgroundSoundService.class);
            videoPath = PlaylistState.videos.get(PlaylistState.position);
            new File(PlaylistState.videos.get(PlaylistState.position)).getName();

            // The "playid" extra is passed on unchanged by `posterClicked`. `onPause` skips saving
            // the URL when it is "two". It must be present, since `onPause` calls `equals` on it.
            playId = getIntent().getStringExtra("playid");
            // Runs after `currentIndex` is set, because it looks up `videoIds` at that index.
            markVideoWatched();

            if (!playId.equals("one") && playId.equals("one")) {
                prefsEditor.putString("folder", null);
            }

            prefsEditor.commit();
            Glide.with(this).load(videoPath).into(videoPlayer.thumbImageView);
            // Must run before the branch below, because it fills `resumePosition`. For an unseen
            // file it also inserts the first row.
            loadResumeRecord(videoPath);

            if (resumePosition != 0L) {
                resumePlayback();
            } else {
                // No saved position: set up the entry and start from the beginning. The thumbnail
                // is reloaded from the same playlist entry.
                videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());
                Glide.with(this).load(PlaylistState.videos.get(PlaylistState.position)).into(videoPlayer.thumbImageView);
                JZVideoPlayer.setJzUserAction(new UserActionHandler());
                videoPlayer.startVideo();
            }

            // Method references bind every control to its handler. Each handler assumes the fields
            // above are already assigned.
            nextButton.setOnClickListener(this::onNextClick);
            previousButton.setOnClickListener(this::onPreviousClick);
            fullscreenButton.setOnClickListener(this::onFullscreenClick);
            orientationLayout.setOnClickListener(this::onOrientationClick);
            moreButton.setOnClickListener(this::onMoreClick);
            playbackSpeedButton.setOnClickListener(this::onSpeedClick);
            equalizerButton.setOnClickListener(this::onEqualizerClick);
            subButton.setOnClickListener(this::onSubtitleClick);
            posterView.setOnClickListener(this::posterClicked);
            videoPlayer.backButton.setOnClickListener(this::closeClicked);
        }

        // Picker settings for `onSubtitleClick`. The root, error fallback and starting folder are
        // all /mnt, and only .srt files are listed.
        fileChooserConfig = new DialogProperties();
        fileChooserConfig.root = new File("/mnt");
        fileChooserConfig.error_dir = new File("/mnt");
        fileChooserConfig.offset = new File("/mnt");
        fileChooserConfig.extensions = new String[]{".srt"};

        lastPlayedUrl = videoPath;
        // Hands playback to the floating `PopupVideoPlayer` service. On API 23+ it first needs
        // permission to draw over other apps. If that is missing, it opens the system settings
        // page for this package and shows a toast instead of starting anything.
        videoPlayer.popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup reads `PlaylistState.position`, so the index shown here is written
                // back first.
                PlaylistState.position = currentIndex;
                String url = lastPlayedUrl;
                int size = PlaylistState.videos.size();
                int index = PlaylistState.position;

                boolean granted = true;
                VideoPlayActivity currentActivity = VideoPlayActivity.this;

                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(currentActivity)) {
                    granted = false;
                    // The URI "package:<name>" opens the overlay page for this app. Flag 268435456
                    // is `FLAG_ACTIVITY_NEW_TASK`.
                    currentActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(FileNameBuilders.builderFor("package:").append(currentActivity.getPackageName()).toString())).addFlags(268435456));
                }

                if (!granted) {
                    Toast.makeText(currentActivity, R.string.msg_popup_permission, 1).show();
                } else {
                    // After the second assignment, `popupList` is the same list object as
                    // `videos`, not a copy. A change through either field shows in both.
                    PlaylistState.popupList = new ArrayList<>();
                    PlaylistState.popupList = PlaylistState.videos;
                    // Takes the URL straight from the player, which is the item actually loaded
                    // even if the static field was not updated.
                    VideoPlayActivity.lastPlayedUrl = currentActivity.videoPlayer.getCurrentUrl().toString();

                    JZMediaManager.pause();
                    // The popup service receives its queue as a one-item `SinglePlayQueue`, built
                    // from these fixed `StreamItem` arguments.
                    SinglePlayQueue singleItemHandler = new SinglePlayQueue(new StreamItem(12, "", "", 2, "", "", 20));
                    Toast.makeText(currentActivity, R.string.popup_playing_toast, 0).show();
                    Intent popupIntent = new Intent(currentActivity, PopupVideoPlayer.class);

                    // Hand the play queue to the popup player through the serialized cache
                    SerializedCache serializedCache = SerializedCache.instance;
                    // A random UUID keys the cached clone. The service gets only this key in the
                    // intent, not the queue itself.
                    String cacheKey = UUID.randomUUID().toString();
                    LruCache<String, SerializedCache.CacheData> cache = SerializedCache.cache;
                    boolean stored = true;
                    // Locks the shared static `LruCache` while inserting. If cloning throws,
                    // `stored` turns false and the key is dropped.
                    synchronized (cache) {
                        try {
                            cache.put(cacheKey, new SerializedCache.CacheData<>(serializedCache.cloneObject(singleItemHandler, PlayQueue.class), PlayQueue.class));
                        } catch (Exception e) {
                            stored = false;
                        }
                    }
                    if (!stored) {
                        cacheKey = null;
                    }
                    // With no key the intent carries no "play_queue_key" extra. The service still
                    // starts, but with only the quality extra.
                    if (cacheKey != null) {
                        popupIntent.putExtra("play_queue_key", cacheKey);
                    }
                    popupIntent.putExtra("playback_quality", "360p");
                    currentActivity.startService(popupIntent);
                    int savedIndex = PlaylistState.count;
                    // Leaves the activity once the service is running. If `adOnBack` is set, an ad
                    // shows first.
                    currentActivity.onBackPressed();
                }
            }
        });
    }


    /**
     * Handles the overflow menu items. It returns true for each handled id and false for any
     * other. Every `Throwable` is rethrown unchanged through `sneakyThrow`, so nothing is wrapped
     * or swallowed here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menu) {
        boolean result = false;

        try {
            switch (menu.getItemId()) {
                case R.id.delete:
                    String videoPath = (String) videoPlayer.getCurrentUrl();
                    // The id at `currentIndex` is removed only if that index exists, so a shorter
                    // `videoIds` list cannot throw here.
                    if (currentIndex < PlaylistState.videoIds.size()) PlaylistState.videoIds.remove(currentIndex);
                    // `getCurrentUrl()` is typed `Object`, so `List.remove(Object)` runs. That
                    // removes the first entry equal to the URL, not an index.
                    boolean removed = PlaylistState.videos.remove(videoPlayer.getCurrentUrl());
                    PlaylistState.count = PlaylistState.videos.size();

                    File file = new File((String) videoPlayer.getCurrentUrl());
                    // Deletes the file, then its MediaStore row by absolute path, so the gallery
                    // stops listing it.
                    boolean deleted = file.delete();
                    deleteMediaStoreEntry(this, file);

                    // If the file is still there, deletion is retried through the canonical path.
                    // `deleteFile` then affects only a file of that name in the app's private
                    // storage.
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            getApplicationContext().deleteFile(file.getName());
                        }
                    }

                    // After the removal, the index either equals the new count, meaning the last
                    // entry was deleted, or points at the entry that followed. Example: [a,b,c] at
                    // index 1 deletes b, leaving [a,c] and count 2, so c plays. Deleting c at
                    // index 2 makes count 2, so the activity backs out.
                    if (currentIndex == PlaylistState.count) {
                        onBackPressed();
                    } else {
                        String nextVideoPath = PlaylistState.videos.get(currentIndex);
                        videoPlayer.setUp(nextVideoPath, 2, new File(nextVideoPath).getName());
                        Glide.with(this).load("").into(videoPlayer.thumbImageView);
                        JZVideoPlayer.setJzUserAction(new UserActionHandler());
                        videoPlayer.startVideo();
                        applyScreenOrientation();
                    }

                    // "videourl" is reset to "nourl" after a delete.
                    prefsEditor.putString("videourl", "nourl");
                    prefsEditor.commit();
                    result = true;
                    break;

                case R.id.info:
                    // Shows file details. Metadata keys 18, 19 and 9 are the video width, video
                    // height and duration in ms. The retriever is released before the dialog is
                    // built.
                    JZMediaManager.pause();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource((String) videoPlayer.getCurrentUrl());

                    int width = Integer.valueOf(retriever.extractMetadata(18));
                    int height = Integer.valueOf(retriever.extractMetadata(19));
                    String durationStr = retriever.extractMetadata(9);
                    retriever.release();

                    long durationMillis = Integer.parseInt(durationStr);
                    long durationMillisLong = (long) durationMillis;
                    // Hours, minutes and seconds are split from the total with `TimeUnit`.
                    // Example: 3,725,000 ms gives 1 h, 62−60=2 min and 3725−3720=5 s, so
                    // "01:02:05".
                    lengthText = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(durationMillisLong),
                            TimeUnit.MILLISECONDS.toMinutes(durationMillisLong)
                                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillisLong)),
                            TimeUnit.MILLISECONDS.toSeconds(durationMillisLong)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillisLong)));

                    File videoFile = new File((String) videoPlayer.getCurrentUrl());
                    long videoLength = videoFile.length();
                    String units = "";
                    // The date is the file's last-modified time in `Date.toString()` form.
                    Date lastModified = new Date(videoFile.lastModified());
                    dateText = String.valueOf(lastModified);
                    sizeText = "0";

                    if (videoLength > 0) {
                        int groupIndex = (int) (Math.log10((double) videoLength) / Math.log10(1024.0));
                        DecimalFormat nf = new DecimalFormat("#,##0.#");
                        double divisor = Math.pow(1024.0, groupIndex);
                        sizeText = nf.format((double) videoLength / divisor) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[groupIndex];
                    }

                    sizeText = units + sizeText + " (" + videoLength + ")";
                    // Formatted as "width x height", for example "1920 x 1080".
                    resolutionText = String.valueOf(width) + " x " + String.valueOf(height);
                    fileName = new File((String) videoPlayer.getCurrentUrl()).getName();
                    locationText = new File((String) videoPlayer.getCurrentUrl()).getParent();

                    VideoPlayActivity.DialogCallbacks infoHelper = helper;
                    Dialog dialog1 = new Dialog(this);
                    dialog1.requestWindowFeature(1);
                    dialog1.setCancelable(true);
                    dialog1.setContentView(R.layout.dialog_info);
                    TextView textTitle = (TextView) DialogViewFinder.findView(0, dialog1.getWindow(), dialog1, R.id.txttitle);
                    textTitle.setText("Video Info");
                    ((TextView) dialog1.findViewById(R.id.filename)).setText(fileName);
                    ((TextView) dialog1.findViewById(R.id.location)).setText(locationText);
                    ((TextView) dialog1.findViewById(R.id.length)).setText(lengthText);
                    ((TextView) dialog1.findViewById(R.id.size)).setText(sizeText);
                    ((TextView) dialog1.findViewById(R.id.date)).setText(dateText);
                    ((TextView) dialog1.findViewById(R.id.resolution)).setText(resolutionText);
                    // All dialog text is filled before `show()`. The listener receives only
                    // `helper`.
                    dialog1.setOnDismissListener(new VideoDismissListener(infoHelper));
                    dialog1.show();
                    result = true;
                    break;

                case R.id.play:
                    // Pauses, then asks about background playback. The same checkbox and dialog go
                    // to the "remember" button's listener, while the other button gets only the
                    // dialog.
                    JZMediaManager.pause();
                    VideoPlayActivity.DialogCallbacks playHelper = helper;
                    Dialog dialog2 = new Dialog(this);
                    dialog2.requestWindowFeature(1);
                    dialog2.setCancelable(true);
                    dialog2.setContentView(R.layout.dialog_play_background);
                    TextView textTitle1 = (TextView) DialogViewFinder.findView(0, dialog2.getWindow(), dialog2, R.id.title);
                    String videoName = new File((String) videoPlayer.getCurrentUrl()).getName();
                    String nameWithoutExt = videoName.substring(0, videoName.indexOf("."));
                    CheckBox checkBox = (CheckBox) dialog2.findViewById(R.id.checkbox);
                    ((Button) dialog2.findViewById(R.id.rename)).setOnClickListener(
                            new RememberCheckClickListener(playHelper, checkBox, dialog2));
                    ((Button) dialog2.findViewById(R.id.cancel)).setOnClickListener(
                            new NoRememberClickListener(playHelper, dialog2));
                    dialog2.setOnDismissListener(new DialogDismissListener(playHelper));
                    dialog2.show();
                    result = true;
                    break;

                case R.id.rename:
                    JZMediaManager.pause();
                    VideoPlayActivity.DialogCallbacks renameHelper = helper;
                    Dialog dialog3 = new Dialog(this);
                    dialog3.requestWindowFeature(1);
                    dialog3.setCancelable(true);
                    dialog3.setContentView(R.layout.dialog_rename);
                    ((TextView) DialogViewFinder.findView(0, dialog3.getWindow(), dialog3, R.id.title)).setTextColor(-3355444);
                    String currentName = new File((String) videoPlayer.getCurrentUrl()).getName();
                    // Pre-fills the input with the name up to its first dot. Example:
                    // "clip.final.mp4" gives "clip". Select-all lets typing replace it.
                    String baseName = currentName.substring(0, currentName.indexOf("."));
                    EditText nameInput = (EditText) dialog3.findViewById(R.id.vidname);
                    nameInput.setText(baseName);
                    nameInput.setSelectAllOnFocus(true);
                    ((Button) dialog3.findViewById(R.id.rename)).setOnClickListener(
                            new RenameClickListener(renameHelper, nameInput, dialog3));
                    ((Button) dialog3.findViewById(R.id.cancel)).setOnClickListener(
                            new CancelClickListener(renameHelper, dialog3));
                    // The rename and cancel listeners and the dismiss listener each receive
                    // `helper` to reach the activity.
                    dialog3.setOnDismissListener(new DismissRefreshListener(renameHelper));
                    dialog3.show();
                    result = true;
                    break;

                case R.id.share:
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", VideoUtils.mediaUri(this, (String) videoPlayer.getCurrentUrl(), "video/*"));
                    Intent chooser = Intent.createChooser(shareIntent, "Share image using");
                    startActivity(chooser);
                    result = true;
                    break;

                // Consumes the click. The tools submenu then opens with the header set in
                // `onMoreClick`.
                case R.id.tools:
                    result = true;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

        return result;
    }

    /**
     * Starts a new instance of this activity with the same "playid". The playlist state is static,
     * so the new instance plays `PlaylistState.position`.
     */
    public void posterClicked(View v) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("playid", playId);
        startActivity(intent);
    }

    public void closeClicked(View v) {
        onBackPressed();
    }

    /**
     * Removes every external video row whose DATA column equals the file's absolute path. The
     * deleted-row count is ignored.
     */
    public static void deleteMediaStoreEntry(Context context, File fileSelected) {
        final ContentResolver resolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{fileSelected.getAbsolutePath()};
        resolver.delete(filesUri, where, selectionArgs);
    }

    /**
     * True if any running service has the same fully qualified class name as `cls`. The loop scans
     * the whole list rather than stopping at the first match.
     */
    public final boolean isServiceRunning(Class<?> cls) {
        boolean filterEquals = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : ((ActivityManager) getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(serviceInfo.service.getClassName())) {
                filterEquals = true;
            }
        }
        return filterEquals;
    }

    /**
     * Marks the current video as watched in the Sugar ORM table. The table name is built from the
     * model name by `MediaJsonParser.toSnakeCase`, and only a status of "0" is changed to "1". An
     * empty result makes `get(0)` throw, and that, like every other exception here, is silently
     * ignored.
     */
    public void markVideoWatched() {
        if (PlaylistState.videoIds != null && PlaylistState.videoIds.size() > 0) {
            try {
                String tableName = MediaJsonParser.toSnakeCase("VisibleVideo");
                String query = "Select * from " + tableName + " WHERE videoid = ? LIMIT 1";
                List<VisibleVideo> videos = SugarRecord.findWithQuery(VisibleVideo.class, query, new String[]{PlaylistState.videoIds.get(currentIndex)});

                if (videos.get(0) != null && videos.get(0).getVideo_status().equals("0")) {
                    VisibleVideo video = videos.get(0);
                    video.setVideo_status("1");
                    VisibleVideo[] videosToUpdate = new VisibleVideo[]{video};
                    // Saved in a transaction. A record already at "1", or any other status, is
                    // left untouched.
                    SugarRecord.saveInTx(videosToUpdate);
                }
            } catch (Exception e) {
            }
        }
    }

    public void hideControls() {
        // 4 is `View.INVISIBLE`. The controls keep their layout space while hidden.
        videoPlayer.controlsView.setVisibility(4);
    }

    /**
     * Advances only when a next entry exists, with `PlaylistState.count` as the bound. The speed
     * label resets to "1X" whether or not it moves.
     */
    public void onNextClick(View v) {
        playbackSpeedButton.setBackground(getDrawable(R.drawable.round_controlls));
        playbackSpeedButton.setText("1X");
        String nextVideoUrl = "";
        nextButton.requestFocusFromTouch();
        if (currentIndex < PlaylistState.count - 1) {
            currentIndex++;
            PlaylistState.position = currentIndex;
            // Must run before `setUp`. `getCurrentUrl` and the position still refer to the
            // outgoing video, whose progress is saved here.
            resumeDatabase.updateResume((String) videoPlayer.getCurrentUrl(), JZMediaManager.getCurrentPosition());
            nextVideoUrl = PlaylistState.videos.get(currentIndex);
            lastPlayedUrl = nextVideoUrl;
            Glide.with(this).load(PlaylistState.videos.get(PlaylistState.position)).into(videoPlayer.thumbImageView);
            JZMediaManager.pause();
            // Reads or creates the record for the new entry. A non-zero position routes through
            // `resumePlayback`, otherwise the video starts fresh.
            loadResumeRecord(nextVideoUrl);
            if (resumePosition != 0) {
                resumePlayback();
            } else {
                videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());
                Glide.with(this).load(PlaylistState.videos.get(PlaylistState.position)).into(videoPlayer.thumbImageView);
                JZVideoPlayer.setJzUserAction(new UserActionHandler());
                videoPlayer.startVideo();
            }
            applyScreenOrientation();
        }
    }

    /**
     * Mirror of `onNextClick`, going back one entry. It stops at index 0 and also clears the
     * subtitle text.
     */
    public void onPreviousClick(View v) {
        playbackSpeedButton.setBackground(getDrawable(R.drawable.round_controlls));
        playbackSpeedButton.setText("1X");
        String prevVideoUrl = "";
        previousButton.requestFocusFromTouch();
        if (currentIndex > 0) {
            currentIndex--;
            PlaylistState.position = currentIndex;
            resumeDatabase.updateResume((String) videoPlayer.getCurrentUrl(), JZMediaManager.getCurrentPosition());
            prevVideoUrl = PlaylistState.videos.get(currentIndex);
            lastPlayedUrl = prevVideoUrl;
            Glide.with(this).load(PlaylistState.videos.get(PlaylistState.position)).into(videoPlayer.thumbImageView);
            JZMediaManager.pause();
            loadResumeRecord(prevVideoUrl);
            if (resumePosition != 0) {
                resumePlayback();
            } else {
                videoPlayer.setUp(PlaylistState.videos.get(PlaylistState.position), 2, new File(PlaylistState.videos.get(PlaylistState.position)).getName());
                Glide.with(this).load(PlaylistState.videos.get(PlaylistState.position)).into(videoPlayer.thumbImageView);
                JZVideoPlayer.setJzUserAction(new UserActionHandler());
                videoPlayer.startVideo();
            }
            applyScreenOrientation();
            subtitleView.setText("");
        }
    }

    /**
     * Toggles between stretching the picture to the surface container and the video's native size,
     * tracked by the parity of `fullscreenToggleCount`. Example: the 1st click stretches, the 2nd
     * restores, the 3rd stretches again. On a square display the stretch is skipped, but the icon
     * and counter still change.
     */
    public void onFullscreenClick(View v) {
        fullscreenButton.requestFocusFromTouch();
        if (fullscreenToggleCount % 2 == 0) {
            fullscreenButton.setImageResource(R.drawable.normal_screen);
            Display display = getWindowManager().getDefaultDisplay();

            if (display.getWidth() != display.getHeight()) {
                int displayWidth = display.getWidth();
                int displayHeight = display.getHeight();

                int containerWidth = surfaceContainer.getMeasuredWidth();
                int containerHeight = surfaceContainer.getMeasuredHeight();

                String containerWidthStr = String.valueOf(containerWidth);
                String containerHeightStr = String.valueOf(containerHeight);
                // Uses the container's measured size, so it needs a completed layout pass. Before
                // one, both values are 0.
                JZMediaManager.textureView.setVideoSize(containerWidth, containerHeight);
            }
        } else {
            JZMediaManager.textureView.setVideoSize(JZMediaManager.instance().currentVideoWidth, JZMediaManager.instance().currentVideoHeight);
            fullscreenButton.setImageResource(R.drawable.full_screen);
        }
        fullscreenToggleCount++;
    }

    /**
     * Flips orientation from the current display shape. A wider-than-tall display requests
     * portrait (1). A portrait or square display requests sensor landscape (6).
     */
    public void onOrientationClick(View v) {
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = 1;

        if (display.getWidth() == display.getHeight()) {
            rotation = 3;
        } else if (display.getWidth() < display.getHeight()) {
            rotation = 1;
        } else if (display.getWidth() > display.getHeight()) {
            rotation = 2;
        }

        if (rotation == 2) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(6);
        }

        // Resets to native size and an even count, so after rotating, the next fullscreen click
        // stretches again.
        fullscreenToggleCount = 0;
        JZMediaManager.textureView.setVideoSize(JZMediaManager.instance().currentVideoWidth, JZMediaManager.instance().currentVideoHeight);
    }

    /**
     * The button text is the state. Each click moves the label through "1X", "1.5X", "2.0X",
     * "2.5X", "3.0X", "0.5X" and back to "1X", passing that branch's own rate to the player.
     */
    public void onSpeedClick(View v) {
        float speed = 1.0f;

        if (playbackSpeedButton.getText().equals("1X")) {
            speed = 1.25f;
            playbackSpeedButton.setBackground(getDrawable(R.drawable.video_speed_bg));
            playbackSpeedButton.setText("1.5X");
        } else if (playbackSpeedButton.getText().equals("1.5X")) {
            speed = 1.5f;
            playbackSpeedButton.setText("2.0X");
        } else if (playbackSpeedButton.getText().equals("2.0X")) {
            speed = 1.75f;
            playbackSpeedButton.setText("2.5X");
        } else if (playbackSpeedButton.getText().equals("2.5X")) {
            speed = 2.0f;
            playbackSpeedButton.setText("3.0X");
        } else if (playbackSpeedButton.getText().equals("3.0X")) {
            speed = 0.75f;
            playbackSpeedButton.setText("0.5X");
        } else {
            // From "0.5X" the rate is set to 1.0 here and the method returns early. A label
            // outside the cycle returns without changing the speed.
            if (playbackSpeedButton.getText().equals("0.5X")) {
                ((PlayerInitializer) JZMediaManager.instance().jzMediaInterface).setSpeed(1.0F);
                playbackSpeedButton.setText("1X");
                playbackSpeedButton.setBackground(getDrawable(R.drawable.round_controlls));
            }
            return;
        }

        ((PlayerInitializer) JZMediaManager.instance().jzMediaInterface).setSpeed(speed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every pause. It saves the current URL, decides between handing audio to the
     * background service or stopping it, then stores the resume position and releases the player.
     * Any error in that last block is printed, so a failed release does not crash the pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!playId.equals("two")) {
            if (!PlaylistState.videos.isEmpty()) {
                // The URL is stored only for a position other than 0, so the first entry never
                // overwrites "videourl".
                if (PlaylistState.position != 0) {
                    String playlistString = PlaylistState.videos.toString();
                    String currentUrl = PlaylistState.videos.get(PlaylistState.position);
                    prefsEditor.putString("videourl", currentUrl);
                    prefsEditor.commit();
                }
            }
        }

        // `pauseTimestamp` and the "url" extra are filled before the service starts. The flag is
        // cleared so the next pause stops the service unless it is requested again.
        if (backgroundPlayRequested) {
            pauseTimestamp = JZMediaManager.getCurrentPosition();
            Intent serviceIntent = backgroundIntent;
            String urlString = String.valueOf(videoPlayer.getCurrentUrl());
            serviceIntent.putExtra("url", urlString);
            startService(backgroundIntent);
            backgroundPlayRequested = false;
        } else {
            stopService(backgroundIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification this app has posted, not just the background player's.
            notificationManager.cancelAll();
        }

        try {
            String url = (String) videoPlayer.getCurrentUrl();
            long currentTime = JZMediaManager.getCurrentPosition();
            resumeDatabase.updateResume(url, currentTime);
            JZMediaManager.getCurrentPosition();
            JZMediaManager.pause();
            // The position is saved before `pause()` and `release()`, while the player still
            // reports the current video.
            videoPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes `resumeUrl` and `resumePosition` for the current entry without inserting a row. It
     * then stops the background service and clears notifications, so audio does not carry on next
     * to the foreground player.
     */
    @Override
    public void onResume() {
        super.onResume();

        Cursor cursor = resumeDatabase.getResume(PlaylistState.videos.get(PlaylistState.position));
        String url = "";
        if (cursor.getCount() == 0) {
            resumeUrl = null;
            resumePosition = 0L;
        } else {
            while (cursor.moveToNext()) {
                cursor.getString(1);
                cursor.getLong(2);
                url = cursor.getString(0);
                resumeUrl = cursor.getString(1);
                resumePosition = cursor.getLong(2);
            }
        }
        cursor.close();

        isServiceRunning(BackgroundSoundService.class);
        stopService(backgroundIntent);
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Reapplies the same immersive flags set in `onCreate` each time the window regains focus. The
     * flags need API 19+.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // `T` is inferred as `RuntimeException` at the call site, so callers need not declare
        // checked exceptions. The `RuntimeException` return type lets callers write `throw
        // sneakyThrow(t)`.
        throw (T) thrown;
    }

    /**
     * A no-op listener installed through `setJzUserAction` before each start, so player action
     * events are received and ignored.
     */
    public class UserActionHandler implements JZUserAction {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
        }
    }

    /**
     * Lets the dialog listener classes reach this activity through `videoActivity` without holding
     * their own reference.
     */
    public class DialogCallbacks {
        public final VideoPlayActivity videoActivity = VideoPlayActivity.this;
    }

}
