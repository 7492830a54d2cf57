/*
 * Confirms a drawn pattern and routes the user onward, based on two intent extras. "ispattern"
 * ("already" or "fresh") picks the hint text and what back does, and "pattern-status" picks where
 * a match leads. A drawing passes a first gate only if it equals the "pattern" entry under
 * "MyPattern" or "ChangePattern". If PatternPrefs then reports no saved pattern, PatternManager
 * saves the drawing and the user goes on to HiddenActivity or QuestionActivity. Otherwise the
 * drawing must also equal the "pattern-string" preference. A full match either restarts the
 * question setup (status "change") or records the pattern and opens HiddenActivity.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itsxtt.patternlock.PatternLockView;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import prefs.PatternManager;

import java.util.ArrayList;

import prefs.PatternPrefs;

public class PatternConfirmActivity extends BaseActivity {
    public PatternManager patternManager;
    public PatternPrefs securityPrefs;
    public TextView titleView, forgotPasswordView,patternHintView;
    public PatternLockView patternLockView;

    /**
     * Both come from intent extras in onCreate and must be non-null, because equals is called on
     * them there and in the listeners.
     */
    public String patternStatus,patternMode;

    public RelativeLayout mainLayout;

    @Override
    public void onBackPressed() {
        // In any mode but "already", the unconfirmed drawing from PatternActivity is discarded. In
        // "already" mode the stored entry is kept.
        if (!patternMode.equals("already")){
            SharedPreferences videofresh = getSharedPreferences("MyPattern",MODE_PRIVATE);
            SharedPreferences.Editor ree3 = videofresh.edit();
            ree3.putString("pattern", "");
            ree3.apply();
        }

        if (AdManager.adConfig.adOnBack){
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    // In "already" mode, back goes straight to DashboardActivity with CLEAR_TOP
                    // and no animation, instead of popping to the previous screen.
                    if (!patternMode.equals("already")){
                        getOnBackPressedDispatcher().onBackPressed();
                    }else {
                        Intent setLoc = new Intent(PatternConfirmActivity.this, DashboardActivity.class);
                        overridePendingTransition(0, 0);
                        setLoc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(setLoc);
                    }
                }
            });
        }else {
            if (!patternMode.equals("already")){
                getOnBackPressedDispatcher().onBackPressed();
            }else {
                Intent setLoc = new Intent(PatternConfirmActivity.this, DashboardActivity.class);
                overridePendingTransition(0, 0);
                setLoc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(setLoc);
            }
        }
    }

    // Applies the background that belongs to the saved toolbar theme
    private void setBackgroundTheme(ViewGroup view,int position){
        // Same mapping as in PatternActivity: 0 to 14 become bg_theme1 to bg_theme15, and other
        // values change nothing.
        switch (position){
            case 0:
                view.setBackgroundResource(R.drawable.bg_theme1);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_theme2);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.bg_theme3);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.bg_theme4);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.bg_theme5);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.bg_theme6);
                break;
            case 6:
                view.setBackgroundResource(R.drawable.bg_theme7);
                break;
            case 7:
                view.setBackgroundResource(R.drawable.bg_theme8);
                break;
            case 8:
                view.setBackgroundResource(R.drawable.bg_theme9);
                break;
            case 9:
                view.setBackgroundResource(R.drawable.bg_theme10);
                break;
            case 10:
                view.setBackgroundResource(R.drawable.bg_theme11);
                break;
            case 11:
                view.setBackgroundResource(R.drawable.bg_theme12);
                break;
            case 12:
                view.setBackgroundResource(R.drawable.bg_theme13);
                break;
            case 13:
                view.setBackgroundResource(R.drawable.bg_theme14);
                break;
            case 14:
                view.setBackgroundResource(R.drawable.bg_theme15);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        patternManager = new PatternManager(this);
        securityPrefs = new PatternPrefs(this);

        patternLockView = findViewById(R.id.patternLockView);
        forgotPasswordView = findViewById(R.id.forgot_password);
        mainLayout = findViewById(R.id.mainLayout);
        RelativeLayout relSecond = findViewById(R.id.relSecond);
        patternHintView = findViewById(R.id.txtptn);

        titleView = findViewById(R.id.title);

        final SharedPreferences toolbar_theme = getSharedPreferences("toolbar_theme", MODE_PRIVATE);
        int saved_theme = toolbar_theme.getInt("theme", 0);
        setBackgroundTheme(mainLayout,saved_theme);

        // The forgot link stays visible only when a pattern has been saved.
        if (!securityPrefs.hasPattern()) {
            forgotPasswordView.setVisibility(View.GONE);
        }

        patternStatus = getIntent().getStringExtra("pattern-status");
        patternMode = getIntent().getStringExtra("ispattern");

        // "already" shows draw_pattern; any other mode shows draw_pattern1.
        if (patternMode.equals("already")){
            patternHintView.setText(getString(R.string.draw_pattern));
        }else {
            patternHintView.setText(getString(R.string.draw_pattern1));
        }

        patternLockView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @Override
            public void onStarted() {
                // Clears the previous error message as soon as a new drawing starts.
                titleView.setText("");
            }

            @Override
            public boolean onComplete(ArrayList<Integer> list) {
                // Stays false unless the drawing equals "pattern-string". It is the return value
                // of every path except the first-save branch, which returns true itself.
                boolean containsPattern = false;
                SharedPreferences videoranking = getSharedPreferences("MyPattern",MODE_PRIVATE);

                String myhidden1 = videoranking.getString("pattern", "");

                SharedPreferences audioranking = getSharedPreferences("ChangePattern",MODE_PRIVATE);
                String myhidden = audioranking.getString("pattern", "");

                // First gate: for example, a drawing "0148" with "MyPattern" holding "0148" passes
                // even when "ChangePattern" is empty. Anything else falls to "Wrong password".
                if (myhidden1.equals(patternToString(list)) || myhidden.equals(patternToString(list))){
                    // The default "123" is used when no "pattern-string" is stored.
                    String patternLock = securityPrefs.preferences.getString("pattern-string", "123");
                    containsPattern = TextUtils.equals(patternLock, patternToString(list));
                    // With no saved pattern yet, this drawing becomes the pattern without the
                    // "pattern-string" comparison.
                    if (!securityPrefs.hasPattern()) {
                        patternManager.savePattern(patternToString(list));

                        // "recover" enables the lock and opens hidden content directly. Any other
                        // status goes to QuestionActivity with the drawing passed as
                        // "patternlock".
                        if (patternStatus.equals("recover")) {
                            patternManager.setLockEnabled(true);

                            Intent hidden = new Intent(PatternConfirmActivity.this, HiddenActivity.class);
                            hidden.putExtra("video", false);
                            startActivity(hidden);
                        } else {
                            Intent question = new Intent(PatternConfirmActivity.this, QuestionActivity.class);
                            question.putExtra("question-status", "fresh");
                            question.putExtra("from","pattern");
                            question.putExtra("patternlock",patternToString(list));
                            startActivity(question);
                        }

                        // Finishing before returning keeps this screen off the back stack behind
                        // the next one.
                        finish();
                        return true;
                    } else {
                        if (containsPattern) {
                            // A case-insensitive "change" sends the drawing to QuestionActivity as
                            // a new setup. Any other status unlocks the hidden content.
                            if (patternStatus.equalsIgnoreCase("change")) {
                                Intent question = new Intent(PatternConfirmActivity.this, QuestionActivity.class);
                                question.putExtra("question-status", "fresh");
                                question.putExtra("from","pattern");
                                question.putExtra("patternlock",patternToString(list));
                                startActivity(question);
                            } else {
                                // Writing the drawing back keeps "MyPattern" non-empty, so
                                // PatternActivity opens this screen in "already" mode on the next
                                // visit.
                                SharedPreferences videofresh = getSharedPreferences("MyPattern",MODE_PRIVATE);
                                SharedPreferences.Editor ree3 = videofresh.edit();
                                ree3.putString("pattern", patternToString(list));
                                ree3.apply();

                                Intent hidden = new Intent(PatternConfirmActivity.this, HiddenActivity.class);
                                hidden.putExtra("video", false);
                                startActivity(hidden);
                            }

                            finish();
                        } else {
                            // This message means the first gate passed but the drawing differs
                            // from the saved "pattern-string". "Wrong password" below means the
                            // first gate failed.
                            titleView.setText("Incorrect password");
                        }
                    }
                }else {
                    titleView.setText("Wrong password");
                }

                return containsPattern;
            }

            @Override
            public void onProgress(ArrayList<Integer> list) {

            }
        });

        forgotPasswordView.setOnClickListener(view -> {
            if (securityPrefs.hasPattern()) {
                Intent question = new Intent(PatternConfirmActivity.this, QuestionActivity.class);
                question.putExtra("question-status", "recover");
                question.putExtra("from","pattern");
                // An empty "patternlock" is sent because recovery does not carry a new drawing
                // from here.
                question.putExtra("patternlock","");
                openActivity(question);
            }
        });

    }

    // Concatenates the ids of the drawn cells into the stored pattern string
    public String patternToString(ArrayList<Integer> pattern){
        String p = "";

        for (int i : pattern){
            p += String.valueOf(i);
        }

        return p;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

}
