/*
 * Drives the video screens under Robolectric against a media store seeded with fake video rows,
 * and checks what each list shows and which screen a tap or a delete starts. Each test first
 * inserts rows with video(), then builds a screen with start(), which also drains the main looper.
 * It reads the rows through list() and shown(), which wait through StartApp.waitFor until the
 * adapter and the laid-out rows both reach the expected count, because the screens fill their
 * lists after setup. Taps are checked through the intent the shadow activity records, and delete
 * tests answer the system's confirmation request by calling onActivityResult with request code
 * 1221.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityAllVideos;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityPlayerMain;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityRecycleBin;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityTimeLine;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoList;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPlayer;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPrivate;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.PlaylistItem;
import models.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class SecondUiTest {
    /**
     * The Robolectric application, used as the context for intents and for the private RecycleBin
     * directory that the delete and bin tests inspect.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // A video as the media scanner indexes it: its folder (the bucket), size, length and date.
    static String video(String folder, String bucketId, String name, LocalDate modified) throws Exception {
        // Every row gets the same size and length, so lists differ only by name, folder and date:
        // SIZE 1000 shows as "1,000 B", and DURATION 95000 ms, which is 95 seconds, shows as
        // "1:35".
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Video.Media.SIZE, 1000);
        values.put(MediaStore.Video.Media.DURATION, 95000);
        // MediaStore keeps DATE_MODIFIED in seconds since the epoch, so the day is turned into
        // seconds, taken at noon UTC.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modified.atTime(12, 0).toEpochSecond(ZoneOffset.UTC));
        // The returned string is what the tests later compare with a VideoItem's path.
        return PlayerTest.mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, and
        // idling the main looper then runs the work those steps posted.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(Activity screen, int count) throws Exception {
        // Every list screen tested here uses this same RecyclerView id.
        RecyclerView list = screen.findViewById(R.id.rvFolderList);
        // Both counts must match because the adapter can hold its items before layout has bound
        // rows, and findViewHolderForAdapterPosition returns null for rows not yet laid out.
        // waitFor gives up silently at its deadline, so a wrong count shows up in the caller's
        // assertion.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    static String shown(Activity screen, int count) throws Exception {
        // Each row contributes its visible texts in order, so a folder row adds its name and then
        // its count, e.g. "DCIM, 1 Videos".
        return StartApp.texts(list(screen, count)).toString();
    }

    @Test
    public void theMainScreenListsTheFoldersAndOpensOne() throws Exception {
        // Two videos share bucket 11 and one is in bucket 22, which gives two folder rows.
        video("Movies", "11", "beach.mp4", LocalDate.of(2026, 1, 5));
        video("Movies", "11", "hills.mp4", LocalDate.of(2026, 1, 6));
        video("DCIM", "22", "cake.mp4", LocalDate.of(2026, 3, 1));
        Activity main = start(ActivityPlayerMain.class, new Intent(app, ActivityPlayerMain.class));
        // DCIM is listed before Movies, so Movies sits at adapter position 1.
        assertEquals("[DCIM, 1 Videos, Movies, 2 Videos]", shown(main, 2));

        // Tapping position 1 opens the Movies folder, so the started intent must carry its bucket
        // id "11".
        list(main, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityVideoList.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("Bucket"));
    }

    @Test
    public void withoutVideosTheMainScreenShowsTheEmptyView() throws Exception {
        Activity main = start(ActivityPlayerMain.class, new Intent(app, ActivityPlayerMain.class));
        // With no rows in the media store, the screen shows its empty view instead of a list.
        waitFor(() -> main.findViewById(R.id.llImpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llImpty).getVisibility());
    }

    @Test
    public void aFoldersVideosNewestFirstAndATapPlaysTheListFromIt() throws Exception {
        // The paths are kept so the played list can be matched against the tapped row.
        String beach = video("Movies", "11", "beach.mp4", LocalDate.of(2026, 1, 5));
        String hills = video("Movies", "11", "hills.mp4", LocalDate.of(2026, 1, 6));
        video("DCIM", "22", "cake.mp4", LocalDate.of(2026, 3, 1));
        // Only bucket 11 is requested, so the DCIM video must not appear.
        Activity trip = start(ActivityVideoList.class, new Intent(app, ActivityVideoList.class).putExtra("Bucket", "11"));
        // Videos are listed newest first, so the one modified a day later comes first. Each row
        // reads name, then length, day and size.
        assertEquals("[hills.mp4, 1:35 | 06 Jan 2026 | 1,000 B, beach.mp4, 1:35 | 05 Jan 2026 | 1,000 B]", shown(trip, 2));

        // Position 1 is beach.mp4, and the player receives the whole list plus the index, so
        // element 1 of that list must have that video's path.
        list(trip, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(trip).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(beach, ((List<VideoItem>) play.getSerializableExtra("list")).get(1).path);
    }

    @Test
    public void deletingCopiesIntoTheBinAndACancelledRequestTakesTheCopyBack() throws Exception {
        SystemMediaProvider system = SystemMediaProvider.install();
        video("Movies", "11", "beach.mp4", LocalDate.of(2026, 1, 5));
        video("Movies", "11", "hills.mp4", LocalDate.of(2026, 1, 6));
        // Deleted videos are copied into this private app directory, which the assertions check by
        // file name.
        File bin = app.getDir("RecycleBin", Context.MODE_PRIVATE);
        ActivityVideoList trip = (ActivityVideoList) start(ActivityVideoList.class, new Intent(app, ActivityVideoList.class).putExtra("Bucket", "11"));
        // Row 0 is hills.mp4, the newest. Its delete button asks the system for permission through
        // an IntentSender with request code 1221, and the copy in the bin already exists while
        // that request is pending.
        list(trip, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDelete).performClick();
        assertEquals(1221, shadowOf(trip).getLastIntentSenderRequest().requestCode);
        assertTrue(new File(bin, "hills.mp4").exists());
        // Reporting the request as cancelled must remove the bin copy again.
        trip.onActivityResult(1221, Activity.RESULT_CANCELED, null);
        assertFalse(new File(bin, "hills.mp4").exists());

        ActivityAllVideos all = (ActivityAllVideos) start(ActivityAllVideos.class, new Intent(app, ActivityAllVideos.class));
        // ActivityAllVideos also lists newest first, so position 1 here is beach.mp4.
        list(all, 2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemDelete).performClick();
        system.agree();
        // Only after agree() and RESULT_OK does the row leave the list while the bin copy stays.
        all.onActivityResult(1221, Activity.RESULT_OK, null);
        assertEquals("[hills.mp4, 1:35 | 06 Jan 2026 | 1,000 B]", shown(all, 1));
        assertTrue(new File(bin, "beach.mp4").exists());
    }

    @Test
    public void theTimelineShowsTheVideosOfThePickedMonth() throws Exception {
        video("Movies", "11", "beach.mp4", LocalDate.of(2026, 1, 5));
        video("DCIM", "22", "cake.mp4", LocalDate.of(2026, 3, 1));
        Activity timeline = start(ActivityTimeLine.class, new Intent(app, ActivityTimeLine.class));
        // The month selected at first lists beach.mp4 alone.
        assertTrue(shown(timeline, 1).startsWith("[beach.mp4"));

        ((Spinner) timeline.findViewById(R.id.spinner)).setSelection(2);
        // The wait is on the text rather than the count because the old list also has one row, so
        // list() alone would pass before the new month loads.
        waitFor(() -> StartApp.texts(timeline.findViewById(R.id.rvFolderList)).toString().contains("cake.mp4"));
        assertTrue(shown(timeline, 1).startsWith("[cake.mp4"));
    }

    @Test
    public void theRecycleBinListsItsFilesAndPlaysThemInThePrivatePlayer() throws Exception {
        File bin = app.getDir("RecycleBin", Context.MODE_PRIVATE);
        // A 100-byte file of zeros placed directly in the bin directory is enough for the screen
        // to list it.
        Files.write(new File(bin, "old.mp4").toPath(), new byte[100]);
        Activity recycle = start(ActivityRecycleBin.class, new Intent(app, ActivityRecycleBin.class));
        // A bin row shows the file name followed by an empty second text.
        assertEquals("[old.mp4, ]", shown(recycle, 1));

        // Bin files are played by ActivityVideoPrivate, which receives them as PlaylistItem
        // entries rather than VideoItem entries.
        list(recycle, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(recycle).getNextStartedActivity();
        assertEquals(ActivityVideoPrivate.class.getName(), play.getComponent().getClassName());
        assertEquals("old.mp4", ((List<PlaylistItem>) play.getSerializableExtra("list")).get(0).name);
    }

    @Test
    public void backFromAListAfterTheAdTheConfigAsksFor() throws Exception {
        // This is a static flag on the shared ad config, and with it on, a back press must still
        // end with the screen finishing.
        AdManager.adConfig.adOnBack = true;
        Activity all = start(ActivityAllVideos.class, new Intent(app, ActivityAllVideos.class));
        all.onBackPressed();
        assertTrue(all.isFinishing());
    }
}
