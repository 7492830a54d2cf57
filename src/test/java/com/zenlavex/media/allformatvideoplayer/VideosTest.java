/*
 * Robolectric tests that drive the video folder list and a folder's video list the way a user
 * would, and check what each screen shows and what it changes on disk, in the media store and in
 * shared state. Each test first seeds videos through PlayerTest helpers, then reaches the screens
 * through the dashboard tile or a built activity. The static helpers read rows by adapter
 * position, open a row's option menu and pick an entry, or call a screen's menu listener to sort.
 * Each helper drains the main looper before it reads views, because list loads and fragment
 * commits run as queued main-thread tasks. Several tests also read state that outlives a screen:
 * PlaylistState, the SugarRecord tables, the "My_Data" preferences and the static
 * AdManager.adConfig.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.PlayerTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoList;
import com.zenlavex.media.allformatvideoplayer.models.Folders;
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import playlist.PlaylistState;
import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * The Robolectric application, used as the Context for intents and for the preference helper.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * StartTest.open creates the screen, and idling the main looper afterwards runs the tasks it
     * queued, so callers see a filled screen rather than a half-built one.
     */
    static Activity open(Intent intent) throws Exception {
        Activity activity = StartTest.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The folder list, as the dashboard's Videos tile opens it.
    static FolderActivity foldersFromTheTile() throws Exception {
        // setup() runs create, start and resume, so the tile exists and is clickable.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tileFolders).performClick();
        // Under Robolectric the click only records the intent; open is what builds the folder
        // screen from it.
        return (FolderActivity) open(shadowOf(dashboard).getNextStartedActivity());
    }

    static View row(Activity screen, int position) {
        return row(screen, R.id.recycle, position);
    }

    static View row(Activity screen, int listId, int position) {
        // Idle first so pending adapter updates are bound; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, so an out-of-range position throws here.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static FolderVideoActivity openFolder(FolderActivity folders, int position) throws Exception {
        row(folders, position).performClick();
        return (FolderVideoActivity) open(shadowOf(folders).getNextStartedActivity());
    }

    static String shown(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // The result lists every text of every row in order, so one folder row adds three entries,
        // e.g. a Trip folder with two videos gives "Trip, 2 Videos, 2".
        return StartApp.texts(screen.findViewById(R.id.recycle)).toString();
    }

    static String name(String path) {
        // Rows show only the file name, while video() returns the full path, so expectations are
        // built from this.
        return new File(path).getName();
    }

    // Opens the video's menu and picks an option in it.
    static void option(FragmentActivity screen, int position, int option) {
        // The menu is a DialogFragment whose show() is committed asynchronously, so without this
        // idle findFragmentByTag would give null.
        row(screen, position).findViewById(R.id.img_exp_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("OptionMenu");
        menu.getDialog().findViewById(option).performClick();
        // The second idle lets whatever the option queued finish before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sortBy(Activity screen, PopupMenu.OnMenuItemClickListener menu, int choice) {
        // The popup is never shown; it only turns R.menu.main_menu into real MenuItem objects to
        // hand to the screen's own listener, since both screens implement it and tests pass the
        // screen twice.
        PopupMenu popup = new PopupMenu(screen, screen.findViewById(R.id.more_option));
        popup.inflate(R.menu.main_menu);
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.sort_by));
        // The sort_by item opens a dialog, and the choice is clicked in the newest dialog
        // Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void videosTileListsTheFoldersThatHoldVideos() throws Exception {
        // Trip is seeded first, yet the expected list puts Party first, and the counts are per
        // folder (Trip holds two).
        video("Trip", "beach.mp4");
        video("Trip", "hills.mp4");
        video("Party", "cake.mp4");
        FolderActivity folders = foldersFromTheTile();

        assertEquals("Play Video", ((TextView) folders.findViewById(R.id.folderName)).getText().toString());
        assertEquals("[Party, 1 Videos, 1, Trip, 2 Videos, 2]", shown(folders));
        // A width above zero shows the row was measured and laid out, not just bound.
        assertTrue(row(folders, 0).findViewById(R.id.foldername).getWidth() > 0);
    }

    @Test
    public void theListViewSettingShowsFoldersAndVideosAsRows() throws Exception {
        // Setting "view_state" to 1 before any screen opens selects the row layout; a video row
        // then shows its name and its size text.
        PreferenceHelper.getInstance(app).preferences.edit().putInt("view_state", 1).commit();
        String beach = video("Trip", "beach.mp4");
        FolderActivity folders = foldersFromTheTile();
        assertEquals("[Trip, 1 Videos, 1]", shown(folders));
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(openFolder(folders, 0)));
    }

    @Test
    public void foldersAreSearchedByNameAndSortedByNameOrDate() throws Exception {
        String trip = new File(video("Trip", "beach.mp4")).getParent();
        String party = new File(video("Party", "cake.mp4")).getParent();
        // Trip is dated three days back and Party five, which gives the date sorts something to
        // order by.
        new File(trip).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        new File(party).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        FolderActivity folders = foldersFromTheTile();

        ((EditText) folders.findViewById(R.id.search_txt)).setText("TRI");
        assertEquals("[Trip, 1 Videos, 1]", shown(folders));
        ((EditText) folders.findViewById(R.id.search_txt)).setText("");

        sortBy(folders, folders, R.id.txt2);
        // The txt2 choice is stored as "descending" under "Sort" in "My_Data", where later screens
        // can read it.
        assertEquals("descending", folders.getSharedPreferences("My_Data", 0).getString("Sort", null));
        // Expected orders: txt2 gives Trip then Party, txt4 gives Party then Trip, txt3 Trip then
        // Party again.
        assertEquals("[Trip, 1 Videos, 1, Party, 1 Videos, 1]", shown(folders));
        sortBy(folders, folders, R.id.txt4);
        assertEquals("[Party, 1 Videos, 1, Trip, 1 Videos, 1]", shown(folders));
        sortBy(folders, folders, R.id.txt3);
        assertEquals("[Trip, 1 Videos, 1, Party, 1 Videos, 1]", shown(folders));
    }

    @Test
    public void aFolderListsItsVideosWhichAreSearchedAndSorted() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        video("Party", "cake.mp4");
        // Position 1 is Trip because the folder list shows Party at position 0.
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 1);
        assertEquals("Trip", ((TextView) trip.findViewById(R.id.folderName)).getText().toString());
        assertEquals("[" + name(beach) + ", 1,000 B, " + name(hills) + ", 1,000 B]", shown(trip));
        assertTrue(row(trip, 0).findViewById(R.id.foldername).getWidth() > 0);

        ((EditText) trip.findViewById(R.id.search_txt)).setText("hil");
        assertEquals("[" + name(hills) + ", 1,000 B]", shown(trip));
        ((EditText) trip.findViewById(R.id.search_txt)).setText("");

        // txt2 reverses the two rows to hills before beach.
        sortBy(trip, trip, R.id.txt2);
        assertEquals("[" + name(hills) + ", 1,000 B, " + name(beach) + ", 1,000 B]", shown(trip));
    }

    @Test
    public void returningToTheFolderListShowsFoldersAddedMeanwhileWithTheirOwnThumbnails() throws Exception {
        video("Trip", "beach.mp4");
        // The list is built while only Trip exists; Party arrives afterwards and must appear after
        // pause and resume.
        ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class).setup();
        video("Party", "cake.mp4");
        controller.pause().resume();

        assertEquals("[Party, 1 Videos, 1, Trip, 1 Videos, 1]", shown(controller.get()));
        for (Folders folder : controller.get().folders) {
            // Each thumbnail file lies in its own folder, so a folder added later does not reuse
            // another folder's thumbnail.
            assertEquals(folder.getFolderPath(), new File(folder.getFolderThumb()).getParent());
        }
    }

    @Test
    public void videoListsShowNothingWhenTheMediaLibraryGivesNoAnswer() throws Exception {
        // Registering SystemMediaProvider.Unavailable under MediaStore.AUTHORITY replaces the
        // media store for this test, so both lists get no answer from it.
        Robolectric.setupContentProvider(SystemMediaProvider.Unavailable.class, MediaStore.AUTHORITY);
        assertEquals("[]", shown(foldersFromTheTile()));

        ActivityVideoList list = SecondPlayerTest.start(ActivityVideoList.class, new Intent(app, ActivityVideoList.class).putExtra("Bucket", "11"));
        // The no-data view is awaited before the assert, since it may be shown only after the list
        // screen's load completes.
        StartApp.waitFor(() -> list.findViewById(R.id.aivNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.aivNoData).getVisibility());
    }

    @Test
    public void deletingAFolderWaitsForTheUsersAnswer() throws Exception {
        // agree() is called only before the second delete, so the first request can be refused
        // without touching files.
        SystemMediaProvider system = SystemMediaProvider.install();
        String beach = video("Trip", "beach.mp4");
        File notes = Files.write(new File(new File(beach).getParent(), "notes.txt").toPath(), new byte[10]).toFile();
        FolderActivity folders = foldersFromTheTile();

        // The adapter's listener is called directly with a null view, position 0 and the label
        // "Delete", without going through the menu UI.
        folders.gridAdapter.listener.onMenuItemClick(null, 0, folders.gridAdapter.filteredFolders.get(0), "Delete");
        // Deleting asks the system through an IntentSender with request code 1221; a cancelled
        // answer must leave every file, including the non-video notes.txt.
        assertEquals(1221, shadowOf(folders).getLastIntentSenderRequest().requestCode);
        shadowOf(folders).callOnActivityResult(1221, Activity.RESULT_CANCELED, null);
        assertTrue(new File(beach).exists() && notes.exists());

        folders.gridAdapter.listener.onMenuItemClick(null, 0, folders.gridAdapter.filteredFolders.get(0), "Delete");
        system.agree();
        shadowOf(folders).callOnActivityResult(1221, Activity.RESULT_OK, null);
        // After agreement and RESULT_OK, the folder's other files are gone as well as the video.
        assertFalse(new File(beach).exists() || notes.exists());
    }

    @Test
    public void renamingAFolderMovesItsFilesUnlessOneCannotBeCopied() throws Exception {
        SystemMediaProvider.install();
        // The extras subfolder with clip.mp4 in it makes the first rename fail with "Rename
        // Failed", and nothing is moved.
        String beach = video("Trip", "beach.mp4");
        File extras = new File(new File(beach).getParent(), "extras");
        extras.mkdirs();
        File clip = Files.write(new File(extras, "clip.mp4").toPath(), new byte[10]).toFile();
        FolderActivity folders = foldersFromTheTile();

        folders.gridAdapter.listener.onMenuItemClick(null, 0, folders.gridAdapter.filteredFolders.get(0), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);
        input.setText("Holiday");
        rename.findViewById(R.id.rename).performClick();
        assertEquals("Rename Failed", String.valueOf(input.getError()));
        assertTrue(new File(beach).exists() && clip.exists());

        clip.delete();
        extras.delete();
        // The same dialog is used again once the subfolder is removed, and the video now sits in a
        // sibling folder named Holiday.
        rename.findViewById(R.id.rename).performClick();
        assertTrue(new File(new File(beach).getParentFile().getParent(), "Holiday/" + name(beach)).exists());
        assertFalse(new File(beach).exists());
    }

    @Test
    public void aFolderWithoutVideosShowsTheEmptyView() throws Exception {
        // The app's files folder holds no videos, so the screen must show the empty layout and
        // hide the list.
        Intent intent = new Intent(app, FolderVideoActivity.class).putExtra("Folder", app.getFilesDir().getPath()).putExtra("isFolder", true);
        Activity empty = open(intent);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_video_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recycle).getVisibility());
    }

    @Test
    public void aFolderOpenedEmptyIsSearchedAndShowsItsNewVideosInTheChosenSortOnReturn() throws Exception {
        // The folder does not exist yet when the screen opens; searching the empty list must not
        // break it.
        String trip = new File(Environment.getExternalStorageDirectory(), "Movies/Trip").getPath();
        ActivityController<FolderVideoActivity> controller = Robolectric.buildActivity(FolderVideoActivity.class,
                new Intent(app, FolderVideoActivity.class).putExtra("Folder", trip).putExtra("isFolder", true)).setup();
        FolderVideoActivity folder = controller.get();
        ((EditText) folder.findViewById(R.id.search_txt)).setText("b");
        ((EditText) folder.findViewById(R.id.search_txt)).setText("");

        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        // Videos added while the screen is open appear on resume, and the sort chosen afterwards
        // must survive another pause and resume.
        controller.pause().resume();
        sortBy(folder, folder, R.id.txt2);
        controller.pause().resume();
        assertEquals("[" + name(hills) + ", 1,000 B, " + name(beach) + ", 1,000 B]", shown(folder));
    }

    @Test
    public void tappingAVideoPlaysTheFoldersShownVideosFromIt() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);
        // Tapping row 1 must hand the player the folder's rows in shown order with position 1, and
        // "playid" "one".
        row(trip, 1).performClick();

        Intent play = shadowOf(trip).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("one", play.getStringExtra("playid"));
        assertEquals(Arrays.asList(beach, hills), PlaylistState.videos);
        assertEquals(1, PlaylistState.position);
        assertEquals(2, PlaylistState.videoIds.size());
    }

    @Test
    public void hideTakesTheTappedVideoIntoThePrivateFolderEvenAfterASort() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderActivity folders = foldersFromTheTile();
        FolderVideoActivity trip = openFolder(folders, 0);
        // After this sort row 0 is hills, not beach, so the hide must follow the shown order
        // rather than the load order.
        sortBy(trip, trip, R.id.txt2);

        option(trip, 0, R.id.optionHide);
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(trip));
        List<HiddenVideo> hidden = SugarRecord.listAll(HiddenVideo.class);
        assertEquals(1, hidden.size());
        assertEquals(idOf(hills), hidden.get(0).getVideoid());

        // The folder list is rebuilt by hand because this activity is still behind the folder
        // screen and has not resumed.
        folders.reloadVideos(false);
        folders.buildFolderList();
        assertEquals("[Trip, 1 Videos, 1]", shown(folders));
    }

    @Test
    public void deleteAsksTheSystemAndReloadsOnceTheUserAgrees() throws Exception {
        SystemMediaProvider system = SystemMediaProvider.install();
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);

        // Without a sort row 1 is hills; the result is delivered by calling onActivityResult
        // directly.
        option(trip, 1, R.id.optionDelete);
        assertEquals(1221, shadowOf(trip).getLastIntentSenderRequest().requestCode);
        system.agree();
        trip.onActivityResult(1221, Activity.RESULT_OK, null);

        assertFalse(new File(hills).exists());
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(trip));
        assertEquals("Video(s) Deleted", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts a Matroska row under Movies/Trip/ into the media store through PlayerTest.mediaFile
     * and returns its path.
     */
    static String mkv(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Trip/");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/x-matroska");
        return PlayerTest.mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void renameGivesTheVideoTheNewNameUnlessItIsTaken() throws Exception {
        SystemMediaProvider.install().scanInto("Movies/Trip/");
        String beach = mkv("beach.mkv"), hills = mkv("hills.mkv");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);

        option(trip, 0, R.id.optionRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);
        // The rename box is filled with the current name minus its extension.
        assertEquals(name(beach).replace(".mkv", ""), input.getText().toString());
        input.setText(name(hills).replace(".mkv", ""));
        rename.findViewById(R.id.rename).performClick();
        // A name already used in the folder is refused with "Name Already Exist", and both files
        // stay.
        assertEquals("Name Already Exist", String.valueOf(input.getError()));
        assertTrue(new File(beach).exists() && new File(hills).exists());

        // A slash is a path separator and cannot be part of a file name, so this rename must fail
        // with "Rename Failed".
        input.setText("Trip 12/11");
        rename.findViewById(R.id.rename).performClick();
        assertEquals("Rename Failed", String.valueOf(input.getError()));
        assertTrue(new File(beach).exists());

        ((EditText) rename.findViewById(R.id.vidname)).setText("sunset");
        rename.findViewById(R.id.rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File renamed = new File(new File(beach).getParent(), "sunset.mkv");
        assertTrue(renamed.exists());
        assertFalse(new File(beach).exists());
        PopupMenu popup = new PopupMenu(trip, trip.findViewById(R.id.more_option));
        popup.inflate(R.menu.main_menu);
        // The list only shows the new name after the screen's Refresh menu item reloads it.
        trip.onMenuItemClick(popup.getMenu().findItem(R.id.Refresh));
        assertTrue(shown(trip).contains(", sunset"));
    }

    @Test
    public void infoShowsTheVideosDetailsAndShareOffersIt() throws Exception {
        String beach = video("Trip", "beach.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);

        option(trip, 0, R.id.optionInfo);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(name(beach), ((TextView) info.findViewById(R.id.filename)).getText().toString());
        assertEquals(beach, ((TextView) info.findViewById(R.id.location)).getText().toString());
        assertEquals("1,000 B", ((TextView) info.findViewById(R.id.size)).getText().toString());

        option(trip, 0, R.id.optionShare);
        // Share starts a chooser, so the send intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(trip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the video's content URI, built from its media-store id.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, idOf(beach)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videosChangedThisWeekAreMarkedNewOlderOnesSeen() throws Exception {
        String fresh = video("Trip", "beach.mp4"), old = video("Trip", "hills.mp4");
        // hills is dated 30 days back; loading the folder list writes VisibleVideo rows, with
        // status "0" for the recent video and "1" for the old one.
        new File(old).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        foldersFromTheTile();

        assertEquals("0", SugarRecord.find(VisibleVideo.class, "videoid = ?", idOf(fresh)).get(0).getVideo_status());
        assertEquals("1", SugarRecord.find(VisibleVideo.class, "videoid = ?", idOf(old)).get(0).getVideo_status());
    }

    @Test
    public void backLeavesTheListsAfterTheAdTheConfigAsksFor() throws Exception {
        // AdManager.adConfig is static, so setting adOnBack here applies to every screen the test
        // opens.
        AdManager.adConfig.adOnBack = true;
        video("Trip", "beach.mp4");
        FolderActivity folders = foldersFromTheTile();
        FolderVideoActivity trip = openFolder(folders, 0);
        // With the ad setting on, the back icon still finishes the folder screen, and back on the
        // list finishes it too.
        trip.findViewById(R.id.imgBack).performClick();
        assertTrue(trip.isFinishing());
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }

    static String idOf(String path) {
        // The path must already be in the media store: an empty cursor makes getString fail. The
        // cursor is closed by try-with-resources.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
