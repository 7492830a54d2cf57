/*
 * Runs the first pattern-drawing screen of the lock setup. After theming the layout, it checks the
 * "pattern" entries in the "MyPattern" and "ChangePattern" preferences. If either is non-empty, it
 * starts PatternConfirmActivity in "already" mode at once. Otherwise each completed drawing is
 * written as a digit string to "MyPattern", and PatternConfirmActivity is started in "fresh" mode
 * to check it. The static current field lets QuestionActivity finish this screen later, and
 * pressing back clears the "MyPattern" entry.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itsxtt.patternlock.PatternLockView;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import java.util.ArrayList;

import prefs.PatternPrefs;

public class PatternActivity extends BaseActivity {

    public PatternPrefs securityPrefs;

    public TextView forgotPasswordView;
    public PatternLockView patternLockView;
    /**
     * Set in onCreate so another activity can finish this screen. It keeps pointing at the most
     * recently created instance until replaced.
     */
    public static PatternActivity current;

    /**
     * Value of the "pattern-status" extra. It is only forwarded, unchanged, to
     * PatternConfirmActivity.
     */
    public String patternStatus;

    public RelativeLayout mainLayout;

    @Override
    public void onBackPressed() {
        // Clearing the entry means a drawing made here but never confirmed is not treated as an
        // existing pattern on the next visit, since onCreate tests this entry for emptiness.
        SharedPreferences videofresh = getSharedPreferences("MyPattern",MODE_PRIVATE);
        SharedPreferences.Editor ree3 = videofresh.edit();
        ree3.putString("pattern", "");
        ree3.apply();

        // When the ad config asks for an ad on back, the normal back dispatch waits until the ad
        // callback's onComplete runs.
        if (AdManager.adConfig.adOnBack){
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // Applies the background that belongs to the saved toolbar theme
    private void setBackgroundTheme(ViewGroup view,int position){
        // Positions 0 to 14 map to bg_theme1 to bg_theme15; any other value leaves the layout's
        // own background. For example, a saved theme of 3 gives bg_theme4.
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
        current = this;
        getSharedPreferences("orgs.riasatech.videoplayer", MODE_PRIVATE);

        securityPrefs = new PatternPrefs(this);

        patternLockView = findViewById(R.id.patternLockView);
        forgotPasswordView = findViewById(R.id.forgot_password);
        mainLayout = findViewById(R.id.mainLayout);

        RelativeLayout relSecond = findViewById(R.id.relSecond);
        final SharedPreferences toolbar_theme = getSharedPreferences("toolbar_theme", MODE_PRIVATE);
        // Falls back to 0, and so bg_theme1, when no theme has been saved.
        int saved_theme = toolbar_theme.getInt("theme", 0);
        setBackgroundTheme(mainLayout,saved_theme);

        patternStatus = getIntent().getStringExtra("pattern-status");

        SharedPreferences videoranking = getSharedPreferences("MyPattern", MODE_PRIVATE);
        String myhidden1 = videoranking.getString("pattern", "");

        SharedPreferences audioranking = getSharedPreferences("ChangePattern", MODE_PRIVATE);
        String myhidden = audioranking.getString("pattern", "");

        // The forgot-pattern link is hidden on this screen, so its click listener below only
        // matters if the view is made visible elsewhere.
        forgotPasswordView.setVisibility(View.GONE);

        // A non-empty entry in either file counts as an existing pattern. This activity still
        // finishes onCreate and registers its listeners after starting the confirmation screen.
        if (!myhidden1.equals("") || !myhidden.equals("")){
            Intent confirmIntent = new Intent(PatternActivity.this, PatternConfirmActivity.class);
            confirmIntent.putExtra("pattern-status", patternStatus);
            confirmIntent.putExtra("ispattern", "already");
            startActivity(confirmIntent);
        }

        patternLockView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public boolean onComplete(ArrayList<Integer> list) {
                SharedPreferences videoranking_new  = getSharedPreferences("MyPattern",MODE_PRIVATE);
                SharedPreferences.Editor r_rank = videoranking_new.edit();
                r_rank.putString("pattern", patternToString(list));
                r_rank.apply();

                Intent confirmIntent = new Intent(PatternActivity.this, PatternConfirmActivity.class);
                confirmIntent.putExtra("pattern-status", patternStatus);
                confirmIntent.putExtra("ispattern", "fresh");
                startActivity(confirmIntent);

                return true;
            }

            @Override
            public void onProgress(ArrayList<Integer> list) {

            }
        });

        forgotPasswordView.setOnClickListener(v -> {
            // Recovery through the question screen is only offered when PatternPrefs reports a
            // saved pattern.
            if (securityPrefs.hasPattern()) {
                Intent question = new Intent(PatternActivity.this, QuestionActivity.class);
                question.putExtra("question-status", "recover");
                openActivity(question);
            }
        });
    }

    // Concatenates the ids of the drawn cells into the stored pattern string
    private String patternToString(ArrayList<Integer> pattern){
        // Ids are joined with no separator, so [1, 2, 3] gives "123" and an empty list gives "".
        String p = "";

        for (Integer i : pattern){
            p += i.toString();
        }

        return p;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow reuses the same back logic, so it also clears "MyPattern".
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
