/*
 * Tests the second player family, ActivityVideoPlayer and ActivityVideoPrivate, which play through
 * an ExoPlayer Player. Tracks are short generated WAV files so the player can measure and seek
 * real media; videos() turns them into the VideoItem list the screen takes as "list" and
 * "position" extras. swipe() and lift() feed raw touch events to the player view, and the tests
 * check volume, brightness and seek overlays mid-gesture before lifting. start() idles the main
 * looper after setup so posted work has run before assertions.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityRecycleBin;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoList;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPlayer;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPrivate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import models.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class SecondPlayerTest {
    /**
     * Files for generated tracks go in this application's files directory or its private
     * RecycleBin directory.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // Ten seconds of 8 kHz 8-bit mono sound in a WAV file, a track the player can measure and seek in.
    static File track(File folder, String name) throws Exception {
        // 80000 one-byte samples at 8000 per second give 10,000 ms, the length the seek assertions
        // use.
        int samples = 80000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A standard 44-byte PCM WAV header: the RIFF size is 36 plus the data length, then a
        // 16-byte fmt chunk with format 1, one channel, 8000 Hz, 8000 bytes per second, block
        // align 1 and 8 bits per sample.
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array());
        // Silent samples are enough, since only length and seeking are tested.
        out.write(new byte[samples]);
        File file = new File(folder, name);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    // The list a list screen hands on: videos with their title and path.
    ArrayList<VideoItem> videos(String... titles) throws Exception {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (String title : titles) {
            VideoItem video = new VideoItem();
            video.title = title;
            video.displayName = title + ".wav";
            // The display name, and so the file name, is the title plus ".wav", which the
            // properties dialog shows as "hills.wav".
            video.path = track(app.getFilesDir(), video.displayName).getPath();
            videos.add(video);
        }
        return videos;
    }

    static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs what the screen posted during setup, such as loading the first item.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    ActivityVideoPlayer play(int position, ArrayList<VideoItem> list) {
        // The whole list goes along with the index, so next and previous move inside it without
        // another screen.
        return start(ActivityVideoPlayer.class, new Intent(app, ActivityVideoPlayer.class).putExtra("list", list).putExtra("position", position));
    }

    static String playing(Player player) {
        // The path of the current media item's URI, which tests compare with the file path they
        // created.
        return player.getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    // A finger put down at the first x, y and moved to the others.
    static void swipe(View view, float... points) {
        // Each move is stamped 20 ms after the previous one; no ACTION_UP is sent, so the overlays
        // are still up when the test checks them.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // Points come in x, y pairs after the first pair; an odd count would read past the array.
        for (int point = 2; point < points.length; point += 2) {
            time += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[point], points[point + 1], 0));
        }
    }

    static void lift(View view) {
        long time = SystemClock.uptimeMillis();
        // The UP position is 0, 0 because only the end of the gesture matters here.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void menu(PopupMenu.OnMenuItemClickListener screen, View anchor, int option) {
        // The menu is inflated only to get a real item from player_option; it is never shown and
        // the screen's listener is called directly.
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.inflate(R.menu.player_option);
        screen.onMenuItemClick(popup.getMenu().findItem(option));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVideoOfAFolderPlaysWithItsTitleAndNextAndPreviousMoveThroughTheList() throws Exception {
        // hills has the later date and comes first in the folder list, so tapping row 0 plays it.
        String beach = SecondUiTest.video("Movies", "11", "beach.mp4", LocalDate.of(2026, 1, 5));
        String hills = SecondUiTest.video("Movies", "11", "hills.mp4", LocalDate.of(2026, 1, 6));
        ActivityVideoList folder = start(ActivityVideoList.class, new Intent(app, ActivityVideoList.class).putExtra("Bucket", "11"));
        SecondUiTest.list(folder, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityVideoPlayer player = start(ActivityVideoPlayer.class, shadowOf(folder).getNextStartedActivity());

        assertEquals(hills, playing(player.player));
        assertTrue(player.player.getPlayWhenReady());
        assertEquals("hills", player.titleText.getText().toString());
        // From hills next goes to beach, previous from the first item stays on hills, and next
        // past the last item closes the screen.
        player.nextButton.performClick();
        assertEquals(beach, playing(player.player));
        assertEquals("beach", player.titleText.getText().toString());
        player.prevButton.performClick();
        assertEquals(hills, playing(player.player));
        player.prevButton.performClick();
        assertEquals(hills, playing(player.player));

        player.nextButton.performClick();
        player.nextButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSeekInALaterVideoKeepsItsTitleAndPlaceInTheList() throws Exception {
        ActivityVideoPlayer player = play(1, videos("beach", "hills"));
        waitFor(() -> player.player.getDuration() > 0);
        player.player.setPlayWhenReady(false);
        player.player.seekTo(0);
        // Half the player width, from 0.2 to 0.7, moves 5000 ms into the 10,000 ms track.
        swipe(player.playerView, player.videoWidth * 0.2f, 300, player.videoWidth * 0.7f, 300);
        assertEquals(5000, player.player.getCurrentPosition());

        assertEquals("hills", player.titleText.getText().toString());
        // Position 1 is the last of two items, so next closes the screen, showing the seek did not
        // reset the list position.
        player.nextButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void turningTheScreenAfterNextKeepsTheScreenAndItsVideo() throws Exception {
        ArrayList<VideoItem> list = videos("beach", "hills");
        ActivityController<ActivityVideoPlayer> controller = Robolectric.buildActivity(ActivityVideoPlayer.class,
                new Intent(app, ActivityVideoPlayer.class).putExtra("list", list).putExtra("position", 0)).setup();
        ActivityVideoPlayer player = controller.get();
        player.nextButton.performClick();
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows the screen handles the turn without being recreated, and it keeps the
        // item next moved to.
        controller.configurationChange(turned);

        assertSame(player, controller.get());
        assertEquals(list.get(1).path, playing(controller.get().player));
    }

    @Test
    public void lockHidesTheControlsTheCropButtonCyclesAndRotateTurnsTheScreen() throws Exception {
        ActivityVideoPlayer player = play(0, videos("beach"));
        player.lockButton.performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_control).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.top_control).getVisibility());
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        player.unlockButton.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_control).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.center_left_control).getVisibility());
        assertEquals(View.INVISIBLE, player.unlockButton.getVisibility());

        // Four crop presses go fill, zoom, fit and back to fill.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL};
        for (int mode : modes) {
            player.cropButton.performClick();
            assertEquals(mode, player.playerView.getResizeMode());
        }

        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
    }

    // A player on a track whose length it knows, paused at the start (the sound plays through at once here).
    ActivityVideoPlayer paused() throws Exception {
        ActivityVideoPlayer player = play(0, videos("beach"));
        waitFor(() -> player.player.getDuration() > 0);
        player.player.setPlayWhenReady(false);
        player.player.seekTo(0);
        return player;
    }

    @Test
    public void swipesSetTheVolumeOnTheRightTheBrightnessOnTheLeftAndSeekAcross() throws Exception {
        ActivityVideoPlayer player = paused();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 10 so a swipe up on the right can raise it to the stream's top of 15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        int width = player.videoWidth, height = player.playerView.getHeight();

        // An upward swipe on the right tenth raises the volume to its top and shows "100%"; the
        // box stays while the finger is down.
        swipe(player.playerView, width * 0.9f, height * 0.7f, width * 0.9f, height * 0.05f);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("100%", player.volumeText.getText().toString());
        assertEquals(View.VISIBLE, player.volumeBox.getVisibility());
        lift(player.playerView);
        assertEquals(View.GONE, player.volumeBox.getVisibility());
        swipe(player.playerView, width * 0.9f, height * 0.05f, width * 0.9f, height * 0.7f);
        // A downward swipe of the same length from the top lowers the volume to "40%"; a second
        // one reaches 0, shown as "off".
        assertEquals("40%", player.volumeText.getText().toString());
        lift(player.playerView);
        swipe(player.playerView, width * 0.9f, height * 0.05f, width * 0.9f, height * 0.7f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("off", player.volumeText.getText().toString());
        lift(player.playerView);

        // The same upward swipe on the left sets full window brightness and shows only the
        // brightness box.
        swipe(player.playerView, width * 0.1f, height * 0.7f, width * 0.1f, height * 0.05f);
        assertEquals(1.0f, player.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals("100%", player.brightnessText.getText().toString());
        assertEquals(View.VISIBLE, player.brightnessBox.getVisibility());
        assertEquals(View.GONE, player.volumeBox.getVisibility());
        lift(player.playerView);

        // Moving across from 0.2 to 0.7 width in two steps seeks forward by 5 s, shown as "+5s"
        // with target "00:05/" of "00:10".
        swipe(player.playerView, width * 0.2f, height * 0.3f, width * 0.45f, height * 0.3f, width * 0.7f, height * 0.3f);
        assertEquals("+5s", player.fastForwardText.getText().toString());
        assertEquals("00:05/", player.fastForwardTargetText.getText().toString());
        assertEquals("00:10", player.fastForwardAllText.getText().toString());
        assertEquals(5000, player.player.getCurrentPosition());
    }

    @Test
    public void aSwipeThatStartsAcrossStaysASeekAndALockedScreenIgnoresSwipes() throws Exception {
        ActivityVideoPlayer player = paused();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int width = player.videoWidth, height = player.playerView.getHeight();

        // The gesture moves across first and up afterwards, so it is taken as a seek for its whole
        // length and the volume stays put.
        swipe(player.playerView, width * 0.6f, height * 0.4f, width * 0.9f, height * 0.4f, width * 0.9f, height * 0.05f);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.fastForwardBox.getVisibility());
        assertEquals(View.GONE, player.volumeBox.getVisibility());
        lift(player.playerView);

        // With the lock on, the same upward swipe that set the volume before leaves it and the box
        // unchanged.
        player.lockButton.performClick();
        swipe(player.playerView, width * 0.9f, height * 0.7f, width * 0.9f, height * 0.05f);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, player.volumeBox.getVisibility());
    }

    @Test
    public void theMenuSharesTheVideoAndShowsItsProperties() throws Exception {
        ArrayList<VideoItem> list = videos("beach", "hills");
        ActivityVideoPlayer player = play(1, list);

        // Both options come from the menu anchored on the share button; properties shows an
        // AlertDialog naming the current item, here hills at position 1.
        menu(player, player.shareButton, R.id.option_properties);
        AlertDialog properties = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) properties.findViewById(android.R.id.message)).getText().toString()
                .contains("Name: hills.wav\nLocation: " + list.get(1).path));

        menu(player, player.shareButton, R.id.option_share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Sharing through the chooser also closes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void aBinItemPlaysInThePrivatePlayerWithoutATitle() throws Exception {
        // Tracks in the private RecycleBin directory appear in the bin screen's list.
        File bin = app.getDir("RecycleBin", Context.MODE_PRIVATE);
        File old = track(bin, "old.wav");
        track(bin, "older.wav");
        ActivityRecycleBin recycle = start(ActivityRecycleBin.class, new Intent(app, ActivityRecycleBin.class));
        SecondUiTest.list(recycle, 2);
        // The bin list order is not fixed here, so the row holding old.wav is looked up before
        // tapping it.
        int row = recycle.binAdapter.itemList.get(0).name.equals("old.wav") ? 0 : 1;
        SecondUiTest.list(recycle, 2).findViewHolderForAdapterPosition(row).itemView.performClick();
        ActivityVideoPrivate player = start(ActivityVideoPrivate.class, shadowOf(recycle).getNextStartedActivity());

        assertEquals(old.getPath(), playing(player.player));
        // The private player hides its title; properties leaves it open, while share closes it.
        assertEquals(View.GONE, player.titleText.getVisibility());
        menu(player, player.shareButton, R.id.option_properties);
        assertFalse(player.isFinishing());
        menu(player, player.shareButton, R.id.option_share);
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePrivatePlayerInLandscapeSetsTheBrightnessOnTheLeftSeeksAcrossAndKeepsItsPlace() throws Exception {
        // With landscape qualifiers the player view is wider than tall, and a swipe at 0.4 of its
        // width still counts as the left, brightness side.
        RuntimeEnvironment.setQualifiers("+land");
        File bin = app.getDir("RecycleBin", Context.MODE_PRIVATE);
        track(bin, "old.wav");
        track(bin, "older.wav");
        ActivityRecycleBin recycle = start(ActivityRecycleBin.class, new Intent(app, ActivityRecycleBin.class));
        // Row 1 is tapped without checking its name; only the gestures and the last-item next are
        // asserted.
        SecondUiTest.list(recycle, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityVideoPrivate player = start(ActivityVideoPrivate.class, shadowOf(recycle).getNextStartedActivity());
        waitFor(() -> player.player.getDuration() > 0);
        player.player.setPlayWhenReady(false);
        player.player.seekTo(0);
        int width = player.playerView.getWidth(), height = player.playerView.getHeight();

        swipe(player.playerView, width * 0.4f, height * 0.7f, width * 0.4f, height * 0.05f);
        assertEquals(View.VISIBLE, player.brightnessBox.getVisibility());
        assertEquals(View.GONE, player.volumeBox.getVisibility());
        lift(player.playerView);
        swipe(player.playerView, width * 0.2f, height * 0.3f, width * 0.45f, height * 0.3f, width * 0.7f, height * 0.3f);
        assertEquals(5000, player.player.getCurrentPosition());
        lift(player.playerView);
        // The bin screen handed one item, so next closes the private player.
        player.nextButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void backStopsThePlayerAndLeavesAfterTheAdTheConfigAsksFor() throws Exception {
        AdManager.adConfig.adOnBack = true;
        ActivityVideoPlayer player = play(0, videos("beach"));
        // Waiting for READY makes the later IDLE a result of pressing back, not of a player that
        // never loaded.
        waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY);
        player.backButton.performClick();
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        assertTrue(player.isFinishing());
    }
}
