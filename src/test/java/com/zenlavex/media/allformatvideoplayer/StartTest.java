/*
 * Checks the launch path: the splash fetching its config from a local ConfigServer, the
 * configurable start pages leading to the dashboard, and the errors and retry shown without a
 * network or a valid config. It also covers the exit sheet, sponsored apps, the stored location
 * and push notifications. Each test edits a copy of the shipped config with serve(), launches the
 * splash with launch(), and follows started screens with nextStarted() and open(), asserting on
 * texts, intents and stored preferences. The system property set by serve() must be in place
 * before launch, and stopServer() shuts down the server after each test that started one.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.nextStarted;
import static com.zenlavex.media.allformatvideoplayer.StartApp.texts;
import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.activity.SplashScreenActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.extras.StartOneActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.FCMService;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import configserver.ConfigServer;

import dialogs.ThankYouSheet;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storage.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * This is the key of the app's entry under "apps" in the config, and also the package name the
     * fetched ad config must report.
     */
    static final String PACKAGE = "com.zenlavex.media.allformatvideoplayer";
    /**
     * Set by serve(), and left null in tests that never serve a config.
     */
    ConfigServer server;

    // Serves the stand-in's config, changed by the test, and points the app at it.
    void serve(Consumer<JsonObject> change) throws Exception {
        Path shipped = Paths.get("stubs/configserver/config.json");
        // The shipped config is re-read from disk for each test, so one test's edits never reach
        // another.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(shipped), StandardCharsets.UTF_8)).getAsJsonObject();
        // The edit is applied to the parsed JSON before it is written to a temporary file and
        // served.
        change.accept(data);
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the address actually used is read back through baseUrl().
        server = new ConfigServer(file, 0);
        System.setProperty("config.base.url", server.baseUrl());
    }

    static void startPages(JsonObject data, String... pages) {
        JsonArray screens = new JsonArray();
        // Each argument becomes one page, and within a page commas separate the labels, as the
        // start-pages test sees "Let's go, Share app, More apps" from a single string.
        for (String page : pages) screens.add(page);
        app(data).add("startScreens", screens);
        // The repeat count is set to the number of pages, e.g. 2 for "One" and "Two".
        app(data).addProperty("startScreenRepeatCount", pages.length);
    }

    static JsonObject app(JsonObject data) {
        // Throws NullPointerException if the config has no "apps" object or no entry for PACKAGE.
        return data.getAsJsonObject("apps").getAsJsonObject(PACKAGE);
    }

    // Launches the splash as the launcher does, with the network up or down; the system then tells the
    // registered receiver the network state.
    static SplashScreenActivity launch(boolean networkUp) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!networkUp) {
            // A null active network makes the device appear offline.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The broadcast is sent after setup() so that the receiver registered during setup is
        // there to get it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return splash;
    }

    static Activity open(Intent intent) throws Exception {
        // The class is looked up from the intent's component, so any screen the app starts can be
        // built.
        Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    @After
    public void stopServer() {
        // Skipped when the test never served a config.
        if (server != null) server.stop();
    }

    @Test
    public void splashFetchesConfigThenOpensDashboard() throws Exception {
        serve(data -> {});
        // nextStarted waits while the config request runs on its own thread, until the splash
        // starts the next screen.
        Intent next = nextStarted(launch(true));

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The fetched config ends up in the static AdManager.adConfig.
        assertEquals(PACKAGE, AdManager.adConfig.packageName);
        assertEquals("[Videos, Music, Downloader, Status Saver, Private Folder, Settings]",
                texts(open(next).getWindow().getDecorView()).toString());
    }

    @Test
    public void startPagesLeadToDashboard() throws Exception {
        // Two pages are configured: the first shows three labels, and the second is named
        // "dashboard".
        serve(data -> startPages(data, "Let's go,Share app,More apps", "dashboard"));
        Intent next = nextStarted(launch(true));
        assertEquals(StartOneActivity.class.getName(), next.getComponent().getClassName());

        Activity first = open(next);
        assertEquals("[Let's go, Share app, More apps]", texts(first.getWindow().getDecorView()).toString());
        // The first page's main button leads to the next start page, not straight to the
        // dashboard.
        first.findViewById(R.id.ad_call_to_action).performClick();
        Intent second = nextStarted(first);
        assertEquals(StartOneActivity.class.getName(), second.getComponent().getClassName());

        Activity dashboardPage = open(second);
        // The last page's start image opens the dashboard.
        dashboardPage.findViewById(R.id.imgStart).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(dashboardPage).getComponent().getClassName());
    }

    @Test
    public void startPageButtonsShareAndOpenTheDeveloperPage() throws Exception {
        serve(data -> startPages(data, "Start,Share app,More apps"));
        Activity page = open(nextStarted(launch(true)));

        // The second button shares the app through a chooser that wraps a plain-text intent.
        page.findViewById(R.id.ad_call_to_action_two).performClick();
        // Taking this intent off the queue first means the next getNextStartedActivity returns the
        // third button's intent rather than the share.
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        page.findViewById(R.id.ad_call_to_action_three).performClick();
        // The third button opens the developer's store page, and the ad tag remains visible.
        assertEquals("market://developer?id=Zenlavex", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivAdTag).getVisibility());
    }

    @Test
    public void noNetworkShowsServerErrorWithRetry() throws Exception {
        serve(data -> {});
        SplashScreenActivity splash = launch(false);
        // Offline, the splash gets no server answer to wait for, so idling the looper is enough to
        // show the error.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(splash.getWindow().getDecorView()).contains("Cannot connect to Server!"));

        // The snackbar action retries, and while still offline the retry shows a connection
        // message and a toast.
        splash.findViewById(R.id.snackbar_action).performClick();
        waitFor(() -> texts(splash.getWindow().getDecorView()).contains("Please check your internet connection!"));
        assertTrue(texts(splash.getWindow().getDecorView()).contains("Please check your internet connection!"));
        assertEquals("Cannot connect to Internet!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheSplashLeavesTheApp() throws Exception {
        serve(data -> {});
        SplashScreenActivity splash = launch(false);
        // Back finishes the splash directly, even without a network.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configWithoutPackageNameIsAServerError() throws Exception {
        // An empty packageName in the fetched config counts as a failed fetch.
        serve(data -> app(data).addProperty("packageName", ""));
        SplashScreenActivity splash = launch(true);
        waitFor(() -> texts(splash.getWindow().getDecorView()).contains("Cannot connect to Server!"));

        assertTrue(texts(splash.getWindow().getDecorView()).contains("Cannot connect to Server!"));
        // No screen may be started after the error.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreachableServerIsAServerError() throws Exception {
        serve(data -> {});
        // Stopping the server before launch leaves the address set but unanswered, so the request
        // fails.
        server.stop();
        SplashScreenActivity splash = launch(true);
        waitFor(() -> texts(splash.getWindow().getDecorView()).contains("Cannot connect to Server!"));

        assertTrue(texts(splash.getWindow().getDecorView()).contains("Cannot connect to Server!"));
    }

    @Test
    public void theSplashAdScreenClosesWhenTheOrderNamesNoAdmob() throws Exception {
        // The ad order lists only "GG", with no AdMob entry.
        serve(data -> {
            JsonArray order = new JsonArray();
            order.add("GG");
            app(data).add("displayAdsOrder", order);
        });
        // Waiting for the next screen ensures the config is fetched before the ad screen reads it.
        nextStarted(launch(true));

        // Opened directly, the splash ad screen finds no AdMob entry in the order and finishes
        // itself.
        Activity adScreen = open(new Intent(RuntimeEnvironment.getApplication(), SplashSingleInstance.class));
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void locationOfTheCallersIpIsStored() throws Exception {
        // The config's location table is keyed by IP address, and the test's requests come from
        // the loopback address.
        serve(data -> {
            JsonObject place = new JsonObject();
            place.addProperty("city", "Pune ");
            place.addProperty("state", "Maharashtra");
            place.addProperty("country", "India");
            data.getAsJsonObject("locations").add("127.0.0.1", place);
        });
        nextStarted(launch(true));

        // Values are stored trimmed and lower-cased, e.g. "Pune " becomes "pune".
        assertEquals("pune", PrefsStore.instance.preferences.getString("userCity", null));
        assertEquals("maharashtra", PrefsStore.instance.preferences.getString("userState", null));
        assertEquals("india", PrefsStore.instance.preferences.getString("userCountry", null));
    }

    @Test
    public void thePromoButtonOpensTheSponsoredAppsAndOneOpensItsStorePage() throws Exception {
        serve(data -> {
            startPages(data, "Start,Share app,More apps");
            // The value "1" turns on the first promo button on the start pages.
            app(data).addProperty("qurekaButtons", "1");
        });
        Activity page = open(nextStarted(launch(true)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.aivQureka1).getVisibility());
        page.findViewById(R.id.aivQureka1).performClick();

        Activity sponsored = open(nextStarted(page));
        RecyclerView grid = sponsored.findViewById(R.id.rvLocalAds);
        // Icons load asynchronously, so the wait covers the second row's image as well as the row
        // count.
        waitFor(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgAppIcon)).getDrawable() != null);
        assertEquals("[Sample Music Player, Sample Photo Editor]", texts(grid).toString());
        assertTrue(((ImageView) grid.getChildAt(1).findViewById(R.id.imgAppIcon)).getDrawable() != null);
        // Row 1 is the photo editor, and clicking it opens that app's store details page.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.sample.photoeditor", shadowOf(sponsored).getNextStartedActivity().getDataString());
    }

    static ThankYouSheet exitSheet(FragmentActivity page) {
        page.onBackPressed();
        // Idling commits the fragment transaction so the sheet can be found by its tag; the result
        // is null if no sheet was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (ThankYouSheet) page.getSupportFragmentManager().findFragmentByTag("ThankYouBottomSheetFrag");
    }

    @Test
    public void backOnStartPagesGoesToThePreviousPageThenTheExitSheetWhichLeavesTheApp() throws Exception {
        // Two single-label pages, so the second page is the last one.
        serve(data -> startPages(data, "One", "Two"));
        FragmentActivity first = (FragmentActivity) open(nextStarted(launch(true)));
        first.findViewById(R.id.ad_call_to_action).performClick();
        Activity second = open(nextStarted(first));

        // Back on the later page goes back by finishing it, rather than showing the exit sheet.
        second.onBackPressed();
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
        assertEquals(1, AdManager.appOpenCounter);

        // Back on the sheet's dialog only closes the sheet, and the page stays open.
        exitSheet(first).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("ThankYouBottomSheetFrag"));
        assertFalse(first.isFinishing());
        // A fresh back press shows the sheet again, and its exit button finishes the first page.
        exitSheet(first).getDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void pushMessageNotifiesAndOpensTheSplash() {
        Bundle data = new Bundle();
        data.putString("title", "New videos");
        data.putString("body", "Tap to watch");
        // The title and body travel as data entries of the message.
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts the notification with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to watch", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent starts the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
