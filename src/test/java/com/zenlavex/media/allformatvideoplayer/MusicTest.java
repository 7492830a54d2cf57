/*
 * Robolectric tests of the albums tile, an album's song list and the music player, built on
 * MediaStore rows that song inserts. Songs group into albums by the album id each test gives, and
 * lists show in name order. Before each test ShadowMediaPlayer is told every source lasts three
 * minutes, so the player can prepare and play. The delete and rename tests install
 * SystemMediaProvider first.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.VideosTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.MusicActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    final Application app = RuntimeEnvironment.getApplication();

    // A song file with its MediaStore row, as the media scanner indexes it (album and artist from its tags).
    static String song(String album, long albumId, String name) throws Exception {
        // ALBUM_ID is set by hand so a test decides which songs share an album; the returned
        // string is the song file's path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Each song goes under Music/ and its album's name, so songs of one album share a folder.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/" + album + "/");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        values.put(MediaStore.Audio.Media.ARTIST, "Kim");
        return PlayerTest.mediaFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    static AlbumActivity albumsFromTheTile() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tileAlbums).performClick();
        AlbumActivity albums = (AlbumActivity) VideosTest.open(shadowOf(dashboard).getNextStartedActivity());
        // Waits until the screen has made either adapter, as it may show albums as a grid or as a
        // list.
        StartApp.waitFor(() -> albums.gridAdapter != null || albums.listAdapter != null);
        return albums;
    }

    static String names(Activity screen, int list) {
        RecyclerView songs = screen.findViewById(list);
        // Idling the main looper first runs any posted list updates, so the texts read are
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        return StartApp.texts(songs).toString();
    }

    @Before
    public void songsLastThreeMinutes() {
        // Every source reports 180000 ms, three minutes, and prepares with no delay; without media
        // info the shadow player can't prepare the songs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @Test
    public void musicTileListsTheAlbumsOfTheSongs() throws Exception {
        song("Sea", 9, "wave.mp3");
        // Two Road songs with album id 7 give one entry, and name order puts Road before Sea.
        song("Road", 7, "drive.mp3");
        song("Road", 7, "night.mp3");
        AlbumActivity albums = albumsFromTheTile();
        assertEquals("[Road, Sea]", names(albums, R.id.recyclerAlbum));

        // commit writes the view_state setting at once; after onRefresh, Hills, added later, must
        // appear and sort first.
        PreferenceHelper.getInstance(app).preferences.edit().putInt("view_state", 1).commit();
        song("Hills", 5, "walk.mp3");
        albums.onRefresh();
        StartApp.waitFor(() -> names(albums, R.id.recyclerAlbum).contains("Hills"));
        assertEquals("[Hills, Road, Sea]", names(albums, R.id.recyclerAlbum));
    }

    @Test
    public void withoutSongsTheEmptyLayoutShows() throws Exception {
        AlbumActivity albums = albumsFromTheTile();
        // With no songs the empty layout shows and the album list is hidden.
        assertEquals(View.VISIBLE, albums.findViewById(R.id.no_video_layout).getVisibility());
        assertEquals(View.GONE, albums.findViewById(R.id.recyclerAlbum).getVisibility());
    }

    @Test
    public void anAlbumListsItsSongs() throws Exception {
        String drive = song("Road", 7, "drive.mp3"), night = song("Road", 7, "night.mp3");
        song("Sea", 9, "wave.mp3");
        AlbumActivity albums = albumsFromTheTile();
        // Row 0 is Road, first by name, so the opened screen receives its album id 7.
        row(albums, R.id.recyclerAlbum, 0).performClick();
        Intent open = shadowOf(albums).getNextStartedActivity();
        assertEquals(7, open.getLongExtra("albumId", 0));

        Activity road = VideosTest.open(open);
        // Each song shows its file name and size; "1,000 B" matches FileSizeFormatter's text for
        // 1000 bytes, which is below 1024 and so stays in bytes.
        assertEquals("[" + new File(drive).getName() + ", 1,000 B, " + new File(night).getName() + ", 1,000 B]",
                names(road, R.id.recyclerAlbumSongs));
    }

    @Test
    public void aTappedSongPlaysAndTheButtonsPauseAndMoveThroughTheAlbum() throws Exception {
        PreferenceHelper.getInstance(app).preferences.edit().putInt("view_state", 1).commit();
        String drive = song("Road", 7, "drive.mp3"), night = song("Road", 7, "night.mp3");
        Activity road = VideosTest.open(new Intent(app, AlbumDetailsActivity.class).putExtra("albumId", 7L));
        // Row 1 is night.mp3, after drive.mp3 by display name, and the intent carries that
        // position as Pos.
        row(road, R.id.recyclerAlbumSongs, 1).performClick();
        Intent play = shadowOf(road).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("Pos", -1));

        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class, play).setup();
        MusicActivity music = controller.get();
        assertEquals(new File(night).getName(), ((TextView) music.findViewById(R.id.musicTitle)).getText().toString());
        assertTrue(music.mediaPlayer.isPlaying());
        // The player shows picture a_4 for the song at position 1.
        assertEquals(R.drawable.a_4, shadowOf(((ImageView) music.findViewById(R.id.musicArt)).getDrawable()).getCreatedFromResId());

        music.findViewById(R.id.musicPlay).performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        // Next on the album's last song keeps night; Previous then moves to drive and plays it
        // again.
        music.findViewById(R.id.musicNext).performClick();
        assertEquals(new File(night).getName(), ((TextView) music.findViewById(R.id.musicTitle)).getText().toString());
        music.findViewById(R.id.musicPrevious).performClick();
        assertEquals(new File(drive).getName(), ((TextView) music.findViewById(R.id.musicTitle)).getText().toString());
        assertTrue(music.mediaPlayer.isPlaying());

        ShadowMediaPlayer sound = shadowOf(music.mediaPlayer);
        // Pausing, stopping and destroying the screen must release the player, leaving it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    @Test
    public void deletingASongAsksTheSystemAndTheListReloadsOnReturn() throws Exception {
        SystemMediaProvider system = SystemMediaProvider.install();
        String drive = song("Road", 7, "drive.mp3"), night = song("Road", 7, "night.mp3");
        ActivityController<AlbumDetailsActivity> controller = Robolectric.buildActivity(AlbumDetailsActivity.class,
                new Intent(app, AlbumDetailsActivity.class).putExtra("albumId", 7L)).setup();
        AlbumDetailsActivity road = controller.get();
        // Deleting goes out as a system request, sent with the screen's request code 1221.
        road.onItemAction(0, road.songs.get(0), "Delete");
        assertEquals(1221, shadowOf(road).getLastIntentSenderRequest().requestCode);

        // Pause and resume stand for leaving for the system's prompt and coming back; agree
        // answers it, the file is gone and the resume reloads the list.
        controller.pause();
        system.agree();
        controller.resume();
        assertFalse(new File(drive).exists());
        assertEquals("[" + new File(night).getName() + ", 1,000 B]", names(road, R.id.recyclerAlbumSongs));
    }

    @Test
    public void renamingASongKeepsItsTypeAndAnUnusableNameLeavesIt() throws Exception {
        SystemMediaProvider.install();
        String drive = song("Road", 7, "drive.m4a");
        AlbumDetailsActivity road = (AlbumDetailsActivity) VideosTest.open(new Intent(app, AlbumDetailsActivity.class).putExtra("albumId", 7L));
        road.onItemAction(0, road.songs.get(0), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);

        // A slash can't be part of a file name, so the rename fails with an error on the box and
        // the file stays.
        input.setText("Road 12/11");
        rename.findViewById(R.id.rename).performClick();
        assertEquals("Rename Failed", String.valueOf(input.getError()));
        assertTrue(new File(drive).exists());

        // The new name keeps the old .m4a extension and stays in the same folder, and the old file
        // is gone.
        input.setText("highway");
        rename.findViewById(R.id.rename).performClick();
        assertTrue(new File(new File(drive).getParent(), "highway.m4a").exists());
        assertFalse(new File(drive).exists());
    }

    @Test
    public void backLeavesAfterTheAdTheConfigAsksFor() throws Exception {
        // adOnBack is set on the static config before the screen opens, and the back tap must
        // still finish the screen.
        AdManager.adConfig.adOnBack = true;
        AlbumActivity albums = albumsFromTheTile();
        albums.findViewById(R.id.imgBack).performClick();
        assertTrue(albums.isFinishing());
    }
}
