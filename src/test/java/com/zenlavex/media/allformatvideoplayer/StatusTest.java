/*
 * Drives the status-saver screens through Robolectric, where a dashboard tile opens a home screen
 * whose buttons start either the recent-status list for one app type or the saved-status tabs.
 * Helpers write 500-byte files of zeros into an app's status folder or into the save folder. Each
 * test then clicks through the screens and checks started intents, grid counts, toasts and viewer
 * state. Screens are chained by taking the next started intent from the current activity's shadow
 * and opening it with VideosTest.open. The save folder is emptied before each test so saved-tab
 * counts reflect only the files that test writes.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static com.zenlavex.media.allformatvideoplayer.VaultTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzImageViewerActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzRecentStatusActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzSavedStatusActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzSavedViewer;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzVIdeoViewerActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.models.Const;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Application Robolectric provides for the test, used to grant permissions and to build
     * intents.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // A status that the app left in its status folder (e.g. "/WhatsApp/").
    static File status(String appFolder, String name) throws Exception {
        // appFolder is joined to the storage path with no separator added, so it must start and
        // end with a slash.
        File folder = new File(Environment.getExternalStorageDirectory() + appFolder + "Media/.Statuses");
        // mkdirs returns false when the folder already exists, and that result is not needed here.
        folder.mkdirs();
        // Files.write creates or truncates the file and returns its path, so the caller gets a
        // File it can compare with what the app sends.
        return Files.write(new File(folder, name).toPath(), new byte[500]).toFile();
    }

    static File saved(String name) throws Exception {
        // Created first so the write does not fail when nothing has been saved yet.
        Const.RootDirectoryWhatsappShow.mkdirs();
        return Files.write(new File(Const.RootDirectoryWhatsappShow, name).toPath(), new byte[500]).toFile();
    }

    static Activity statusSaverTile() throws Exception {
        // setup() runs create, start and resume, so the tile's click listener is in place before
        // performClick.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tileStatusSaver).performClick();
        // Returns the activity the tile started, or null when the click started none.
        return next(dashboard);
    }

    static Activity recent(Activity home, int button) throws Exception {
        // Serves both the home's three type buttons and its saved-status card: any view whose
        // click starts one activity works.
        home.findViewById(button).performClick();
        return next(home);
    }

    static RecyclerView grid(View root, int id) {
        // Runs the tasks the activity posted on the main looper before the list is looked up, so
        // the adapter holds the loaded rows.
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(id);
    }

    @Before
    public void emptyTheSaveFolder() {
        // listFiles returns null when the folder does not exist, which the null check covers.
        File[] old = Const.RootDirectoryWhatsappShow.listFiles();
        if (old != null) for (File file : old) file.delete();
    }

    @Test
    public void eachButtonOfTheHomeOpensItsStatuses() throws Exception {
        Activity home = statusSaverTile();
        int[] buttons = {R.id.ivWAStatus, R.id.ivWABussinessStatus, R.id.ivWAGBStatus};
        // type runs 0, 1, 2 in button order, so each TYPE extra must equal its button's index;
        // getNextStartedActivity removes the intent it returns, so each pass sees only its own
        // click's intent.
        for (int type = 0; type < 3; type++) {
            home.findViewById(buttons[type]).performClick();
            Intent recent = shadowOf(home).getNextStartedActivity();
            assertEquals(WhatzRecentStatusActivity.class.getName(), recent.getComponent().getClassName());
            assertEquals(type, recent.getIntExtra("TYPE", -1));
        }
        // Unlike the three buttons, the saved card's screen is really opened to check its class.
        assertTrue(recent(home, R.id.card_saved_status) instanceof WhatzSavedStatusActivity);
    }

    @Test
    public void theAppsRecentImageStatusesShowInAGrid() throws Exception {
        // Granted before any screen opens so the list loads at once instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Expected by the asserts below: two images in the two folders read for the first type,
        // one video that its image grid leaves out, one image for the second type and nothing for
        // the third.
        status(Const.FOLDER_NAME, "IMG-20260101-WA0001.jpg");
        status(Const.FOLDER_NAME_Whatsapp_and11, "IMG-20260102-WA0002.jpg");
        status(Const.FOLDER_NAME, "VID-20260101-WA0003.mp4");
        status(Const.FOLDER_NAME_WhatsappBusiness, "IMG-20260103-WA0004.jpg");
        Activity home = statusSaverTile();

        // 2 for the first button (both images, not the video) and 1 for the second.
        assertEquals(2, grid(recent(home, R.id.ivWAStatus).getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(1, grid(recent(home, R.id.ivWABussinessStatus).getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        // With no file in its folder the third type shows the empty-state layout instead of a
        // grid.
        Activity gb = recent(home, R.id.ivWAGBStatus);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gb.findViewById(R.id.li_nostatus).getVisibility());

        // Built from an intent with no TYPE extra and then recreated as on a rotation, the grid
        // must again hold the first type's two images.
        ActivityController<WhatzRecentStatusActivity> turned = Robolectric.buildActivity(WhatzRecentStatusActivity.class,
                new Intent(app, WhatzRecentStatusActivity.class)).setup();
        turned.recreate();
        assertEquals(2, grid(turned.get().getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheStoragePermissionItIsAskedForFirst() throws Exception {
        // No permission is granted here, so opening the list must ask first.
        status(Const.FOLDER_NAME, "IMG-20260101-WA0001.jpg");
        Activity recent = recent(statusSaverTile(), R.id.ivWAStatus);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The grid is not in the layout until the permission is given.
        assertEquals(null, recent.findViewById(R.id.recycler_view));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog requests the permission with code 123, the same code the result
        // below is delivered with.
        assertEquals(123, shadowOf(recent).getLastRequestedPermission().requestCode);
        // Granted on the shadow before the result is delivered, so the reload that follows reads
        // the folder with the permission in place and finds the single file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        recent.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, grid(recent.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aSavedStatusLandsInTheSaveFolderAndTheSavedImagesTab() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        status(Const.FOLDER_NAME, "IMG-20260101-WA0001.jpg");
        Activity home = statusSaverTile();
        RecyclerView recent = grid(recent(home, R.id.ivWAStatus).getWindow().getDecorView(), R.id.recycler_view);
        // Clicks the download control of the first row, which must copy the status into the save
        // folder under the same name.
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadID).performClick();

        assertTrue(new File(Const.RootDirectoryWhatsappShow, "IMG-20260101-WA0001.jpg").exists());
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
        Activity savedTabs = recent(home, R.id.card_saved_status);
        // The saved tabs may fill after the screen starts, so the image tab's count is awaited
        // before it is asserted.
        waitFor(() -> savedCount(savedTabs, 0) == 1);
        assertEquals(1, savedCount(savedTabs, 0));
    }

    @Test
    public void tappingARecentStatusShowsItFullScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = status(Const.FOLDER_NAME, "IMG-20260101-WA0001.jpg");
        Activity recent = recent(statusSaverTile(), R.id.ivWAStatus);
        // Tapping the row itself, not its download control, opens the viewer.
        grid(recent.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent show = shadowOf(recent).getNextStartedActivity();
        assertEquals(WhatzImageViewerActivity.class.getName(), show.getComponent().getClassName());
        // The image extra must equal Uri.fromFile of the written status, as a string.
        assertEquals(Uri.fromFile(picture).toString(), show.getStringExtra("image"));
        assertEquals("com.whatsapp", show.getStringExtra("pack"));
        // Opening the captured intent must show the image view.
        assertTrue(VideosTest.open(show).findViewById(R.id.imageView).isShown());
    }

    /**
     * Counts the rows in tab 0 (images) or tab 1 (videos), returning 0 while the tab's list has no
     * adapter so that waitFor can poll it before loading ends.
     */
    static int savedCount(Activity tabs, int tab) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Selecting the tab and idling lets the pager create and lay out that page before its
        // child is read.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(tab) assumes the pager's children are in tab order.
        RecyclerView list = pager.getChildAt(tab).findViewById(R.id.rv_status);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void savedTabsListImagesAndVideosAndOpenThemInTheSavedViewer() throws Exception {
        // One image and one video in the save folder, so each tab should list exactly one file.
        File picture = saved("IMG-1.jpg");
        File clip = saved("VID-2.mp4");
        Activity tabs = recent(statusSaverTile(), R.id.card_saved_status);
        waitFor(() -> savedCount(tabs, 0) == 1 && savedCount(tabs, 1) == 1);
        assertEquals(1, savedCount(tabs, 0));
        assertEquals(1, savedCount(tabs, 1));

        // Tab 1 holds the videos, and clicking its only row opens the saved viewer.
        RecyclerView videos = ((ViewPager) tabs.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.rv_status);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent show = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WhatzSavedViewer.class.getName(), show.getComponent().getClassName());
        assertEquals("video", show.getStringExtra("type"));
        Activity viewer = VideosTest.open(show);
        // The viewer plays the saved clip by its plain path and hides the image view, while the
        // other saved file stays in place.
        assertEquals(clip.getPath(), shadowOf((VideoView) viewer.findViewById(R.id.saved_video)).getVideoURIString());
        assertEquals(View.GONE, viewer.findViewById(R.id.saved_image).getVisibility());
        assertTrue(picture.exists());

        // A fresh saved-status screen recreated as on a rotation must list the same two files
        // again.
        ActivityController<WhatzSavedStatusActivity> turned = Robolectric.buildActivity(WhatzSavedStatusActivity.class).setup();
        turned.recreate();
        waitFor(() -> savedCount(turned.get(), 0) == 1 && savedCount(turned.get(), 1) == 1);
        assertEquals(1, savedCount(turned.get(), 0));
        assertEquals(1, savedCount(turned.get(), 1));
    }

    @Test
    public void theVideoViewerPlaysAndKeepsItsPlaceWhenRecreated() throws Exception {
        // The path need not exist, because only what the viewer hands to its VideoView and the
        // kept position are checked.
        Intent play = new Intent(app, WhatzVIdeoViewerActivity.class).putExtra("video", "/sdcard/clip.mp4");
        ActivityController<WhatzVIdeoViewerActivity> controller = Robolectric.buildActivity(WhatzVIdeoViewerActivity.class, play).setup();
        VideoView video = controller.get().findViewById(R.id.video_view);
        assertEquals("/sdcard/clip.mp4", shadowOf(video).getVideoPath());
        // The position set here must survive recreate, so the new VideoView reports 4200 ms.
        video.seekTo(4200);

        controller.recreate();
        assertEquals(4200, ((VideoView) controller.get().findViewById(R.id.video_view)).getCurrentPosition());
    }

    @Test
    public void backLeavesAfterTheAdTheConfigAsksFor() throws Exception {
        // Set before the home screen opens, so its back handling sees that an ad on back is asked
        // for.
        AdManager.adConfig.adOnBack = true;
        Activity home = statusSaverTile();
        // Back must still finish the home screen when the config asks for an ad on back.
        home.findViewById(R.id.imgBack).performClick();
        assertTrue(home.isFinishing());
    }
}
