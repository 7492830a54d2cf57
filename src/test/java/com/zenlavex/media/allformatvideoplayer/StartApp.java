/*
 * Runs the whole app from its launcher splash under Robolectric, follows each screen it starts,
 * then prints and saves what the last one shows; the other test classes reuse its static helpers.
 * waitFor advances the main looper in 100 ms steps while real time passes for network threads.
 * nextStarted builds on waitFor to catch the next started activity, and texts collects the visible
 * text of a view tree. run() starts a ConfigServer, points the app at it through a system
 * property, and keeps building each newly started activity until ten seconds pass without one.
 */
package com.zenlavex.media.allformatvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.media.allformatvideoplayer.activity.SplashScreenActivity;

import configserver.ConfigServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Not a test: runs the app in its host, Robolectric, from the launcher screen (see README).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    // Runs the main looper until the condition holds, while the network answers on other threads.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time, and when it passes the method simply
        // returns, so callers follow it with their own assertion.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves looper time 100 ms ahead, so posted delays elapse faster than the
            // real 20 ms sleep that gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Peeking leaves the intent queued. getNextStartedActivity then removes it, and returns
        // null if nothing was started before the deadline.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown, with every ancestor visible, are counted, and since
        // buttons are TextViews their labels are included.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so the list follows the layout's
            // order, e.g. a row's title before its subtitle.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void run() throws Exception {
        // Port 0 is passed, and the address actually used is read back from baseUrl().
        ConfigServer server = new ConfigServer(Paths.get("stubs/configserver/config.json"), 0);
        System.setProperty("config.base.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // As the system does for a newly registered receiver, tell it the network state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent next;
        // Each started activity is built with its own intent, so its extras reach it. The loop
        // ends when nextStarted returns null.
        while ((next = nextStarted(screen)) != null) {
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(target, next).setup().get();
        }
        // The server is stopped only after navigation has settled, so screens fetching config
        // along the way can still reach it.
        server.stop();

        View root = screen.getWindow().getDecorView();
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(root));
        // setup() has laid out the decor view, so its width and height size the bitmap, and native
        // graphics mode makes draw() produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The file is written into target, which must already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
