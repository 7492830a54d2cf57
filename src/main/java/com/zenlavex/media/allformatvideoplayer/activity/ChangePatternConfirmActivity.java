/*
 * Second step of setting or changing the unlock pattern: a drawing is accepted only when its digit
 * string equals the candidate ChangePatternActivity stored under "pattern" in the ChangePattern
 * preferences. What follows depends on PatternPrefs.hasPattern() and the pattern-status extra. On
 * the recover path, or with a status other than change, the pattern is saved through
 * PatternManager and copied into MyPattern and ChangePattern before HiddenActivity opens. A
 * first-time setup without recover, or a change status, sends the pattern on to QuestionActivity
 * as the patternlock extra. Back and toolbar home empty the candidate.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itsxtt.patternlock.PatternLockView;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import prefs.PatternPrefs;
import prefs.PatternManager;

import java.util.ArrayList;

public class ChangePatternConfirmActivity extends BaseActivity {

    public String patternStatus;
    public PatternLockView patternLockView;
    public TextView statusView;
    public TextView titleView;
    /**
     * Persists the confirmed pattern and the lock-enabled flag; patternPrefs is only asked here
     * whether a pattern already exists.
     */
    public PatternManager patternStore;
    public TextView forgotPasswordView;
    public RelativeLayout mainLayout;
    public PatternPrefs patternPrefs;
    public static final int defaultIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        patternStore = new PatternManager(this);
        patternPrefs = new PatternPrefs(this);
        patternLockView = findViewById(R.id.patternLockView);
        forgotPasswordView = findViewById(R.id.forgot_password);
        mainLayout = findViewById(R.id.mainLayout);
        RelativeLayout relativeLayout = findViewById(R.id.relSecond);
        statusView = findViewById(R.id.txtptn);
        titleView = findViewById(R.id.title);

        // With no stored pattern there is nothing to recover, so the forgot-password link is
        // hidden; the click handler checks again.
        if (!patternPrefs.hasPattern()) {
            forgotPasswordView.setVisibility(View.GONE);
        }
        // Sets the prompt for the confirmation drawing before any input arrives.
        statusView.setText(getString(R.string.draw_pattern1));

        // Background follows the selected toolbar theme
        int theme = getSharedPreferences("toolbar_theme", MODE_PRIVATE).getInt("theme", 0);
        // Indexes 0 to 14 select bg_theme1 to bg_theme15; any other value keeps the layout's own
        // background.
        switch (theme) {
            case 0: mainLayout.setBackgroundResource(R.drawable.bg_theme1); break;
            case 1: mainLayout.setBackgroundResource(R.drawable.bg_theme2); break;
            case 2: mainLayout.setBackgroundResource(R.drawable.bg_theme3); break;
            case 3: mainLayout.setBackgroundResource(R.drawable.bg_theme4); break;
            case 4: mainLayout.setBackgroundResource(R.drawable.bg_theme5); break;
            case 5: mainLayout.setBackgroundResource(R.drawable.bg_theme6); break;
            case 6: mainLayout.setBackgroundResource(R.drawable.bg_theme7); break;
            case 7: mainLayout.setBackgroundResource(R.drawable.bg_theme8); break;
            case 8: mainLayout.setBackgroundResource(R.drawable.bg_theme9); break;
            case 9: mainLayout.setBackgroundResource(R.drawable.bg_theme10); break;
            case 10: mainLayout.setBackgroundResource(R.drawable.bg_theme11); break;
            case 11: mainLayout.setBackgroundResource(R.drawable.bg_theme12); break;
            case 12: mainLayout.setBackgroundResource(R.drawable.bg_theme13); break;
            case 13: mainLayout.setBackgroundResource(R.drawable.bg_theme14); break;
            case 14: mainLayout.setBackgroundResource(R.drawable.bg_theme15); break;
        }

        // Read once; the listener dereferences it without a null check, so callers are expected to
        // supply pattern-status.
        patternStatus = getIntent().getStringExtra("pattern-status");

        patternLockView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @Override
            public void onStarted() {
                titleView.setText("");
            }

            @Override
            public void onProgress(ArrayList<Integer> pattern) {
            }

            @Override
            public boolean onComplete(ArrayList<Integer> pattern) {
                // Unlike the first step, the candidate is read on every completion, so it reflects
                // whatever was last written; an unset key gives "", which matches only an empty
                // drawing.
                SharedPreferences Changepattern = getSharedPreferences("ChangePattern", MODE_PRIVATE);
                String changePattern = Changepattern.getString("pattern", "");
                // With candidate "0485", drawing [0, 4, 8, 5] gives true; drawing [0, 4, 8] gives
                // "048" and false, which reaches the Wrong password branch.
                boolean result = changePattern.equals(patternToString(pattern));
                if (result) {
                    result = TextUtils.equals(changePattern, patternToString(pattern));
                    // No saved pattern means either a recovery is completing or a first pattern is
                    // being set.
                    if (!patternPrefs.hasPattern()) {
                        // Only the exact, case-sensitive status "recover" finishes recovery here,
                        // without visiting the questions again.
                        if (patternStatus.equals("recover")) {
                            // The pattern is written to PatternManager, MyPattern and
                            // ChangePattern so that ChangePatternActivity's saved and pending
                            // values both equal it next time.
                            patternStore.savePattern(patternToString(pattern));

                            SharedPreferences pref = getSharedPreferences("MyPattern", MODE_PRIVATE);
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("pattern", patternToString(pattern));
                            edit.apply();

                            SharedPreferences preferences = getSharedPreferences("ChangePattern", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("pattern", patternToString(pattern));
                            editor.apply();

                            // Within this activity, only this recovery path turns the lock on.
                            patternStore.setLockEnabled(true);

                            Intent intent = new Intent(ChangePatternConfirmActivity.this, HiddenActivity.class);
                            intent.putExtra("video", false);
                            startActivity(intent);
                            // finish() removes this screen, so back from HiddenActivity does not
                            // return to the confirmation.
                            finish();


                        } else {
                            // First-time setup continues to the security questions with the
                            // pattern passed as patternlock; this branch does not save it itself.
                            Intent intent = new Intent(ChangePatternConfirmActivity.this, QuestionActivity.class);
                            intent.putExtra("question-status", "fresh");
                            intent.putExtra("from", "changepattern");
                            intent.putExtra("patternlock", patternToString(pattern));
                            startActivity(intent);
                            finish();
                        }
                        return true;

                    } else {
                        if (!result) {
                            titleView.setText("Incorrect password");
                        } else {
                            // Any capitalisation of "change" goes to the questions with the new
                            // pattern; every other status saves immediately.
                            if (patternStatus.equalsIgnoreCase("change")) {
                                Intent intent = new Intent(ChangePatternConfirmActivity.this, QuestionActivity.class);
                                intent.putExtra("question-status", "fresh");
                                intent.putExtra("from", "changepattern");
                                intent.putExtra("patternlock", patternToString(pattern));
                                startActivity(intent);

                            } else {
                                // Same three-way save as the recovery path, but the lock-enabled
                                // flag is left as it is.
                                patternStore.savePattern(patternToString(pattern));

                                SharedPreferences pref = getSharedPreferences("MyPattern", MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("pattern", patternToString(pattern));
                                edit.apply();

                                SharedPreferences preferences = getSharedPreferences("ChangePattern", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("pattern", patternToString(pattern));
                                editor.apply();

                                Intent intent = new Intent(ChangePatternConfirmActivity.this, HiddenActivity.class);
                                intent.putExtra("video", false);
                                startActivity(intent);
                            }
                            // Both the change and the direct-save outcomes close this screen.
                            finish();
                        }

                    }
                } else {
                    // A mismatch keeps the screen open, and onComplete then returns false to the
                    // lock view instead of true.
                    titleView.setText("Wrong password");
                }
                return result;
            }
        });


        // Unlike the first step, recovery from here also passes an empty patternlock extra.
        forgotPasswordView.setOnClickListener(v -> {
            if(patternPrefs.hasPattern()){
                Intent intent = new Intent(ChangePatternConfirmActivity.this, QuestionActivity.class);
                intent.putExtra("question-status", "recover");
                intent.putExtra("patternlock", "");
                intent.putExtra("from", "changepattern");
                openActivity(intent);
            }
        });
    }

    /**
     * Same encoding as ChangePatternActivity.patternToString, so strings written there compare
     * equal here; for example, [2, 1, 0] gives "210".
     */
    public String patternToString(ArrayList<Integer> pattern) {
        String str = "";
        for (Integer i : pattern) {
            str = str + i.toString();
        }
        return str;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Toolbar home goes through onBackPressed, so the candidate is cleared and the back ad may
        // show.
        if (id == android.R.id.home) {

            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Clearing the candidate means a later return to this screen has no pending ChangePattern
        // value to match until the first step writes one again.
        SharedPreferences pref = getSharedPreferences("ChangePattern", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("pattern", "");
        edit.apply();
        // When the ad config asks for an ad on back, navigation waits for showAdThen's callback;
        // otherwise it happens at once.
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

}
