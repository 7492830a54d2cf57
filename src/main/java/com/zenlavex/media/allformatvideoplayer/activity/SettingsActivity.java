/*
 * Settings screen that shows the saved resume mode and view type and lets the user change them or
 * open other screens. onCreate binds the views, fills the labels from preferences and wires each
 * icon. The pattern and theme icons launch activities through openActivity. The video-mode and
 * view-type icons build a new Dialog on every tap and hand it, with this activity, to option
 * listeners. onResume repaints the root layout from the saved toolbar theme each time the screen
 * returns. Back navigation, from the header button or the options menu, may show an ad first.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import prefs.PatternManager;
import app.listeners.OptionOneClickListener;
import app.listeners.OptionTwoClickListener;
import app.listeners.OptionZeroClickListener;
import app.listeners.SetGridViewClickListener;
import app.listeners.SetListViewClickListener;

import com.zenlavex.media.allformatvideoplayer.Activities.ThemeActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import dialogs.DialogViewFinder;
import listener.DebouncedClickListener;
import preferences.PreferenceHelper;
import prefs.PatternPrefs;

public class SettingsActivity extends BaseActivity {
    /**
     * Used by applyResumeChoice to persist the chosen resume mode.
     */
    public PatternManager themeHelper;
    public ConstraintLayout mainLayout;
    public ImageView securityQuestionsIcon, videoModeIcon, viewTypeIcon, themeIcon;
    public TextView resumeModeText, viewTypeText;
    /**
     * Read once in onCreate to fill the resume_video label.
     */
    public PatternPrefs settings;
    /**
     * Fallback for a missing view_state key, so a fresh install shows GridView.
     */
    public static final int DEFAULT_VIEW_INDEX = 0;

    /**
     * A stored 0 means GridView and any other int means ListView; with no saved key, the default 0
     * also gives GridView.
     */
    public void updateViewTypeLabel() {
        if (PreferenceHelper.getInstance(this).preferences.getInt("view_state", DEFAULT_VIEW_INDEX) == 0)
            viewTypeText.setText("GridView");
        else
            viewTypeText.setText("ListView");
    }

    @Override
    public void onBackPressed() {
        // When adOnBack is set, the dispatcher's back runs only from the ad's onComplete callback;
        // otherwise it runs at once.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        securityQuestionsIcon = findViewById(R.id.ivSecurityQuestions);
        videoModeIcon = findViewById(R.id.ivDefaultVideoMode);
        viewTypeIcon = findViewById(R.id.ivDefaultViewType);
        themeIcon = findViewById(R.id.ivTheme);
        resumeModeText = findViewById(R.id.resumeVideo_Mode);
        viewTypeText = findViewById(R.id.tvText);
        themeHelper = new PatternManager(this);
        settings = new PatternPrefs(this);
        initScreen();
        mainLayout = findViewById(R.id.mainLayout);
        // The header back button reuses this activity's onBackPressed, so it goes through the same
        // ad check.
        findViewById(R.id.imgBack).setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View view) {
                SettingsActivity.this.onBackPressed();
            }
        });
        // Shows the stored resume_video text, or None when nothing is saved.
        String resumeChoice = settings.preferences.getString("resume_video", "None");
        resumeModeText.setText(resumeChoice);

        securityQuestionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Launched through openActivity, like the theme screen, rather than startActivity.
                Intent intent = new Intent(SettingsActivity.this, ChangePatternActivity.class);
                intent.putExtra("pattern-status", "change");
                openActivity(intent);
            }
        });
        // choices lists the labels in the order None, Start Over, Resume, and each option listener
        // gets the same array and dialog; applyResumeChoice matches the selected label by its
        // text.
        videoModeIcon.setOnClickListener(v -> {
            Dialog resumeDialog = new Dialog(SettingsActivity.this);
            resumeDialog.requestWindowFeature(1);
            resumeDialog.setCancelable(true);
            resumeDialog.setContentView(R.layout.dialog_videotype);
            TextView optionNone = (TextView) DialogViewFinder.findView(0, resumeDialog.getWindow(), resumeDialog, R.id.txt1);
            TextView optionStartOver = resumeDialog.findViewById(R.id.txt2);
            TextView optionResume = resumeDialog.findViewById(R.id.txt3);
            String[] choices = {"None", "Start Over", "Resume"};
            optionNone.setOnClickListener(new OptionZeroClickListener(SettingsActivity.this, choices, resumeDialog));
            optionStartOver.setOnClickListener(new OptionOneClickListener(SettingsActivity.this, choices, resumeDialog));
            optionResume.setOnClickListener(new OptionTwoClickListener(SettingsActivity.this, choices, resumeDialog));
            resumeDialog.show();
        });
        // Runs after the views are bound, so viewTypeText is set before its label is written.
        updateViewTypeLabel();

        // Same pattern as the resume dialog: a new Dialog on each tap, with txt1 wired to grid and
        // txt2 to list.
        viewTypeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog viewSwitchDialog = new Dialog(SettingsActivity.this);
                viewSwitchDialog.requestWindowFeature(1);
                viewSwitchDialog.setCancelable(true);
                viewSwitchDialog.setContentView(R.layout.dialog_viewtype);
                TextView optionGrid = (TextView) DialogViewFinder.findView(0, viewSwitchDialog.getWindow(), viewSwitchDialog, R.id.txt1);
                TextView optionList = viewSwitchDialog.findViewById(R.id.txt2);
                optionGrid.setOnClickListener(new SetGridViewClickListener(SettingsActivity.this, viewSwitchDialog));
                optionList.setOnClickListener(new SetListViewClickListener(SettingsActivity.this, viewSwitchDialog));
                viewSwitchDialog.show();
            }
        });
        themeIcon.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, ThemeActivity.class);
                openActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads theme from the toolbar_theme preferences file, defaulting to 0. Because this runs
        // on every resume, a changed value shows when the user returns from another screen.
        int currentTheme = getSharedPreferences("toolbar_theme", MODE_PRIVATE).getInt("theme", 0);
        int bgResId;

        // Values 0 to 14 pick bg_theme1 to bg_theme15, so a saved 3 gives bg_theme4.
        switch (currentTheme) {

            case 0:
                bgResId = R.drawable.bg_theme1;
                break;
            case 1:
                bgResId = R.drawable.bg_theme2;
                break;
            case 2:
                bgResId = R.drawable.bg_theme3;
                break;
            case 3:
                bgResId = R.drawable.bg_theme4;
                break;
            case 4:
                bgResId = R.drawable.bg_theme5;
                break;
            case 5:
                bgResId = R.drawable.bg_theme6;
                break;
            case 6:
                bgResId = R.drawable.bg_theme7;
                break;
            case 7:
                bgResId = R.drawable.bg_theme8;
                break;
            case 8:
                bgResId = R.drawable.bg_theme9;
                break;
            case 9:
                bgResId = R.drawable.bg_theme10;
                break;
            case 10:
                bgResId = R.drawable.bg_theme11;
                break;
            case 11:
                bgResId = R.drawable.bg_theme12;
                break;
            case 12:
                bgResId = R.drawable.bg_theme13;
                break;
            case 13:
                bgResId = R.drawable.bg_theme14;
                break;
            case 14:
                bgResId = R.drawable.bg_theme15;
                break;
            default:
                // Any other value returns early and leaves the current background as it is.
                return;
        }
        mainLayout.setBackgroundResource(bgResId);
    }

    /**
     * Matches by label text, not by index. Start Over is shown and stored as StartOver, without
     * the space, while None and Resume pass through unchanged. An index outside choices throws
     * ArrayIndexOutOfBoundsException, and a label that matches no case changes nothing.
     */
    public void applyResumeChoice(String[] choices, int indexSelected) {
        String selectedOption = choices[indexSelected];
        switch (selectedOption) {
            case "None":
                resumeModeText.setText("None");
                themeHelper.setResumeMode("None");
                break;
            case "Start Over":
                resumeModeText.setText("StartOver");
                themeHelper.setResumeMode("StartOver");
                break;
            case "Resume":
                resumeModeText.setText("Resume");
                themeHelper.setResumeMode("Resume");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with this fixed id goes through this activity's onBackPressed and so gets the ad
        // check; super still runs for every item, and its result is returned.
        if (item.getItemId() == 16908332) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
