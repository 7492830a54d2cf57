/*
 * Full-screen ExoPlayer screen that plays entries from a serializable list of VideoItem objects
 * passed in the launching Intent. It starts at the "position" extra and moves through the list
 * with the next and previous buttons. Each track change releases the current SimpleExoPlayer,
 * builds a new one, reattaches the one shared Player.EventListener and prepares a progressive
 * source from the item's path. Vertical swipes on the player view change window brightness on the
 * left half and music-stream volume on the right half, and horizontal swipes seek. Playback stops
 * in onPause and is prepared again in onResume, and the player is released in onDestroy.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import dialogs.CancelDialogClick;
import timing.HideSystemBarsTask;
import dialogs.PropertiesDialog;
import dialogs.SettingsDialogClick;

import models.ShareHelper;
import models.VideoItem;

import java.util.List;
import java.util.Timer;

import androidx.appcompat.view.SupportMenuInflater;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

/**
 * Implementing both listener interfaces lets one onClick serve every control button and one
 * onMenuItemClick serve the options popup.
 */
public class ActivityVideoPlayer extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public PlayerView playerView;
    public List<VideoItem> playList;
    public WindowManager.LayoutParams windowAttributes;
    public SimpleExoPlayer player;
    public TextView titleText;
    public ImageButton rotateButton;
    public ImageButton lockButton;
    public ImageButton unlockButton;
    public ImageButton cropButton;
    public ImageButton repeatButton;
    public ImageButton shareButton;
    public ImageButton backButton;
    public ImageButton playListButton;
    public ImageButton equalizerButton;
    public TextView speedText;
    public ImageButton popupButton;
    public ImageButton nextButton;
    public ImageButton prevButton;
    /**
     * Cached once in onCreate from the list size; the next button compares the incremented index
     * against it.
     */
    public int playListSize;
    /**
     * Index into playList of the item on screen. The next and previous buttons change it before
     * loading, and the player listener syncs it when the player's window index changes.
     */
    public int currentIndex;
    /**
     * Written only by the player listener: false while playing and ready, otherwise true exactly
     * when playWhenReady is false.
     */
    public boolean paused = false;
    public Timer hideTimer;
    public Player.EventListener playerListener;
    /**
     * Flipped by the lock button and by toggleControls. While true, onScroll makes no brightness,
     * volume or seek change.
     */
    public Boolean controlsLocked = false;
    /**
     * Set once in onCreate from the real display metrics at launch: width in portrait, height in
     * landscape. It sizes the title and sets the left/right split point for vertical swipes.
     */
    public int videoWidth;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * A value of -1 means no brightness gesture is active. The first brightness swipe reads the
     * window's current value into it, and a finger-up resets it to -1.
     */
    public float initialBrightness = -1;
    public int spareCounter = 0;
    /**
     * Holds the last resize mode applied by the crop button; its initial 0 is the value onClick
     * treats as the start of its cycle.
     */
    public int cropMode = 0;
    /**
     * A value of -1 means no volume gesture is active. The first right-half vertical swipe reads
     * the stream volume into it, and a finger-up resets it to -1.
     */
    public int savedVolume = -1;
    public LinearLayout brightnessBox;
    public LinearLayout fastForwardBox;
    public LinearLayout volumeBox;
    public ImageView volumeIcon;
    public TextView brightnessText;
    public TextView fastForwardText;
    public TextView fastForwardTargetText;
    public TextView fastForwardAllText;
    public TextView volumeText;
    public DisplayMetrics displayMetrics;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Immersive full-screen flags, applied again each time the window regains focus.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the permission request
        if (requestCode == 2084) {
            // On any result other than RESULT_OK the dialog is built and shown, and finish() is
            // called right after show() without waiting for a button choice.
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVideoPlayer.this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new SettingsDialogClick(this));
                builder.setNegativeButton("Cancel", new CancelDialogClick(this));
                builder.show();
                finish();
            }
        } else {
            // Every other request code is handled by BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Playback stops before either the ad route or the default back handling, so audio does
        // not continue during either one.
        player.stop(false);
        if (AdManager.adConfig.adOnBack) {
            // Back navigation is deferred to the callback handed to showAdThen. It goes through
            // the dispatcher rather than calling this override again.
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == shareButton) {
            // Show the options popup anchored to the share button
            PopupMenu popUp = new PopupMenu(ActivityVideoPlayer.this, shareButton);
            // Item clicks from the popup arrive in onMenuItemClick on this activity.
            popUp.setOnMenuItemClickListener(ActivityVideoPlayer.this);

            SupportMenuInflater inflater = new SupportMenuInflater(this);
            inflater.inflate(R.menu.player_option, popUp.getMenu());
            popUp.show();
        } else if (v == lockButton) {
            // Locking hides the three control bars and leaves only the unlock button visible. That
            // button calls toggleControls, which flips the flag back and shows the bars again.
            controlsLocked = !controlsLocked;
            ((LinearLayout) findViewById(R.id.bottom_control)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.center_left_control)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.top_control)).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
        } else if (v == nextButton) {
            // The index is incremented before the bounds check. For example, with 3 items at index
            // 2 it becomes 3, which is not below 3, so playback stops and the screen finishes.
            currentIndex++;
            if (currentIndex < playListSize) {
                player.stop(false);
                // The old player is released before the new one is built. The shared listener is
                // then added to the new player so index and pause tracking keep working.
                player.release();
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                player.addListener(playerListener);
                ProgressiveMediaSource.Factory mediaSourceBuilder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                mediaSourceBuilder.setExtractorsFactory(new DefaultExtractorsFactory());
                player.prepare(mediaSourceBuilder.createMediaSource(Uri.parse(playList.get(currentIndex).path)));
                playerView.setPlayer(player);
                player.setPlayWhenReady(true);
                player.seekTo(currentIndex);
                titleText.setText(playList.get(currentIndex).title);
            } else {
                player.stop(false);
                finish();
            }
        } else if (v == prevButton) {
            currentIndex--;
            // Stepping back from index 0 gives -1. The index is clamped to 0 and the first item is
            // reloaded from the start.
            if (currentIndex < 0) {
                player.stop(false);
                player.release();
                currentIndex = 0;
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                player.addListener(playerListener);
                ProgressiveMediaSource.Factory mediaSourceBuilder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                mediaSourceBuilder.setExtractorsFactory(new DefaultExtractorsFactory());
                player.prepare(mediaSourceBuilder.createMediaSource(Uri.parse(playList.get(currentIndex).path)));
                playerView.setPlayer(player);
                player.setPlayWhenReady(true);
                player.seekTo(currentIndex);
                titleText.setText(playList.get(currentIndex).title);
            } else {
                // For any index still in range, the previous item is loaded with the same release,
                // rebuild and prepare sequence.
                player.stop(false);
                player.release();
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                player.addListener(playerListener);
                ProgressiveMediaSource.Factory mediaSourceBuilder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                mediaSourceBuilder.setExtractorsFactory(new DefaultExtractorsFactory());
                player.prepare(mediaSourceBuilder.createMediaSource(Uri.parse(playList.get(currentIndex).path)));
                playerView.setPlayer(player);
                player.setPlayWhenReady(true);
                player.seekTo(currentIndex);
                titleText.setText(playList.get(currentIndex).title);
            }

        } else if (v == unlockButton) {
            toggleControls();
        } else if (v == cropButton) {
            // Each click advances the resize mode: 0 to FILL, FILL to ZOOM, ZOOM to FIT.
            // RESIZE_MODE_FIT is 0 in AspectRatioFrameLayout, so the next click starts the cycle
            // again.
            if (cropMode == 0) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                cropMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                cropButton.setImageResource(R.drawable.ic_fullscreen);
            } else if (cropMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                cropButton.setImageResource(R.drawable.ic_fullscreen);
                cropMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            } else if (cropMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                cropButton.setImageResource(R.drawable.ic_fullscreen);
                cropMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
        } else if (v != speedText) {
            // Clicks on the speed label fall through with no action; among the remaining views
            // only the rotate button is handled here.
            if (v == rotateButton) {
                // Portrait switches to sensor landscape, which allows either landscape side. Any
                // other orientation forces portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title takes the full videoWidth in landscape and one seventh of it in portrait. For
        // example, a videoWidth of 1080 gives 154 px in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = this.titleText.getLayoutParams();
            layoutParams.width = videoWidth;
            this.titleText.setLayoutParams(layoutParams);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = this.titleText.getLayoutParams();
            layoutParams.width = videoWidth / 7;
            this.titleText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is removed
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.player_activity_video_player);
        playerView = findViewById(R.id.player_view);
        titleText = findViewById(R.id.title);
        rotateButton = findViewById(R.id.rotate);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        cropButton = findViewById(R.id.exo_crop);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);
        playListButton = findViewById(R.id.playList);
        equalizerButton = findViewById(R.id.ivEqualizer);
        speedText = findViewById(R.id.pspeed);
        repeatButton = findViewById(R.id.repeat);
        popupButton = findViewById(R.id.popup);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);

        volumeIcon = findViewById(R.id.app_video_volume_icon);
        ImageView brightnessIcon = findViewById(R.id.app_video_brightness_icon);
        brightnessText = findViewById(R.id.app_video_brightness);
        fastForwardText = findViewById(R.id.app_video_fastForward);
        fastForwardAllText = findViewById(R.id.app_video_fastForward_all);
        fastForwardTargetText = findViewById(R.id.app_video_fastForward_target);
        volumeText = findViewById(R.id.app_video_volume);
        brightnessBox = findViewById(R.id.app_video_brightness_box);
        fastForwardBox = findViewById(R.id.app_video_fastForward_box);
        volumeBox = findViewById(R.id.app_video_volume_box);


        Intent intent = getIntent();
        // The index defaults to 0 when the extra is absent.
        currentIndex = intent.getIntExtra("position", 0);
        // The list arrives through Java serialization, so VideoItem instances must be Serializable
        // and this cast is unchecked.
        playList = (List<VideoItem>) getIntent().getSerializableExtra("list");
        playListSize = playList.size();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas covered by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A final local copy is taken so the anonymous listener below can capture the list.
        final List<VideoItem> playList = this.playList;

        windowAttributes = getWindow().getAttributes();
        getWindow().setAttributes(windowAttributes);
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(
                new DefaultLoadControl()).build();
        // Each source reads the item's path through Uri.parse with a default data source.
        // DefaultExtractorsFactory picks the extractor from the container format.
        ProgressiveMediaSource.Factory mediaSourceBuilder = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(getBaseContext(),
                        Util.getUserAgent(getBaseContext(),
                                getBaseContext().getString(R.string.app_name))));
        mediaSourceBuilder.setExtractorsFactory(new DefaultExtractorsFactory());
        player.prepare(mediaSourceBuilder.createMediaSource(Uri.parse(playList.get(currentIndex).path)));

        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.seekTo(currentIndex);

        // The listener is stored in the field as it is added, so the next and previous handlers
        // can attach the same instance to each new player.
        player.addListener(playerListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // Because the listener is shared, this stops whichever player is current in the
                // field, not necessarily the one that raised the error.
                player.stop(false);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object o, int i) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public void onLoadingChanged(boolean b) {
            }

            @Override
            public void onPlaybackStateChanged(int i) {
            }

            @Override
            public void onIsLoadingChanged(boolean b) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // For example, playWhenReady true while buffering leaves paused false, and
                // playWhenReady false in any state sets it true.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    paused = false;
                } else {
                    paused = !playWhenReady;
                }
            }

            @Override
            public void onPositionDiscontinuity(int i) {
                // The title is updated only when the window index differs from the tracked index
                // and the timeline holds more than one window.
                int tempIndex = player.getCurrentWindowIndex();
                if (tempIndex != currentIndex && player.getCurrentTimeline().getWindowCount() > 1) {
                    currentIndex = tempIndex;
                    titleText.setText(playList.get(currentIndex).title);
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int i) {
            }

            @Override
            public void onRepeatModeChanged(int i) {
            }

            @Override
            public void onIsPlayingChanged(boolean b) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int i) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int i) {
            }
        });

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playListButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        popupButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        // String.format with "%s" on 0.0f shows the label as "0.0".
        speedText.setText(String.format("%s", 0.0f));

        // In portrait the width is the short side; in landscape, the height is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoWidth = displayMetrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = this.titleText.getLayoutParams();
            layoutParams.width = videoWidth / 7;
            this.titleText.setLayoutParams(layoutParams);
        } else {
            videoWidth = displayMetrics.heightPixels;
            ViewGroup.LayoutParams layoutParams = this.titleText.getLayoutParams();
            layoutParams.width = videoWidth;
            this.titleText.setLayoutParams(layoutParams);
        }
        if (playList != null) {
            titleText.setText(playList.get(currentIndex).title);
        } else {
            titleText.setText(getString(R.string.app_name));
        }

        // Touches on the player view go to SwipeGestureListener first, through this detector.
        GestureDetector gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        this.playerView.setClickable(true);
        this.playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector consumes every down, because onDown always returns true, and every
                // scroll step. Other events fall through to the finger-up check.
                if (gestureDetector.onTouchEvent(event))
                    return true;

                // Scroll has ended, hide the slide progress.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // Resetting both sentinels to -1 makes the next gesture read fresh volume and
                    // brightness baselines instead of applying offsets to stale ones.
                    savedVolume = -1;
                    initialBrightness = -1;
                    brightnessBox.setVisibility(View.GONE);
                    volumeBox.setVisibility(View.GONE);
                    fastForwardBox.setVisibility(View.GONE);


                }
                // Events the detector did not consume are left to the view's own handling.
                return false;
            }
        });

        hideTimer = new Timer();
        // The task first runs after 800 ms and then every 500 ms on the Timer's own thread. The
        // timer is cancelled in finish and onDestroy.
        hideTimer.scheduleAtFixedRate(new HideSystemBarsTask(this), 800, 500);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_share:
                // Share stops playback, passes the current title and path to ShareHelper, and then
                // leaves through onBackPressed, which may show an ad first.
                player.stop(false);
                ShareHelper.shareContent(this, playList.get(currentIndex).title,
                        playList.get(currentIndex).path);
                onBackPressed();
                break;
            case R.id.option_properties:
                PropertiesDialog.show(this, playList.get(currentIndex));
                break;
        }
        // Returning true marks the click as consumed for every item id, including unmatched ones.
        return true;
    }

    @Override
    public void onPause() {
        // stop(false) keeps the prepared source, so the no-argument prepare() in onResume can
        // reload it. A locked screen is unlocked so the controls are visible on return.
        player.stop(false);
        if (controlsLocked) {
            toggleControls();
        }
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /**
     * Converts milliseconds to whole seconds, then splits them. For example, 3725000 ms is 3725 s,
     * which becomes "01:02:05"; 88125 ms becomes "01:28", because the hour field is dropped when
     * it is zero.
     */
    public final String formatTime(long length) {
        String hms;
        int duration = (int) (length / 1000);
        int second = duration % 60;
        int minute = (duration / 60) % 60;
        int hour = duration / 3600;
        if (hour > 0) {
            hms = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            hms = String.format("%02d:%02d", minute, second);
        }
        return hms;
    }

    /**
     * The flag is flipped rather than set to false, so callers check controlsLocked first (as
     * onPause does) when they only want to unlock.
     */
    public final void toggleControls() {
        controlsLocked = !controlsLocked;
        ((LinearLayout) findViewById(R.id.bottom_control)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.center_left_control)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.top_control)).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Per-gesture state: onDown resets firstScroll, and the first onScroll of a gesture fixes the
     * axis, the screen half and the seek start for the whole gesture.
     */
    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        public boolean firstScroll;
        public boolean rightHalfScroll;
        public boolean horizontalScroll;
        public long seekStart;

        @Override
        public boolean onDown(MotionEvent e) {
            this.firstScroll = true;
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Every touch-down toggles controller visibility, including while the controls are
                // locked.
                if (playerView.isControllerVisible()) {
                    playerView.hideController();
                } else {
                    playerView.showController();
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float startX = e1.getX();
            float oldY = e1.getY(), newY = e2.getY();
            float distance = oldY - newY;
            float moveX = startX - e2.getX();
            if (firstScroll) {
                // The axis is decided only from the first scroll step's deltas. For example, a
                // step of dx 12 and dy 5 makes the whole gesture a seek, even if it later turns
                // vertical.
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                // The split point is half of videoWidth, compared against the gesture's starting
                // x.
                rightHalfScroll = startX > videoWidth * 0.5f;
                // The playback position is captured at gesture start. Each step seeks relative to
                // this snapshot using the total movement from the first touch, so steps do not
                // accumulate.
                seekStart = player.getCurrentPosition();
                firstScroll = false;
            }
            // If the first slide is vertical, the left half of the screen slide is the adjustment brightness, the right side is the volume.
            if (!horizontalScroll) {
                // distance is start y minus current y, so an upward swipe is positive. It is
                // expressed as a fraction of the view height.
                float percent = distance / playerView.getHeight();
                if (!controlsLocked) {
                    // left screen:brightness right screen:volume
                    if (rightHalfScroll) {
                        if (savedVolume == -1) {
                            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (savedVolume < 0)
                                savedVolume = 0;
                        }

                        // For example, a 300 px upward swipe on a 1080 px view gives 0.277. With
                        // maxVolume 15, that is (int)4.16 = 4, added to a saved volume of 7 for
                        // 11, then clamped to the range 0 to maxVolume.
                        int volume = (int) (percent * maxVolume) + savedVolume;
                        if (volume > maxVolume) {
                            volume = maxVolume;
                        } else if (volume < 0) {
                            volume = 0;
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        // 11 of 15 gives 73, shown as "73%". A result of 0 shows "off" and the
                        // muted icon.
                        int mVolume = (int) (((double) volume * 1.00 / maxVolume) * 100);
                        String s = mVolume + "%";
                        if (mVolume == 0) {
                            s = "off";
                        }
                        volumeIcon.setImageResource(mVolume == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);

                        brightnessBox.setVisibility(View.GONE);
                        volumeBox.setVisibility(View.VISIBLE);
                        volumeText.setVisibility(View.VISIBLE);

                        volumeText.setText(s);

                    } else {
                        // The window value is read once per gesture. A value of 0 or below, such
                        // as the default -1 meaning no override, starts from 0.5; values between 0
                        // and 0.01 are raised to 0.01.
                        if (initialBrightness < 0) {
                            initialBrightness = getWindow().getAttributes().screenBrightness;
                            if (initialBrightness <= 0.00f)
                                initialBrightness = 0.50f;
                            if (initialBrightness < 0.01f)
                                initialBrightness = 0.01f;

                        }

                        brightnessBox.setVisibility(View.VISIBLE);
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        // For example, a baseline of 0.5 plus a swipe fraction of 0.2 gives 0.7,
                        // shown as "70%". The result is clamped between 0.01 and 1.0.
                        attributes.screenBrightness = initialBrightness + percent;
                        if (attributes.screenBrightness > 1.0f)
                            attributes.screenBrightness = 1.0f;
                        else if (attributes.screenBrightness < 0.01f)
                            attributes.screenBrightness = 0.01f;

                        brightnessText.setText((((int) (attributes.screenBrightness * 100))) + "%");
                        getWindow().setAttributes(attributes);
                    }
                }
            } else {
                if (!controlsLocked) {
                    // moveX is start x minus current x, so a rightward swipe gives a positive
                    // fraction of the view width.
                    float percent = -moveX / playerView.getWidth();
                    long position = seekStart;
                    long mDuration = player.getDuration();
                    // The reach is the smaller of 100 s and the time remaining after the start
                    // position. For example, at 60 s into a 600 s video, a 540 px swipe right on a
                    // 1920 px view gives 0.28125 of 100000 ms, so delta is 28125 and the target is
                    // 88125 ms.
                    long deltaMax = Math.min(100000, mDuration - position);
                    long delta = (long) (deltaMax * percent);
                    long newPosition = delta + position;
                    if (newPosition > mDuration) {
                        newPosition = mDuration;
                    } else if (newPosition <= 0) {
                        newPosition = 0;
                        delta = -position;
                    }
                    // Cast then integer division truncates toward zero. For example, 28125 ms
                    // shows "+28s", and any move under one second shows nothing.
                    int showDelta = (int) delta / 1000;
                    if (showDelta != 0) {
                        fastForwardBox.setVisibility(View.VISIBLE);
                        String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
                        fastForwardText.setText(text + "s");
                        fastForwardTargetText.setText(formatTime(newPosition) + "/");
                        fastForwardAllText.setText(formatTime(mDuration));
                        // The seek happens only when the shown delta is at least one whole second,
                        // so tiny movements do not trigger seeks.
                        player.seekTo(newPosition);
                    }

                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    @Override
    public void finish() {
        // The timer is cancelled here and the field is set to null, so onDestroy skips a second
        // cancel after finish.
        super.finish();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player in the field is the latest one built, since next and previous release the
        // older instances when they replace them.
        player.release();
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prepares again the source kept by stop(false) in onPause, so playback can resume after
        // returning to the screen.
        player.prepare();
    }


}
