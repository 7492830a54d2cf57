/*
 * Tests the pattern lock in front of the private folder, the hidden-video list behind it and the
 * settings screen by clicking through real activities under Robolectric. Static helpers chain
 * screens: each acts on the current activity and opens whatever it started through next, returning
 * null when nothing was started. draw turns cell numbers into touch events on the pattern view,
 * and answer fills in the security question. setUpLock and unlock run the first-use and later
 * unlock paths. The pattern and question stored in preferences carry over between steps within a
 * test, so later steps depend on what setUpLock stored.
 */
package com.zenlavex.media.allformatvideoplayer;

import static com.zenlavex.media.allformatvideoplayer.PlayerTest.video;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.foldersFromTheTile;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.name;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.openFolder;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.option;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.row;
import static com.zenlavex.media.allformatvideoplayer.VideosTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.itsxtt.patternlock.PatternLockView;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.ThemeActivity;
import com.zenlavex.media.allformatvideoplayer.activity.ChangePatternActivity;
import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;
import com.zenlavex.media.allformatvideoplayer.activity.PatternConfirmActivity;
import com.zenlavex.media.allformatvideoplayer.activity.QuestionActivity;
import com.zenlavex.media.allformatvideoplayer.activity.SettingsActivity;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import playlist.PlaylistState;
import prefs.PatternPrefs;
import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so asking again on one screen yields a
     * later start or null; StatusTest reuses this helper.
     */
    static Activity next(Activity screen) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : VideosTest.open(intent);
    }

    static String title(Activity screen) {
        // Reads the R.id.title text, which the confirm screens set to "Wrong password" on a
        // mismatch.
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    // The user draws across the dots (0..8, row by row) of the screen's pattern view.
    static void draw(Activity screen, int... cells) {
        // Idles first so pending layout work runs and the cell centres below use the view's
        // laid-out size.
        shadowOf(Looper.getMainLooper()).idle();
        PatternLockView view = screen.findViewById(R.id.patternLockView);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell c sits in column c % 3 and row c / 3, and the touch point is its centre; on a
            // 300 by 300 view, cell 5 is column 2, row 1, giving x = 2.5 * 100 = 250 and y = 1.5 *
            // 100 = 150.
            float x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3, y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            // The first cell gets DOWN and the others MOVE, all with one timestamp, so the view
            // sees a single stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // UP at the last cell's point ends the stroke; a one-cell pattern gets DOWN and UP at
            // the same point.
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    static Activity privateFolderTile() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tilePrivateFolder).performClick();
        return next(dashboard);
    }

    static Activity answer(Activity question, int choice, String answer) throws Exception {
        ((Spinner) question.findViewById(R.id.question)).setSelection(choice);
        // Idled so the spinner's selection is delivered before the answer is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) question.findViewById(R.id.answer)).setText(answer);
        // Advances the main looper's clock two seconds so tasks posted with delays up to then run
        // before submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        question.findViewById(R.id.submit).performClick();
        // Returns the screen that submit started, or null when the answer was refused.
        return next(question);
    }

    // First use: a pattern drawn twice, then the security question; returns the private folder.
    static Activity setUpLock(int... pattern) throws Exception {
        // The pattern is drawn on the first screen and again on the confirm screen it starts, then
        // question choice 2 is answered "Rex".
        Activity draw = privateFolderTile();
        draw(draw, pattern);
        Activity confirm = next(draw);
        draw(confirm, pattern);
        return answer(next(confirm), 2, "Rex");
    }

    static Activity unlock(int... pattern) throws Exception {
        // Once a pattern is stored, the tile's screen itself starts the confirm screen, hence the
        // second next.
        Activity confirm = next(privateFolderTile());
        draw(confirm, pattern);
        return next(confirm);
    }

    @Test
    public void firstUseSetsAPatternAndAQuestionThenOpensThePrivateFolder() throws Exception {
        Activity draw = privateFolderTile();
        // A four-cell pattern, after which the confirm screen asks for it again with
        // draw_pattern1.
        draw(draw, 0, 1, 2, 5);
        Activity confirm = next(draw);
        assertEquals(app.getString(R.string.draw_pattern1), ((TextView) confirm.findViewById(R.id.txtptn)).getText().toString());
        // A three-cell subset of it is refused with the title "Wrong password".
        draw(confirm, 0, 1, 2);
        assertEquals("Wrong password", title(confirm));
        draw(confirm, 0, 1, 2, 5);
        Activity question = next(confirm);
        assertTrue(question instanceof QuestionActivity);

        Activity folder = answer(question, 2, "Rex");
        assertTrue(folder instanceof HiddenActivity);
        // Choice 2 of the question spinner is stored as this question text.
        assertEquals("What is your girl friend's name?", new PatternPrefs(app).getQuestion());

        // A pull to refresh the still empty folder.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private mListener field, and calling it
        // runs a refresh without a swipe; the empty folder keeps the no-video layout shown.
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(folder.findViewById(R.id.swipe))).onRefresh();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.no_video_layout).getVisibility());
    }

    @Test
    public void theStoredPatternUnlocksAndAnotherIsRefused() throws Exception {
        setUpLock(0, 4, 8);
        Activity confirm = next(privateFolderTile());
        assertTrue(confirm instanceof PatternConfirmActivity);
        // A wrong pattern starts no activity, which the null below checks.
        draw(confirm, 2, 4, 6);
        assertEquals("Wrong password", title(confirm));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        draw(confirm, 0, 4, 8);
        assertTrue(next(confirm) instanceof HiddenActivity);
    }

    @Test
    public void forgottenPatternIsReplacedAfterTheRightAnswer() throws Exception {
        setUpLock(0, 4, 8);
        Activity confirm = next(privateFolderTile());
        // Forgot leads to the question screen with the spinner disabled, so only the answer is
        // entered.
        confirm.findViewById(R.id.forgot_password).performClick();
        Activity question = next(confirm);
        assertFalse(question.findViewById(R.id.question).isEnabled());
        // A wrong answer starts nothing and shows a toast; "rex" is then accepted though "Rex" was
        // stored, so the check is expected to ignore case.
        assertEquals(null, answer(question, 0, "Max"));
        assertEquals("Enter correct answer", ShadowToast.getTextOfLatestToast());

        Activity drawNew = answer(question, 0, "rex");
        // The old pattern is not taken as the new one: the prompt still reads draw_new.
        draw(drawNew, 0, 4, 8);
        assertEquals(app.getString(R.string.draw_new), ((TextView) drawNew.findViewById(R.id.txtptn)).getText().toString());
        draw(drawNew, 6, 7, 8);
        Activity confirmNew = next(drawNew);
        draw(confirmNew, 6, 7, 8);
        assertTrue(next(confirmNew) instanceof HiddenActivity);

        // A fresh unlock from the tile shows the new pattern was stored.
        assertTrue(unlock(6, 7, 8) instanceof HiddenActivity);
    }

    @Test
    public void settingsChangeThePatternWithTheQuestion() throws Exception {
        setUpLock(0, 4, 8);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The security item in settings starts the change flow of draw, confirm, then the
        // question.
        settings.findViewById(R.id.ivSecurityQuestions).performClick();
        Activity drawNew = next(settings);
        draw(drawNew, 2, 5, 8);
        Activity confirmNew = next(drawNew);
        draw(confirmNew, 2, 5, 8);
        // Answering choice 1 with "Ann" ends the change with a toast and returns to settings.
        Activity back = answer(next(confirmNew), 1, "Ann");

        assertEquals("Pattern Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(back instanceof SettingsActivity);
        assertTrue(unlock(2, 5, 8) instanceof HiddenActivity);
    }

    @Test
    public void backFromEachStepOfTheLock() throws Exception {
        Activity draw = privateFolderTile();
        // After the first draw the draw screen stays open, so once back closes the confirm screen
        // it can be drawn on again.
        draw(draw, 0, 1, 2);
        Activity confirm = next(draw);
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        // Back on the confirm screen leaves the MyPattern preferences' pattern key empty rather
        // than absent.
        assertEquals("", app.getSharedPreferences("MyPattern", 0).getString("pattern", null));

        draw(draw, 0, 1, 2);
        confirm = next(draw);
        draw(confirm, 0, 1, 2);
        Activity question = next(confirm);
        question.onBackPressed();
        // Back on the question screen starts the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());

        setUpLock(0, 4, 8);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ivSecurityQuestions).performClick();
        Activity drawNew = next(settings);
        draw(drawNew, 2, 5, 8);
        assertTrue(drawNew instanceof ChangePatternActivity);
        drawNew.onBackPressed();
        assertTrue(drawNew.isFinishing());
        // Back on the change screen clears the ChangePattern preferences' pattern key the same
        // way.
        assertEquals("", app.getSharedPreferences("ChangePattern", 0).getString("pattern", null));

        // With the lock now set, back on the confirm screen also goes to the dashboard.
        Activity locked = next(privateFolderTile());
        locked.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateFolderShowsHiddenVideosPlaysAndUnhidesThem() throws Exception {
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);
        // Hiding row 0 twice hides both videos, since after the first hide the other one moves up
        // to row 0.
        option(trip, 0, R.id.optionHide);
        option(trip, 0, R.id.optionHide);

        HiddenActivity folder = (HiddenActivity) setUpLock(0, 4, 8);
        // Each row shows its name and then its size, and each file is 1,000 bytes.
        assertEquals("[" + name(beach) + ", 1,000 B, " + name(hills) + ", 1,000 B]", shown(folder));
        row(folder, 1).performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 plays hills: the hidden paths and index 1 are handed over in PlaylistState, with
        // playid "four".
        assertEquals("four", play.getStringExtra("playid"));
        assertEquals(Arrays.asList(beach, hills), PlaylistState.videos);
        assertEquals(1, PlaylistState.position);

        // In the private folder the hide option unhides, so beach leaves this list and returns to
        // the Trip folder.
        option(folder, 0, R.id.optionHide);
        assertEquals("[" + name(hills) + ", 1,000 B]", shown(folder));
        assertEquals("[" + name(beach) + ", 1,000 B]", shown(openFolder(foldersFromTheTile(), 0)));

        folder.findViewById(R.id.imgBack).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateFolderDeletesThroughTheSystemAndShowsInfo() throws Exception {
        // Installed before the app runs, so its media-store calls, including the delete request,
        // reach this provider.
        SystemMediaProvider system = SystemMediaProvider.install();
        String beach = video("Trip", "beach.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);
        option(trip, 0, R.id.optionHide);
        HiddenActivity folder = (HiddenActivity) setUpLock(0, 4, 8);

        option(folder, 0, R.id.optionInfo);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(name(beach), ((TextView) info.findViewById(R.id.filename)).getText().toString());
        info.dismiss();

        option(folder, 0, R.id.optionDelete);
        // Delete launches the provider's pending intent as an intent sender with code 1221;
        // agree() removes the file and row, and the result then reports the answer.
        assertEquals(1221, shadowOf(folder).getLastIntentSenderRequest().requestCode);
        system.agree();
        folder.onActivityResult(1221, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.no_video_layout).getVisibility());
        assertEquals("Video(s) Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateFolderRenamesTheTappedVideoAfterADeclinedDelete() throws Exception {
        SystemMediaProvider.install();
        String beach = video("Trip", "beach.mp4"), hills = video("Trip", "hills.mp4");
        FolderVideoActivity trip = openFolder(foldersFromTheTile(), 0);
        option(trip, 0, R.id.optionHide);
        option(trip, 0, R.id.optionHide);
        HiddenActivity folder = (HiddenActivity) setUpLock(0, 4, 8);

        option(folder, 0, R.id.optionDelete);
        // A cancelled delete request leaves both videos in place, so row 1 is still hills.
        folder.onActivityResult(1221, Activity.RESULT_CANCELED, null);
        option(folder, 1, R.id.optionRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.vidname);
        // The rename dialog opens holding the tapped video's current name.
        assertEquals(name(hills), input.getText().toString());
        input.setText("sunset");
        rename.findViewById(R.id.rename).performClick();
        // The name is typed without an extension, and the file becomes sunset.mp4 in the same
        // folder while beach is untouched.
        assertTrue(new File(new File(hills).getParent(), "sunset.mp4").exists());
        assertTrue(new File(beach).exists() && !new File(hills).exists());
    }

    @Test
    public void settingsChooseResumeModeViewAndTheme() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ivDefaultVideoMode).performClick();
        // txt2 is the second choice in each dialog: StartOver for the resume mode and ListView for
        // the view type.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2).performClick();
        assertEquals("StartOver", ((TextView) settings.findViewById(R.id.resumeVideo_Mode)).getText().toString());
        assertEquals("StartOver", new PatternPrefs(app).preferences.getString("resume_video", null));

        settings.findViewById(R.id.ivDefaultViewType).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2).performClick();
        assertEquals("ListView", ((TextView) settings.findViewById(R.id.tvText)).getText().toString());
        // ListView is stored as view_state 1.
        assertEquals(1, PreferenceHelper.getInstance(app).preferences.getInt("view_state", 0));

        settings.findViewById(R.id.ivTheme).performClick();
        Activity themes = next(settings);
        assertTrue(themes instanceof ThemeActivity);
        ((ViewGroup) themes.findViewById(R.id.themeGrid)).getChildAt(3).performClick();
        // Tapping child 3, the fourth theme, finishes the theme screen, and a new settings screen
        // then uses bg_theme4 as its background.
        assertTrue(themes.isFinishing());
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.bg_theme4, shadowOf(again.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
    }
}
