/*
 * Tests the VideoPlayActivity player under Robolectric by putting 1,000-byte videos into
 * MediaStore, filling the static PlaylistState and building the screen with those paths. The
 * screen is then handed a surface so playback can begin through JZMediaManager. The order matters:
 * PlaylistState is set in player() before the activity is created, and showSurface() runs after
 * setup(), since play() waits for the playing state only once the texture listener has fired.
 * ShadowMediaPlayer's info provider, set before each test, decides how long every video lasts and
 * whether it fails. Tests then press buttons, call onMenuItemClick or drive the lifecycle, and
 * read the static JZMediaManager, PlaylistState, preferences and resume database.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bullhead.equalizer.DialogEqualizerFragment;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.orm.SugarRecord;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;
import com.zenlavex.media.allformatvideoplayer.player.PopupVideoPlayer;
import com.zenlavex.media.allformatvideoplayer.services.BackgroundSoundService;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import database.ResumeDatabase;
import playlist.PlaylistState;
import prefs.PatternPrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Shared by the helpers that open the resume database and the preferences, and by the shadow
     * lookups for started services and notifications.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // A video file with its MediaStore row, as the camera or a download leaves it; returns its path.
    static String video(String folder, String name) throws Exception {
        // The row carries only name, folder and type; MediaStore fills in the file path that
        // mediaFile reads back.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/" + folder + "/");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        return mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    // Inserts the row, writes its file (1,000 bytes) and returns the file's path.
    static String mediaFile(Uri collection, ContentValues values) throws Exception {
        // Taken from RuntimeEnvironment rather than the field because this helper is static and is
        // also called from other test classes' style of setup.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(collection, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The 1,000 zero bytes fix the file size, which the info dialog test expects to see as
            // "1,000 B (1000)".
            out.write(new byte[1000]);
        }
        // DATA is the absolute path MediaStore assigned, for example under Movies/Trip/ for
        // video("Trip", ...); tests compare the player's data source against it.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    // The player as a list screen starts it: the playlist in PlaylistState, then the screen with "playid".
    static ActivityController<VideoPlayActivity> player(int position, String... paths) {
        // The list is copied into a new ArrayList so tests that later replace or clear
        // PlaylistState.videos do not touch the varargs array.
        PlaylistState.videos = new ArrayList<>(Arrays.asList(paths));
        PlaylistState.count = paths.length;
        PlaylistState.position = position;
        // Only builds the controller; callers choose how far to drive it, for example create()
        // alone for the empty-list case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("playid", "one");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent);
    }

    // Starts the player; the display hands it its surface, as it does once the screen is drawn, and the video plays.
    static VideoPlayActivity play(int position, String... paths) throws Exception {
        // setup() runs create, start and resume, but playback does not begin until showSurface
        // supplies a texture.
        VideoPlayActivity player = player(position, paths).setup().get();
        showSurface();
        return player;
    }

    static void showSurface() throws Exception {
        // Calls the listener directly with a 320 by 240 texture, since no real drawing pass
        // happens in the test.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Blocks until the current JZ player reports the playing state, so assertions after play()
        // see a running video.
        waitFor(() -> JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
    }

    /**
     * Inflates option_menu into a fresh PopupMenu anchored on moreButton only to obtain a real
     * MenuItem, which tests pass straight to onMenuItemClick without showing the menu.
     */
    static MenuItem menuItem(VideoPlayActivity player, int id) {
        PopupMenu menu = new PopupMenu(player, player.moreButton);
        menu.inflate(R.menu.option_menu);
        return menu.getMenu().findItem(id);
    }

    /**
     * Writes a row into the "resume" table as if an earlier session had stopped at position
     * milliseconds; the player reads it back by URL.
     */
    void savePosition(String path, long position) {
        ContentValues row = new ContentValues();
        row.put("URL", path);
        row.put("LENGTH", position);
        new ResumeDatabase(app).getWritableDatabase().insert("resume", null, row);
    }

    // Every video lasts a minute; its first frame shows as it starts.
    @Before
    public void videosLastAMinute() {
        // Every data source reports 60000 ms with no preparation delay, which leaves room for the
        // 20000 ms resume points used below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            // Rendering start is posted 1 ms in so the JZ player moves past preparing as a real
            // first frame would make it.
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    @Test
    public void playsTheListsCurrentVideo() throws Exception {
        String first = video("Trip", "beach.mp4"), second = video("Trip", "hills.mp4");
        VideoPlayActivity player = play(1, first, second);

        // Position 1 of a two-item list selects the second path, so this checks that
        // PlaylistState.position, not the list head, picks the video.
        assertEquals(second, JZMediaManager.getCurrentDataSource());
        assertTrue(JZMediaManager.isPlaying());
        assertEquals(new File(second).getName(), player.titleView.getText().toString());
        // The decor view's full system UI visibility value is compared as a whole number.
        assertEquals(5894, player.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void anEmptyPlaylistClosesThePlayer() {
        // No paths means count 0; the activity must finish during create, before any surface
        // exists.
        assertTrue(player(0).create().get().isFinishing());
    }

    @Test
    public void aSavedPositionAsksResumeOrStartOverAndTheChoiceIsRemembered() throws Exception {
        String first = video("Trip", "beach.mp4"), second = video("Trip", "hills.mp4");
        // Both videos get a saved point so the second one, reached by next, also has something to
        // resume.
        savePosition(first, 20000);
        savePosition(second, 20000);
        ActivityController<VideoPlayActivity> controller = player(0, first, second).setup();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((CheckBox) ask.findViewById(R.id.setAsDefault)).setChecked(true);
        ask.findViewById(R.id.btn_resume).performClick();
        assertFalse(ask.isShowing());
        assertFalse(controller.get().isFinishing());
        assertEquals("Resume", new PatternPrefs(app).preferences.getString("resume_video", null));

        // The next video follows the remembered choice: no question, it goes on from where it was left.
        showSurface();
        controller.get().nextButton.performClick();
        // The latest dialog being the same object proves no second question was shown for the next
        // video.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        showSurface();
        // With the remembered choice the second video seeks to its saved 20000 ms instead of
        // starting at 0.
        waitFor(() -> JZMediaManager.getCurrentPosition() >= 20000);
        assertTrue(JZMediaManager.getCurrentPosition() >= 20000);

        // Pausing makes the player write the current position back; column 2 of the row from
        // getResume holds it.
        controller.pause();
        try (Cursor row = new ResumeDatabase(app).getResume(second)) {
            row.moveToFirst();
            assertTrue(row.getLong(2) >= 20000);
        }
    }

    @Test
    public void startOverRememberedPlaysFromTheStartWithoutAsking() throws Exception {
        String path = video("Trip", "beach.mp4");
        // commit() rather than apply() so the preference is on disk before the player reads it.
        new PatternPrefs(app).preferences.edit().putString("resume_video", "StartOver").commit();
        savePosition(path, 20000);

        play(0, path);
        assertNull(ShadowDialog.getLatestDialog());
        // Playback began below the saved 20000 ms, showing the stored point was ignored without a
        // dialog.
        assertTrue(JZMediaManager.getCurrentPosition() < 20000);
    }

    @Test
    public void nextAndPreviousMoveThroughThePlaylistAndStopAtItsEnds() throws Exception {
        String first = video("Trip", "beach.mp4"), second = video("Trip", "hills.mp4");
        // StartOver is set first so moving between videos never stops on a resume dialog.
        new PatternPrefs(app).preferences.edit().putString("resume_video", "StartOver").commit();
        VideoPlayActivity player = play(0, first, second);

        // At position 0 previous leaves the first video playing; at the last position next leaves
        // the second playing, so neither end wraps around.
        player.previousButton.performClick();
        assertEquals(first, JZMediaManager.getCurrentDataSource());
        player.nextButton.performClick();
        assertEquals(second, JZMediaManager.getCurrentDataSource());
        assertEquals(1, PlaylistState.position);
        player.nextButton.performClick();
        assertEquals(second, JZMediaManager.getCurrentDataSource());
        player.previousButton.performClick();
        assertEquals(first, JZMediaManager.getCurrentDataSource());
        assertEquals(0, PlaylistState.position);
    }

    @Test
    public void fitFillRotateAndSpeed() throws Exception {
        VideoPlayActivity player = play(0, video("Trip", "beach.mp4"));

        // The first press stretches the texture to the measured width of its container; the second
        // returns it to the video's own width from JZMediaManager.
        player.fullscreenButton.performClick();
        assertEquals(player.surfaceContainer.getMeasuredWidth(), JZMediaManager.textureView.currentVideoWidth);
        player.fullscreenButton.performClick();
        assertEquals(JZMediaManager.instance().currentVideoWidth, JZMediaManager.textureView.currentVideoWidth);

        player.orientationLayout.performClick();
        // Compares the requested orientation to the value the rotate control is expected to
        // request.
        assertEquals(6, player.getRequestedOrientation());

        String labels = "";
        // Six presses are one full round: labels go 1.5X, 2.0X, 2.5X, 3.0X, 0.5X and back to 1X.
        for (int i = 0; i < 6; i++) {
            player.playbackSpeedButton.performClick();
            labels += player.playbackSpeedButton.getText() + " ";
        }
        assertEquals("1.5X 2.0X 2.5X 3.0X 0.5X 1X ", labels);
    }

    @Test
    public void infoShowsTheVideosDetailsAndShareSendsIt() throws Exception {
        String path = video("Trip", "beach.mp4");
        // These three metadata entries give, per the assertions below, width 1280, height 720 and
        // a duration of 3725000 ms, which is 3725 s or 1 h 2 min 5 s, shown as "01:02:05".
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, 9, "3725000");
        VideoPlayActivity player = play(0, path);

        player.onMenuItemClick(menuItem(player, R.id.info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(new File(path).getName(), ((TextView) info.findViewById(R.id.filename)).getText().toString());
        assertEquals(new File(path).getParent(), ((TextView) info.findViewById(R.id.location)).getText().toString());
        assertEquals("01:02:05", ((TextView) info.findViewById(R.id.length)).getText().toString());
        assertEquals("1,000 B (1000)", ((TextView) info.findViewById(R.id.size)).getText().toString());
        assertEquals("1280 x 720", ((TextView) info.findViewById(R.id.resolution)).getText().toString());

        player.onMenuItemClick(menuItem(player, R.id.share));
        // Share starts a chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The stream is the video's MediaStore content URI built from the id VideosTest.idOf finds
        // for the path, not a file URI.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideosTest.idOf(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameGivesThePlayingVideoANewNameOfItsTypeUnlessTheNameCannotBeUsed() throws Exception {
        // Installs the media provider setup from SystemMediaProvider before the .mkv is created,
        // so the rename can act on it.
        SystemMediaProvider.install();
        String path = VideosTest.mkv("beach.mkv");
        VideoPlayActivity player = play(0, path);
        player.onMenuItemClick(menuItem(player, R.id.rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);

        // A name containing "/" cannot become a file name, so the dialog shows "Rename Failed" and
        // the file and title stay as they were.
        input.setText("Trip 12/11");
        rename.findViewById(R.id.rename).performClick();
        assertEquals("Rename Failed", String.valueOf(input.getError()));
        assertEquals(new File(path).getName(), player.titleView.getText().toString());
        assertTrue(new File(path).exists());

        input.setText("sunset");
        rename.findViewById(R.id.rename).performClick();
        // The extension of the old name is kept: "sunset" becomes sunset.mkv in the same folder,
        // while the title shows the name without it.
        assertTrue(new File(new File(path).getParent(), "sunset.mkv").exists());
        assertEquals("sunset", player.titleView.getText().toString());
    }

    @Test
    public void aVideoThatCannotBePlayedShowsTheError() throws Exception {
        // Replaces the provider from the @Before method for this test only, posting an IO error 1
        // ms after the source starts instead of the first frame.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        player(0, video("Trip", "beach.mp4")).setup();
        // The surface is fed by hand instead of through showSurface, which would wait for a
        // playing state that never comes.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        waitFor(() -> JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_ERROR);
        assertEquals(JZVideoPlayer.CURRENT_STATE_ERROR, JZVideoPlayerManager.getCurrentJzvd().currentState);
    }

    @Test
    public void popupPlaysTheVideoOverOtherAppsAndItsButtonsReturnOrStop() throws Exception {
        String first = video("Trip", "beach.mp4"), second = video("Trip", "hills.mp4");
        // With overlay drawing allowed the popup button hands playback to the PopupVideoPlayer
        // service and closes the screen.
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayActivity player = play(1, first, second);
        player.videoPlayer.popupButton.performClick();
        assertTrue(player.isFinishing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PopupVideoPlayer.class.getName(), start.getComponent().getClassName());
        // The service is built from the very intent the activity sent, so it sees the same extras.
        PopupVideoPlayer popup = Robolectric.buildService(PopupVideoPlayer.class, start).create().startCommand(0, 1).get();
        assertEquals(second, shadowOf(popup.controls.videoView).getVideoPath());
        assertTrue(popup.controls.popupView.isAttachedToWindow());

        // Clearing the shared list before returning shows that the popup restores the list itself,
        // as the later equality check on [first, second] proves.
        PlaylistState.videos = new ArrayList<>();
        popup.controls.popupView.findViewById(R.id.popupFullscreen).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), full.getComponent().getClassName());
        // The screen reopened from the popup carries playid "four" instead of the "one" a list
        // screen uses.
        assertEquals("four", full.getStringExtra("playid"));
        assertEquals(Arrays.asList(first, second), PlaylistState.videos);
        assertTrue(shadowOf(popup).isStoppedBySelf());
        // The popup view is removed from the window only after queued main-thread work runs, so
        // the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.controls.popupView.isAttachedToWindow());
    }

    @Test
    public void popupWithoutOverlayPermissionAsksForIt() throws Exception {
        // Without overlay permission the player sends the user to the overlay settings for this
        // package, shows a toast, starts no service and stays open.
        ShadowSettings.setCanDrawOverlays(false);
        VideoPlayActivity player = play(0, video("Trip", "beach.mp4"));
        player.videoPlayer.popupButton.performClick();

        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(app.getString(R.string.msg_popup_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(player.isFinishing());
    }

    @Test
    public void backgroundPlayKeepsTheSoundWhenTheScreenIsLeftAndStopsOnReturn() throws Exception {
        String path = video("Trip", "beach.mp4");
        ActivityController<VideoPlayActivity> controller = player(0, path).setup();
        showSurface();
        // The play item opens a dialog with a checkbox; ticking it and pressing the button with id
        // rename turns background play on.
        controller.get().onMenuItemClick(menuItem(controller.get(), R.id.play));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((CheckBox) ask.findViewById(R.id.checkbox)).setChecked(true);
        ask.findViewById(R.id.rename).performClick();

        // Leaving the screen is what starts BackgroundSoundService, with the playing path in the
        // "url" extra.
        controller.pause();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), start.getComponent().getClassName());
        assertEquals(path, start.getStringExtra("url"));
        BackgroundSoundService sound = Robolectric.buildService(BackgroundSoundService.class, start).create().startCommand(0, 1).get();
        assertTrue(sound.mediaPlayer.isPlaying());
        // The service resumes sound at the static pauseTimestamp recorded on pause, which must be
        // past 0 since the video had been playing.
        assertEquals(VideoPlayActivity.pauseTimestamp, sound.mediaPlayer.getCurrentPosition());
        assertTrue(VideoPlayActivity.pauseTimestamp > 0);
        // One notification is posted while the sound plays in the background.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Coming back to the screen stops the service.
        controller.resume();
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void equalizerWorksOnThePlayersSound() throws Exception {
        VideoPlayActivity player = play(0, video("Trip", "beach.mp4"));
        player.equalizerButton.performClick();
        // Idling lets the fragment transaction commit so the "eq" fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();

        DialogEqualizerFragment equalizer = (DialogEqualizerFragment) player.getSupportFragmentManager().findFragmentByTag("eq");
        // The engine behind JZMediaManager is cast to audio.PlayerInitializer to reach its
        // MediaPlayer; the equalizer must be bound to that player's audio session.
        MediaPlayer sound = ((audio.PlayerInitializer) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
        assertEquals(sound.getAudioSessionId(), equalizer.getArguments().getInt("audio_session_id"));
        assertTrue(equalizer.equalizer.getEnabled());
    }

    @Test
    public void aPickedSubtitleShowsItsCues() throws Exception {
        File srt = new File(app.getFilesDir(), "beach.srt");
        // One cue spanning 0 to 30 s, so it is on screen as soon as the video starts at 0.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:30,000\nHello there\n\n".getBytes(StandardCharsets.UTF_8));
        // The file picker lists files only once storage read permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoPlayActivity player = play(0, video("Trip", "beach.mp4"));

        player.subButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        FileListItem picked = new FileListItem();
        picked.setLocation(srt.getPath());
        // MarkedItemList keeps the picker's selection in static state, so it is cleared before
        // adding the file, leaving exactly one picked item.
        MarkedItemList.clearSelectionList();
        MarkedItemList.addSelectedItem(picked);
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        waitFor(() -> player.subtitleView.getText().length() > 0);
        assertEquals("Hello there", player.subtitleView.getText().toString());
    }

    @Test
    public void playingAVideoMarksItWatched() throws Exception {
        // A VisibleVideo record with id "41" and PlaylistState.videoIds naming "41" at position 0
        // tie the played path to that record.
        new VisibleVideo("0", "41").save();
        PlaylistState.videoIds = new ArrayList<>(Collections.singletonList("41"));
        play(0, video("Trip", "beach.mp4"));

        // Playing the video changes the record's status to "1".
        assertEquals("1", SugarRecord.find(VisibleVideo.class, "videoid = ?", "41").get(0).getVideo_status());
    }

    @Test
    public void backClosesThePlayerAfterTheAdTheConfigAsksFor() throws Exception {
        // adOnBack is a static config flag; the back button must still close the player and stop
        // playback with it set.
        AdManager.adConfig.adOnBack = true;
        VideoPlayActivity player = play(0, video("Trip", "beach.mp4"));
        player.videoPlayer.backButton.performClick();
        assertTrue(player.isFinishing());
        assertFalse(JZMediaManager.isPlaying());
    }
}
