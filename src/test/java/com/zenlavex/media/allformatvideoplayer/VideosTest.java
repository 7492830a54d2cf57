package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.PlayerTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.zenlavex.media.allformatvideoplayer.models.HiddenVideo;
import com.zenlavex.media.allformatvideoplayer.models.VisibleVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import playlist.PlaylistState;
import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    final Application app = RuntimeEnvironment.getApplication();

    static Activity open(Intent intent) throws Exception {
        Activity activity = StartTest.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The folder list, as the dashboard's Videos tile opens it.
    static FolderActivity foldersFromTheTile() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tileFolders).performClick();
        return (FolderActivity) open(shadowOf(dashboard).getNextStartedActivity());
    }

    static View row(Activity screen, int position) {
        return row(screen, R.id.recycle, position);
    }

    static View row(Activity screen, int listId, int position) {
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
        return StartApp.texts(screen.findViewById(R.id.recycle)).toString();
    }

    static String name(String path) {
        return new File(path).getName();
    }

    // Opens the video's menu and picks an option in it.
    static void option(FragmentActivity screen, int position, int option) {
        row(screen, position).findViewById(R.id.img_exp_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("OptionMenu");
        menu.getDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sortBy(Activity screen, PopupMenu.OnMenuItemClickListener menu, int choice) {
        PopupMenu popup = new PopupMenu(screen, screen.findViewById(R.id.more_option));
        popup.inflate(R.menu.main_menu);
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.sort_by));
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void videosTileListsTheFoldersThatHoldVideos() throws Exception {
        video("Trip", "beach.mp4");
        video("Trip", "hills.mp4");
        video("Party", "cake.mp4");
        FolderActivity folders = foldersFromTheTile();

        assertEquals("Play Video", ((TextView) folders.findViewById(R.id.folderName)).getText().toString());
        assertEquals("[Party, 1 Videos, Trip, 2 Videos]", shown(folders));
        assertTrue(row(folders, 0).findViewById(R.id.foldername).getWidth() > 0);
    }

    @Test
    public void theListViewSettingShowsFoldersAndVideosAsRows() throws Exception {
        PreferenceHelper.getInstance(app).preferences.edit().putInt("view_state", 1).commit();
        String beach = video("Trip", "beach.mp4");
        FolderActivity folders = foldersFromTheTile();
        assertEquals("[Trip, 1 Videos]", shown(folders));
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(openFolder(folders, 0)));
    }

    @Test
    public void foldersAreSearchedByNameAndSortedByNameOrDate() throws Exception {
        String trip = new File(video("Trip", "beach.mp4")).getParent();
        String party = new File(video("Party", "cake.mp4")).getParent();
        new File(trip).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        new File(party).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        FolderActivity folders = foldersFromTheTile();

        ((EditText) folders.findViewById(R.id.search_txt)).setText("TRI");
        assertEquals("[Trip, 1 Videos]", shown(folders));
        ((EditText) folders.findViewById(R.id.search_txt)).setText("");

        sortBy(folders, folders, R.id.txt2);
        assertEquals("descending", folders.getSharedPreferences("My_Data", 0).getString("Sort", null));
        assertEquals("[Trip, 1 Videos, Party, 1 Videos]", shown(folders));
        sortBy(folders, folders, R.id.txt4);
        assertEquals("[Party, 1 Videos, Trip, 1 Videos]", shown(folders));
        sortBy(folders, folders, R.id.txt3);
        assertEquals("[Trip, 1 Videos, Party, 1 Videos]", shown(folders));
    }

    @Test
    public void aFolderListsItsVideosWhichAreSearchedAndSorted() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        video("Party", "cake.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 1);
        assertEquals("Trip", ((TextView) trip.findViewById(R.id.folderName)).getText().toString());
        assertEquals("[" + name(beach) + ", 1,000 B, " + name(hills) + ", 1,000 B]", shown(trip));
        assertTrue(row(trip, 0).findViewById(R.id.foldername).getWidth() > 0);

        ((EditText) trip.findViewById(R.id.search_txt)).setText("hil");
        assertEquals("[" + name(hills) + ", 1,000 B]", shown(trip));
        ((EditText) trip.findViewById(R.id.search_txt)).setText("");

        sortBy(trip, trip, R.id.txt2);
        assertEquals("[" + name(hills) + ", 1,000 B, " + name(beach) + ", 1,000 B]", shown(trip));
    }

    @Test
    public void aFolderWithoutVideosShowsTheEmptyView() throws Exception {
        Intent intent = new Intent(app, FolderVideoActivity.class).putExtra("Folder", app.getFilesDir().getPath()).putExtra("isFolder", true);
        Activity empty = open(intent);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_video_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recycle).getVisibility());
    }

    @Test
    public void tappingAVideoPlaysTheFoldersShownVideosFromIt() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);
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
        sortBy(trip, trip, R.id.txt2);

        option(trip, 0, R.id.optionHide);
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(trip));
        List<HiddenVideo> hidden = SugarRecord.listAll(HiddenVideo.class);
        assertEquals(1, hidden.size());
        assertEquals(idOf(hills), hidden.get(0).getVideoid());

        folders.reloadVideos(false);
        folders.buildFolderList();
        assertEquals("[Trip, 1 Videos]", shown(folders));
    }

    @Test
    public void deleteAsksTheSystemAndReloadsOnceTheUserAgrees() throws Exception {
        SystemMediaProvider system = SystemMediaProvider.install();
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);

        option(trip, 1, R.id.optionDelete);
        assertEquals(1221, shadowOf(trip).getLastIntentSenderRequest().requestCode);
        system.agree();
        trip.onActivityResult(1221, Activity.RESULT_OK, null);

        assertFalse(new File(hills).exists());
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(trip));
        assertEquals("Video(s) Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameGivesTheVideoTheNewNameUnlessItIsTaken() throws Exception {
        SystemMediaProvider.install().scanInto("Movies/Trip/");
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);

        option(trip, 0, R.id.optionRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);
        assertEquals(name(beach).replace(".mp4", ""), input.getText().toString());
        input.setText(name(hills).replace(".mp4", ""));
        rename.findViewById(R.id.rename).performClick();
        assertEquals("Name Already Exist", String.valueOf(input.getError()));
        assertTrue(new File(beach).exists() && new File(hills).exists());

        ((EditText) rename.findViewById(R.id.vidname)).setText("sunset");
        rename.findViewById(R.id.rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File renamed = new File(new File(beach).getParent(), "sunset.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(beach).exists());
        PopupMenu popup = new PopupMenu(trip, trip.findViewById(R.id.more_option));
        popup.inflate(R.menu.main_menu);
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
        Intent share = shadowOf(trip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, idOf(beach)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videosChangedThisWeekAreMarkedNewOlderOnesSeen() throws Exception {
        String fresh = video("Trip", "beach.mp4"), old = video("Trip", "hills.mp4");
        new File(old).setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        foldersFromTheTile();

        assertEquals("0", SugarRecord.find(VisibleVideo.class, "videoid = ?", idOf(fresh)).get(0).getVideo_status());
        assertEquals("1", SugarRecord.find(VisibleVideo.class, "videoid = ?", idOf(old)).get(0).getVideo_status());
    }

    @Test
    public void backLeavesTheListsAfterTheAdTheConfigAsksFor() throws Exception {
        AdManager.adConfig.adOnBack = true;
        video("Trip", "beach.mp4");
        FolderActivity folders = foldersFromTheTile();
        FolderVideoActivity trip = openFolder(folders, 0);
        trip.findViewById(R.id.imgBack).performClick();
        assertTrue(trip.isFinishing());
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }

    static String idOf(String path) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
