/*
 * Robolectric tests of the downloader screen, opened from the dashboard tile, against a local
 * SocialServer that answers from social.json. Before each test a fresh server starts and its base
 * URL goes into the instagram and twitter system properties; after each test it stops. Tests type
 * a link with download, wait out the button's two-second guard with later between taps, and check
 * results with landed or the latest toast. Posts that need a login go through signIn, which plays
 * the dialog, the login screen and the result handoff by hand.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static com.zenlavex.media.allformatvideoplayer.VaultTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.LoginActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.TwitterActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import socialserver.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    final Application app = RuntimeEnvironment.getApplication();
    SocialServer server;

    // The stand-in sites, and the app's settings pointed at them.
    static SocialServer sites() throws Exception {
        // The server reads its answers from the JSON file under stubs, a path relative to the
        // test's working directory.
        SocialServer server = new SocialServer(Paths.get("stubs/socialserver/social.json"), 0);
        System.setProperty("instagram.base.url", server.baseUrl());
        System.setProperty("twitter.base.url", server.baseUrl());
        return server;
    }

    @Before
    public void startTheSites() throws Exception {
        server = sites();
    }

    @After
    public void stopTheSites() {
        server.stop();
    }

    /**
     * Runs the dashboard through its full start-up, taps the downloader tile and casts what
     * VaultTest.next returns for the dashboard to the downloader screen.
     */
    static DownloaderActivity downloaderTile() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tileDownloader).performClick();
        return (DownloaderActivity) next(dashboard);
    }

    // The download button ignores a second tap within two seconds.
    static void later() {
        // Moves the main looper's clock forward and runs what falls due, so the next tap is not
        // dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void download(DownloaderActivity downloader, String link) {
        ((EditText) downloader.findViewById(R.id.et_text)).setText(link);
        // Fills the link box first, then taps the download button, login_btn1.
        downloader.findViewById(R.id.login_btn1).performClick();
    }

    // Waits for the file to land in the download folder and returns its content.
    static String landed(String folder, String name) throws Exception {
        File file = new File(Utils.folder(folder), name);
        // The length check waits past a file that exists but has nothing written yet, so the read
        // sees its content.
        waitFor(() -> file.exists() && file.length() > 0);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // Login from the dialog: on the site's login page the web engine keeps the cookies the page sets, the page
    // finishes, and the login screen's answer comes back to the downloader.
    Activity signIn(DownloaderActivity downloader) throws Exception {
        // Accepting the login dialog makes the downloader start the login screen for a result, and
        // that request's intent is taken next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent loginIntent = shadowOf(downloader).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        String page = server.baseUrl() + "accounts/login/";
        // Robolectric's WebView loads no pages, so the test fetches the login page itself and
        // hands each Set-Cookie header to CookieManager under that URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.getHeaderFields().forEach((header, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(header)) values.forEach(cookie -> CookieManager.getInstance().setCookie(page, cookie));
        });
        WebView web = login.findViewById(R.id.loginWebView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The page-finished callback is fired by hand, since no real page load happens to trigger
        // it.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // Robolectric doesn't carry results between activities, so the login screen's result code
        // and intent are delivered to the downloader here.
        shadowOf(downloader).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return login;
    }

    @Test
    public void aLinkOnTheClipboardIsPastedIntoTheBox() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A link on the clipboard when the screen opens fills the box; after the box is cleared,
        // the paste label fills it again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://twitter.com/someone/status/15"));
        DownloaderActivity downloader = downloaderTile();
        assertEquals("https://twitter.com/someone/status/15", downloader.urlEditText.getText().toString());

        downloader.urlEditText.setText("");
        downloader.findViewById(R.id.tv_paste).performClick();
        assertEquals("https://twitter.com/someone/status/15", downloader.urlEditText.getText().toString());
    }

    @Test
    public void emptyInvalidAndOfflineLinksAreRefused() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        // Each refusal shows its own toast, and later between attempts keeps the two-second guard
        // from swallowing the next tap; a stories link is refused as invalid too.
        download(downloader, "");
        assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        later();
        download(downloader, "not a link");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        later();
        download(downloader, "https://www.instagram.com/stories/sunset.lover/3100/");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());

        // With no active network, a post link that other tests download is refused for the
        // connection alone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        later();
        download(downloader, "https://www.instagram.com/p/CsUnSeT1/");
        assertEquals(app.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstagramPostAsksForLoginThenLandsUnderItsOwnersName() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        // The share query tail doesn't stop the download, and the file lands named with the
        // owner's name before an underscore.
        download(downloader, "https://www.instagram.com/p/CsUnSeT1/?igsh=share");
        assertEquals("Login Instagram", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_learning)).getText().toString());
        assertTrue(signIn(downloader).isFinishing());

        assertEquals("JPEG sunset", landed(Utils.RootDirectoryInsta, "sunset.lover_sunset.jpg"));
    }

    @Test
    public void signedInReelsAndCarouselsLandEachItem() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        download(downloader, "https://www.instagram.com/reel/ReEl2/");
        // After one sign-in, the carousel link goes through with no second signIn call and each of
        // its two pictures lands.
        signIn(downloader);
        assertEquals("MP4 waves", landed(Utils.RootDirectoryInsta, "sunset.lover_waves.mp4"));

        later();
        download(downloader, "https://www.instagram.com/p/CaRo3/");
        assertEquals("JPEG beach", landed(Utils.RootDirectoryInsta, "sunset.lover_beach.jpg"));
        assertEquals("JPEG hills", landed(Utils.RootDirectoryInsta, "sunset.lover_hills.jpg"));
    }

    @Test
    public void aFacebookLinkLandsThePagesVideo() throws Exception {
        // This link already points at the local server, since only the instagram and twitter base
        // URLs are set through properties.
        download(downloaderTile(), server.baseUrl() + "facebook.com/watch/1001/");
        assertEquals("MP4 facebook clip", landed(Utils.RootDirectoryFacebook, "fbclip.mp4"));
    }

    @Test
    public void aTweetLandsItsLargestVideoOrItsPicture() throws Exception {
        DownloaderActivity downloader = downloaderTile();
        // The first tweet lands its 720 video file and the second its picture; the third has no
        // media and ends in the no_media_on_tweet toast, waited for because it comes after the
        // fetch.
        download(downloader, "https://twitter.com/someone/status/1500000000000000001?s=20");
        assertEquals("MP4 tweet 720p", landed(Utils.RootDirectoryTwitter, "tweet-720.mp4"));

        later();
        download(downloader, "https://twitter.com/someone/status/1500000000000000002");
        assertEquals("JPEG tweet photo", landed(Utils.RootDirectoryTwitter, "tweet-photo.jpg"));

        later();
        download(downloader, "https://twitter.com/someone/status/1500000000000000009");
        waitFor(() -> app.getString(R.string.no_media_on_tweet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.no_media_on_tweet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedLinkOpensItsPlatformsScreen() throws Exception {
        // Shared text with words before the link still opens the twitter screen, and only the link
        // is passed in the CopyIntent extra.
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Look at this https://twitter.com/someone/status/15");
        DownloaderActivity downloader = Robolectric.buildActivity(DownloaderActivity.class, share).setup().get();
        Intent opened = shadowOf(downloader).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://twitter.com/someone/status/15", opened.getStringExtra("CopyIntent"));
    }

    @Test
    public void backLeavesAfterTheAdTheConfigAsksFor() throws Exception {
        // adOnBack is set on the static config before the screen opens, and the back tap must
        // still finish the screen.
        AdManager.adConfig.adOnBack = true;
        DownloaderActivity downloader = downloaderTile();
        downloader.findViewById(R.id.imgBack).performClick();
        assertTrue(downloader.isFinishing());
    }
}
