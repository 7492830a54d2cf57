/*
 * Checks that bringing the whole app back from the background opens the SplashSingleInstance ad
 * screen when the served config asks for it. StartTest supplies the served config, the app data it
 * is built from and open(); its server is stopped after each test. The process lifecycle must be
 * started by hand before the dashboard is built so the app-open logic can see the app going to the
 * background and back.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static com.zenlavex.media.allformatvideoplayer.StartTest.app;
import static com.zenlavex.media.allformatvideoplayer.StartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// In a class (and so a JVM) of its own: the process lifecycle is one per process, and would keep
// the app-open managers of earlier tests.
@RunWith(RobolectricTestRunner.class)
public class ReturnToAppTest {
    /**
     * A StartTest instance is used only for its serve and stopServer helpers, so this class does
     * not run its tests.
     */
    final StartTest start = new StartTest();

    @After
    public void stopServer() {
        start.stopServer();
    }

    @Test
    public void returningToTheAppShowsTheSplashAdScreenWhenTheConfigAsks() throws Exception {
        // The served app data gets mTitle "1", a value the wait below uses to know the config has
        // arrived.
        start.serve(data -> app(data).addProperty("mTitle", "1"));
        // The system starts the library's provider that feeds the process lifecycle; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        // A connectivity broadcast and the appOpenEnabled flag are set before waiting on the
        // config.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AdManager.appOpenEnabled = true;
        waitFor(() -> AdManager.adConfig.mTitle.equals("1"));

        // Stopping the only screen puts the process in the background; the one-second idle lets
        // lifecycle callbacks posted on the main looper run before the screen comes back.
        dashboard.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.start().resume();

        Intent next = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(SplashSingleInstance.class.getName(), next.getComponent().getClassName());
        // The ad screen is expected to finish by itself once its work is done, which the wait
        // checks.
        Activity adScreen = open(next);
        waitFor(adScreen::isFinishing);
        assertTrue(adScreen.isFinishing());
    }
}
