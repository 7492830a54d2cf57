package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.DownloaderTest.downloaderTile;
import static com.zenlavex.media.allformatvideoplayer.DownloaderTest.landed;
import static com.zenlavex.media.allformatvideoplayer.VaultTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.TwitterActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.VideoPlayerActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import socialserver.SocialServer;

/**
 * Each test runs against the server DownloaderTest.sites() starts, and that server is stopped
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    SocialServer server;

    @Before
    public void startTheSites() throws Exception {
        server = DownloaderTest.sites();
    }

    @After
    public void stopTheSites() {
        server.stop();
    }

    /**
     * The file's content is its own name. Its modified time sets its place in the newest-first
     * gallery.
     */
    static File downloaded(String folder, String name, long modified) throws Exception {
        File file = new File(Utils.folder(folder), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    static Activity gallery() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        downloader.findViewById(R.id.rvGallery).performClick();
        return next(downloader);
    }

    static View cell(Activity gallery, int position) {
        // Idles the main looper so that the grid has bound its cells; otherwise the holder lookup
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.downloadsGrid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPlatformIconOpensItsScreenWhichDownloadsTheLinkItWasGiven() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        downloader.findViewById(R.id.rvTwitter).performClick();
        Intent twitter = shadowOf(downloader).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), twitter.getComponent().getClassName());

        // The link arrives through CopyIntent, fills the text field, and the button downloads it
        // into the Twitter folder.
        twitter.putExtra("CopyIntent", "https://twitter.com/someone/status/1500000000000000002");
        Activity screen = VideosTest.open(twitter);
        assertEquals("https://twitter.com/someone/status/1500000000000000002", ((EditText) screen.findViewById(R.id.et_text)).getText().toString());
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals("JPEG tweet photo", landed(Utils.RootDirectoryTwitter, "tweet-photo.jpg"));
    }

    @Test
    public void theGalleryShowsTheDownloadsAndPlaysAVideo() throws Exception {
        // waves is newer than photo, so it is cell 0. Cell 1 is the photo, which has no play icon.
        File clip = downloaded(Utils.RootDirectoryInsta, "waves.mp4", 2000_000L);
        downloaded(Utils.RootDirectoryTwitter, "photo.jpg", 1000_000L);
        Activity gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.downloadsGrid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, cell(gallery, 1).findViewById(R.id.iv_play).getVisibility());

        cell(gallery, 0).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = VideosTest.open(play);
        assertEquals(clip.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoPlayerView)).getVideoPath());
    }

    @Test
    public void theFullViewSwipesSharesAndDeletesUntilNoFileIsLeft() throws Exception {
        SystemMediaProvider system = SystemMediaProvider.install();
        // Both files are registered with the installed provider, so that deleting them goes
        // through it.
        system.scanned(downloaded(Utils.RootDirectoryInsta, "waves.mp4", 2000_000L));
        File clip = downloaded(Utils.RootDirectoryFacebook, "clip.mp4", 1000_000L);
        system.scanned(clip);
        Activity gallery = gallery();
        cell(gallery, 0).findViewById(R.id.rl_main).performClick();
        FullViewActivity full = (FullViewActivity) next(gallery);
        ViewPager pager = full.findViewById(R.id.vp_view);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertEquals(1, full.currentPosition);
        full.findViewById(R.id.imShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(full).getNextStartedActivity().getAction());
        full.findViewById(R.id.imWhatsappShare).performClick();
        assertEquals("com.whatsapp", shadowOf(full).getNextStartedActivity().getPackage());

        full.findViewById(R.id.imDelete).performClick();
        // Deletion asks through an intent sender with request code 1221. Its result is delivered
        // here by calling onActivityResult directly.
        assertEquals(1221, shadowOf(full).getLastIntentSenderRequest().requestCode);
        system.agree();
        full.onActivityResult(1221, Activity.RESULT_OK, null);
        assertTrue(!clip.exists());
        // Deleting the file at position 1 leaves only waves, at position 0.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("waves.mp4", full.imageFiles.get(0).getName());
        assertEquals(app.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());

        full.currentPosition = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        full.findViewById(R.id.imDelete).performClick();
        full.onActivityResult(1221, Activity.RESULT_OK, null);
        // Deleting the last file finishes the full view.
        assertTrue(full.isFinishing());
    }

    @Test
    public void theFullViewSharesADownloadNotYetIndexedAndHasHomeAndBackButtons() throws Exception {
        // This file is never scanned, yet the share must still carry a content URI.
        File file = downloaded(Utils.RootDirectoryInsta, "waves.mp4", 2000_000L);
        ArrayList<File> files = new ArrayList<>(Collections.singletonList(file));
        Intent open = new Intent(app, FullViewActivity.class).putExtra("ImageDataFile", files).putExtra("Position", 0);
        Activity full = VideosTest.open(open);
        full.findViewById(R.id.imShare).performClick();
        Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());

        full.findViewById(R.id.home).performClick();
        assertEquals(DownloaderActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());

        // Even with adOnBack set, back still finishes the screen.
        AdManager.adConfig.adOnBack = true;
        full.findViewById(R.id.imBack).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void backFromTheGalleryAfterTheAdTheConfigAsksFor() throws Exception {
        Activity gallery = gallery();
        AdManager.adConfig.adOnBack = true;
        gallery.findViewById(R.id.imgBack).performClick();
        assertTrue(gallery.isFinishing());
    }
}
