/*
 * Plays media files from a serialized playlist passed in the launching intent, one entry at a
 * time, in a full-screen ExoPlayer activity with touch gestures for volume, brightness and
 * seeking. onCreate reads the start index and the playlist, builds a player for that entry, wires
 * every control button to onClick, and sends touches on the player view through
 * VideoGestureListener. The next and previous buttons release the current player and build a new
 * one for the neighbouring entry, so the player field is replaced in place and the gesture code
 * reads whichever instance is current. The lock button and showControls each flip the locked flag,
 * and while it is set the gestures change nothing. A repeating timer started at the end of
 * onCreate is cancelled in finish or onDestroy.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import dialogs.CancelDialogClick;
import timing.HideSystemBarsTask;
import dialogs.SettingsDialogClick;

import models.PlaylistItem;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.util.List;
import java.util.Objects;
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

public class ActivityVideoPrivate extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public static final int INITIAL_POSITION = 0;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ImageButton backButton, rotateButton, repeatButton, lockButton, unlockButton, cropButton, popupButton, nextButton, prevButton, shareButton, playListButton, equalizerButton;
    public TextView titleText, speedText;
    public List<PlaylistItem> playlist;
    public int currentIndex, playlistSize;
    public Timer timer;
    /**
     * Resize mode last applied to playerView; the crop button cycles it 0 → 3 → 4 → 0, and any
     * other value makes that button do nothing.
     */
    public int resizeMode = 0;
    public boolean buffering = false;
    public WindowManager.LayoutParams windowAttributes;
    /**
     * Flipped by the lock button and again by showControls, so the two calls must stay paired;
     * gestures check it before changing anything.
     */
    public Boolean locked = false;
    public LinearLayout brightnessBox, fastForwardBox, volumeBox;
    public TextView fastForwardTargetText, fastForwardAllText, fastForwardText, volumeText, brightnessText;
    /**
     * -1 means no brightness gesture is under way; the first vertical drag on the left half reads
     * the window brightness into it, and lifting the finger resets it to -1.
     */
    public float savedBrightness = -1;
    public ImageView volumeIcon;
    public AudioManager audioManager;
    /**
     * volumeBase follows the same -1 rule as savedBrightness: the first volume drag reads the
     * current music-stream volume and finger-up clears it.
     */
    public int seekBase = 0, volumeBase = -1, maxVolume;
    /**
     * Set once in onCreate from the display metrics and reused by onConfigurationChanged to size
     * the title.
     */
    public int screenWidth;
    public DisplayMetrics displayMetrics;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 2112 is handled here; any other code goes to the base class unchanged.
        if (requestCode == 2112) {
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new SettingsDialogClick(this));
                builder.setNegativeButton("Cancel", new CancelDialogClick(this));
                builder.show();
                // The activity finishes straight after show(), so the dialog buttons act on an
                // activity that is already finishing.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Playback stops before any ad or navigation, so audio does not keep playing behind an ad.
        player.stop(false);
        // With the flag from the ad configuration set, the back navigation runs only after
        // showAdThen calls the lambda; otherwise it runs at once.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(() -> getOnBackPressedDispatcher().onBackPressed());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == shareButton) {
            // The share button only opens a popup of the player_option menu; the choice is handled
            // by onMenuItemClick.
            PopupMenu popupMenu = new PopupMenu(this, shareButton);
            popupMenu.setOnMenuItemClickListener(this);
            new SupportMenuInflater(this).inflate(R.menu.player_option, popupMenu.getMenu());
            popupMenu.show();
        } else if (view == lockButton) {
            // Hides the three control groups and shows only the unlock button; tapping unlock
            // calls showControls, which flips locked back and undoes these visibility changes.
            locked = !locked;
            findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
        } else if (view == nextButton) {
            // The index is advanced before the check, so on the last entry it ends one past the
            // end and the activity finishes instead of loading.
            currentIndex++;
            if (currentIndex < playlistSize) {
                player.stop(false);
                player.release();
                // A fresh player is built rather than reusing the old one, because the old one was
                // just released and cannot be prepared again.
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(),
                        Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                builder.setExtractorsFactory(new DefaultExtractorsFactory());
                // Each entry's path is parsed as a URI and played as a single progressive source,
                // so the player's timeline holds one item at a time.
                player.prepare(builder.createMediaSource(Uri.parse(playlist.get(currentIndex).path)));
                playerView.setPlayer(player);
                player.setPlayWhenReady(true);
                player.seekTo(currentIndex);
            } else {
                player.stop(false);
                finish();
            }
        } else if (view == prevButton) {
            // Going back from index 0 yields -1, which the first branch clamps to 0 and reloads
            // the first entry; otherwise the earlier entry is loaded.
            currentIndex--;
            if (currentIndex < 0) {
                player.stop(false);
                player.release();
                currentIndex = 0;
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(),
                        Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                builder.setExtractorsFactory(new DefaultExtractorsFactory());
                player.prepare(builder.createMediaSource(Uri.parse(playlist.get(currentIndex).path)));
            } else {
                player.stop(false);
                player.release();
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(),
                        Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
                builder.setExtractorsFactory(new DefaultExtractorsFactory());
                player.prepare(builder.createMediaSource(Uri.parse(playlist.get(currentIndex).path)));
            }
            // Both branches above leave a newly prepared player, so attaching it to the view and
            // starting playback is done once here.
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.seekTo(currentIndex);
        } else if (view == unlockButton) {
            showControls();
        } else if (view == cropButton) {
            // Example: a first tap moves from 0 to 3, a second to 4, a third back to 0; the icon
            // is set to the same drawable in every step.
            if (resizeMode == 0) {
                playerView.setResizeMode(3);
                resizeMode = 3;
                cropButton.setImageResource(R.drawable.ic_fullscreen);
            } else if (resizeMode == 3) {
                playerView.setResizeMode(4);
                cropButton.setImageResource(R.drawable.ic_fullscreen);
                resizeMode = 4;
            } else if (resizeMode == 4) {
                playerView.setResizeMode(0);
                cropButton.setImageResource(R.drawable.ic_fullscreen);
                resizeMode = 0;
            }
        } else if (view == speedText) {

        } else if (view == rotateButton) {
            // Switches the requested orientation between the two values by comparing the current
            // configuration with 1.
            if (getResources().getConfiguration().orientation == 1) {
                setRequestedOrientation(6);
            } else {
                setRequestedOrientation(1);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // When the orientation reads 2 the title takes the full stored screenWidth, and when it
        // reads 1 it takes a seventh of it, matching the sizing done in onCreate.
        int i = getResources().getConfiguration().orientation;
        if (i == 2) {
            ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
            layoutParams.width = screenWidth;
            titleText.setLayoutParams(layoutParams);
        } else if (i == 1) {
            ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
            layoutParams.width = screenWidth / 7;
            titleText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.player_activity_video_player);
        playerView = (PlayerView) findViewById(R.id.player_view);
        titleText = (TextView) findViewById(R.id.title);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        lockButton = (ImageButton) findViewById(R.id.lock);
        unlockButton = (ImageButton) findViewById(R.id.unlock);
        cropButton = (ImageButton) findViewById(R.id.exo_crop);
        backButton = (ImageButton) findViewById(R.id.back);
        shareButton = (ImageButton) findViewById(R.id.share);
        playListButton = (ImageButton) findViewById(R.id.playList);
        equalizerButton = (ImageButton) findViewById(R.id.ivEqualizer);
        speedText = (TextView) findViewById(R.id.pspeed);
        repeatButton = (ImageButton) findViewById(R.id.repeat);
        popupButton = (ImageButton) findViewById(R.id.popup);
        nextButton = (ImageButton) findViewById(R.id.next);
        prevButton = (ImageButton) findViewById(R.id.prev);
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
        titleText.setVisibility(View.GONE);
        // The start index defaults to INITIAL_POSITION when the intent has no "position" extra.
        currentIndex = getIntent().getIntExtra("position", INITIAL_POSITION);
        playlist = (List<PlaylistItem>) getIntent().getSerializableExtra("list");
        // playlist.size() is read here, so a missing "list" extra throws before the later null
        // check is reached.
        playlistSize = playlist.size();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        displayMetrics = new DisplayMetrics();
        // getRealMetrics fills the full display size, which is then stored in screenWidth below
        // depending on orientation.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        List<PlaylistItem> mediaItems = playlist;
        // The window attributes are read and written back unchanged; brightness gestures later
        // change a copy from getAttributes and write it back.
        windowAttributes = getWindow().getAttributes();
        getWindow().setAttributes(windowAttributes);
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(),
                Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name))));
        builder.setExtractorsFactory(new DefaultExtractorsFactory());
        // Plays the entry at currentIndex; an index outside the playlist throws here.
        player.prepare(builder.createMediaSource(Uri.parse(mediaItems.get(currentIndex).path)));
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.seekTo(currentIndex);
        Objects.requireNonNull(player);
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
        // Shows 0.0 as the speed label; the speed text has a click listener but onClick does
        // nothing for it.
        speedText.setText(String.format("%s", 0.0f));
        // In the orientation read as 1 screenWidth takes the width in pixels and the title a
        // seventh of it (1080 gives 154); otherwise it takes the height and the title that full
        // value.
        if (getResources().getConfiguration().orientation == 1) {
            screenWidth = displayMetrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
            layoutParams.width = screenWidth / 7;
            titleText.setLayoutParams(layoutParams);
        } else {
            screenWidth = displayMetrics.heightPixels;
            ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
            layoutParams.width = screenWidth;
            titleText.setLayoutParams(layoutParams);
        }
        if (playlist == null) {
            titleText.setText(getString(R.string.app_name));
        }
        // Only the first player gets this listener; the callbacks read the player field, so they
        // act on whatever instance it holds when they run.
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // On any playback error the player is stopped without resetting it.
                player.stop(false);
            }

            @Override
            public void onLoadingChanged(boolean z) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int i) {
            }

            @Override
            public void onIsPlayingChanged(boolean z) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object obj, int i) {
            }

            @Override
            public void onPlaybackStateChanged(int i) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Sets buffering false when playback is wanted and ready, otherwise to
                // !playWhenReady, so in every case the flag ends up equal to !playWhenReady.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    buffering = false;
                } else {
                    buffering = !playWhenReady;
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPositionDiscontinuity(int i) {
                // currentIndex follows the player's window only when the timeline has more than
                // one window, so with a single-item timeline it is left as set by the buttons.
                int i2 = player.getCurrentWindowIndex();
                if (i2 != currentIndex && player.getCurrentTimeline().getWindowCount() > 1) {
                    currentIndex = i2;
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int i) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean z) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int i) {
            }

            @Override
            public void onPlayWhenReadyChanged(boolean z, int i) {
            }

            @Override
            public void onIsLoadingChanged(boolean z) {
            }
        });
        // The gesture detector gets each touch first; a touch it reports as handled is consumed
        // without the finger-up reset below.
        GestureDetector gestureDetector = new GestureDetector(this, new VideoGestureListener());
        playerView.setClickable(true);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                // The action is masked to its low byte and compared with 1, so every other action
                // returns false and leaves gesture state in place.
                if ((motionEvent.getAction() & 255) != 1) {
                    return false;
                }
                // finger lifted: reset the gesture state and hide the overlays
                volumeBase = -1;
                savedBrightness = -1;
                brightnessBox.setVisibility(View.GONE);
                volumeBox.setVisibility(View.GONE);
                fastForwardBox.setVisibility(View.GONE);
                return false;
            }
        });
        // A HideSystemBarsTask bound to this activity runs after 800 ms and then every 500 ms
        // until finish or onDestroy cancels the timer.
        timer = new Timer();
        timer.scheduleAtFixedRate(new HideSystemBarsTask(this), 800, 500);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any item other than option_share is consumed without action; option_share stops playback
        // and takes the same back path as the back button.
        if (menuItem.getItemId() != R.id.option_share) {
            return true;
        }
        player.stop(false);
        onBackPressed();
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // The decor view flags are set again each time the window gains focus, since focus
            // changes can bring the system bars back.
            getWindow().getDecorView().setSystemUiVisibility(3332);
        }
    }

    /**
     * Converts milliseconds to whole seconds, dropping the rest, then splits them into hours,
     * minutes and seconds.
     */
    public final String formatTime(long j) {
        int i = (int) (j / 1000);
        int i2 = i % 60;
        // Example: 3725000 ms gives 3725 s, then 5 s, 2 min and 1 h, formatted "01:02:05"; 65000
        // ms has no hours and gives "01:05".
        int i3 = (i / 60) % 60;
        int i4 = i / 3600;
        if (i4 > 0) {
            return String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(i4), Integer.valueOf(i3), Integer.valueOf(i2)});
        }
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i2)});
    }

    public final void showControls() {
        // Toggles locked rather than clearing it, so it restores the controls correctly only when
        // called while locked, as onClick and onPause do.
        locked = !locked;
        findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.top_control).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The timer is cancelled and the field cleared so onDestroy does not cancel it a second
        // time.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released on destroy; the timer is cancelled here too for exits that never
        // called finish.
        player.release();
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onPause() {
        // Leaving the activity while locked unlocks it, so the controls are visible when it comes
        // back.
        if (locked) {
            showControls();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Turns drags on the player view into volume, brightness or seek changes; the first scroll
     * event of each gesture picks the mode and it holds until the next down event.
     */
    public class VideoGestureListener implements GestureDetector.OnGestureListener {
        /**
         * True when the first move was at least as wide as it was tall, which selects seeking.
         */
        public boolean horizontalScroll;
        /**
         * True when the gesture started right of the view's middle, which selects volume over
         * brightness.
         */
        public boolean rightSide;
        public boolean scrollStarted;
        /**
         * Playback position captured at the first scroll event; every later seek step is computed
         * from it, not from the current position.
         */
        public long seekStart;

        public VideoGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks the next onScroll as the first of a new gesture so it re-chooses the mode.
            scrollStarted = true;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Every down event toggles the player controller, so a drag also shows or hides
                // it.
                if (playerView.isControllerVisible()) {
                    playerView.hideController();
                } else {
                    playerView.showController();
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float startX = e1.getX();

            // Distances are measured from the gesture's first down event, not from the previous
            // move, so each step is a total from the start; upward and leftward moves come out
            // positive.
            float yDistance = e1.getY() - e2.getY();
            float xDistance = startX - e2.getX();

            // the first move decides the gesture: horizontal seeks, vertical on the right half
            // changes the volume, vertical on the left half changes the brightness
            if (scrollStarted) {
                // Compares this event's step distances, so a first move exactly diagonal counts as
                // horizontal.
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                rightSide = startX > playerView.getWidth() * 0.5f;
                seekStart = player.getCurrentPosition();

                scrollStarted = false;
            }

            if (!horizontalScroll){
                // Dragging upward gives a positive fraction of the view height, raising volume or
                // brightness; downward gives a negative one.
                float percentage = (yDistance) / playerView.getHeight();

                if (!locked) {
                    if (rightSide) {
                        // A negative stream volume is raised to 0 so the sum below starts from a
                        // valid base.
                        if (volumeBase == -1) {
                            volumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (volumeBase < 0) {
                                volumeBase = 0;
                            }
                        }
                        // Example: maxVolume 15, volumeBase 5, upward drag of 0.4 of the height
                        // gives (int) 6.0 + 5 = 11, then clamped to 0..15.
                        int targetVolume = (int) (percentage * maxVolume) + volumeBase;
                        if (targetVolume > maxVolume) {
                            targetVolume = maxVolume;
                        } else if (targetVolume < 0) {
                            targetVolume = 0;
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                        // Continuing the example, 11 / 15 × 100 = 73.3 truncates to 73, shown as
                        // "73%"; a result of 0 is shown as "off" with the muted icon.
                        int targetPercent = (int) ((targetVolume * 1.0 / maxVolume) * 100);
                        String volumeString = targetPercent + "%";
                        if (targetPercent == 0) {
                            volumeString = "off";
                        }
                        volumeIcon.setImageResource(targetPercent == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
                        brightnessBox.setVisibility(View.GONE);
                        volumeBox.setVisibility(View.VISIBLE);
                        volumeText.setVisibility(View.VISIBLE);
                        volumeText.setText(volumeString);
                    } else {
                        // A brightness of zero or below starts from 0.5, and a value between 0 and
                        // 0.01 is raised to 0.01.
                        if (savedBrightness < 0) {
                            savedBrightness = getWindow().getAttributes().screenBrightness;
                            if (savedBrightness <= 0.00f) {
                                savedBrightness = 0.50f;
                            } else if (savedBrightness < 0.01f) {
                                savedBrightness = 0.01f;
                            }
                        }
                        brightnessBox.setVisibility(View.VISIBLE);
                        WindowManager.LayoutParams lpa = getWindow().getAttributes();
                        // Example: base 0.5 and a downward drag of 0.6 of the height gives -0.1,
                        // clamped to 0.01 and shown as "1%"; the result is kept between 0.01 and
                        // 1.0.
                        lpa.screenBrightness = savedBrightness + percentage * 1;
                        if (lpa.screenBrightness > 1.0f) {
                            lpa.screenBrightness = 1.0f;
                        } else if (lpa.screenBrightness < 0.01f) {
                            lpa.screenBrightness = 0.01f;
                        }
                        brightnessText.setText(((int) (lpa.screenBrightness * 100)) + "%");
                        getWindow().setAttributes(lpa);
                    }
                }
            } else {
                // xDistance is start minus current, so negating it makes a rightward drag positive
                // (forward) and a leftward drag negative.
                float percentage = (-xDistance) / playerView.getWidth();
                if (!locked) {
                    long baseSeek = seekStart;
                    long duration = player.getDuration();
                    // The full view width spans at most 100000 ms, or less when less time remains.
                    // Example: start 30000, duration 600000, drag right by a quarter of the width
                    // gives 0.25 × 100000 = 25000.
                    long newPositionDelta = (long) (percentage * Math.min(100000, duration - baseSeek));
                    long targetSeek = baseSeek + newPositionDelta;
                    // Past the end the target is set to the duration; at or before zero it is set
                    // to 0 and the delta becomes the full distance back to the start.
                    if (targetSeek > duration) {
                        targetSeek = duration;
                    } else if (targetSeek <= 0) {
                        targetSeek = 0;
                        newPositionDelta = -baseSeek;
                    }
                    // The delta is cast to int before dividing, so 25000 shows "+25s" with target
                    // "00:55/" and total "10:00"; a delta under one second in either direction
                    // shows nothing and does not seek.
                    int deltaSeconds = (int) newPositionDelta / 1000;
                    if (deltaSeconds != 0){
                        fastForwardBox.setVisibility(View.VISIBLE);
                        String seekBy = (deltaSeconds > 0 ? "+" : "") + deltaSeconds;
                        fastForwardText.setText(seekBy + "s");
                        fastForwardTargetText.setText(formatTime(targetSeek) + "/");
                        fastForwardAllText.setText(formatTime(duration));
                        // Each scroll step seeks to the absolute target computed from seekStart,
                        // so repeated steps in one drag replace each other rather than adding up.
                        player.seekTo(targetSeek);
                    }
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
    }
}
