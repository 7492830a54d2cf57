/*
 * Collects a security question and answer, either to finish setting up a pattern or to check the
 * user during recovery. The "question-status" extra picks the mode. In "recover" mode the spinner
 * is fixed to the saved question, the typed answer is compared with the stored "answer", and a
 * match opens ChangePatternActivity. In any other mode the question, the answer and the
 * "patternlock" extra are saved and the lock is enabled. The "from" extra decides where the user
 * goes next and which preferences file back clears. On creation it also finishes the
 * PatternActivity referenced by PatternActivity.current.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import prefs.PatternManager;

import listener.DebouncedClickListener;
import prefs.PatternPrefs;

public class QuestionActivity extends BaseActivity {
    public PatternManager patternManager;

    public PatternPrefs securityPrefs;

    public EditText answerField;
    public Spinner questionSpinner;
    public ImageView submitButton;

    public String selectedQuestion;
    /**
     * Read from intent extras in onCreate. onBackPressed and the submit listener call equals or
     * equalsIgnoreCase on them, so both must be set before those run.
     */
    public String questionStatus,sourceFrom;
    /**
     * The drawing handed over by PatternConfirmActivity. Outside recovery, submit saves it as the
     * pattern and also stores it under "MyPattern".
     */
    public String patternLock;
    /**
     * Spinner entries in display order. adapter.getPosition looks up a saved question by its exact
     * text, so a stored question that is not in this array is not found.
     */
    public String[] securityQuestions = {
            "What is your father's name?",
            "What is your mother's name?",
            "What is your girl friend's name?",
            "What is your license plate number?",
            "What is your ID card number?",
            "What is your favourite star?",
            "What is your favourite actor?",
            "What is your favourite athlete?"
    };

    @Override
    public void onBackPressed() {
        // Outside recovery, back clears the pending pattern in "MyPattern" when "from" is
        // "pattern", or in "ChangePattern" otherwise, so an unfinished setup leaves no temporary
        // pattern.
        if (!questionStatus.equals("recover")){
            SharedPreferences videofresh = getSharedPreferences(sourceFrom.equalsIgnoreCase("pattern") ? "MyPattern":"ChangePattern",MODE_PRIVATE);
            SharedPreferences.Editor ree3 = videofresh.edit();
            ree3.putString("pattern", "");
            ree3.apply();
        }

        if (AdManager.adConfig.adOnBack){
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    // From the pattern flow, back goes to DashboardActivity with CLEAR_TOP. From
                    // anywhere else it does the normal back dispatch.
                    if (sourceFrom.equalsIgnoreCase("pattern")){
                        Intent intent = new Intent(QuestionActivity.this,DashboardActivity.class);
                        overridePendingTransition(0, 0);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }else {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            });
        }else {
            if (sourceFrom.equalsIgnoreCase("pattern")){
                Intent intent = new Intent(QuestionActivity.this,DashboardActivity.class);
                overridePendingTransition(0, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    // Applies the background that belongs to the saved toolbar theme
    private void setBackgroundTheme(ViewGroup view,int position){
        // Same theme mapping as the pattern screens: 0 to 14 become bg_theme1 to bg_theme15, and
        // other values change nothing.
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
        setContentView(R.layout.activity_question);

        patternManager = new PatternManager(this);
        securityPrefs = new PatternPrefs(this);

        questionSpinner = findViewById(R.id.question);
        answerField = findViewById(R.id.answer);
        submitButton = findViewById(R.id.submit);

        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        final SharedPreferences toolbar_theme = getSharedPreferences("toolbar_theme", MODE_PRIVATE);
        int saved_theme = toolbar_theme.getInt("theme", 0);
        setBackgroundTheme(mainLayout,saved_theme);

        initScreen();
        // Closes the first pattern screen, which was left running beneath the confirmation flow.
        if (PatternActivity.current != null)
            PatternActivity.current.finish();

        // The back arrow runs the same onBackPressed logic. Its click handler is wrapped in
        // DebouncedClickListener with 2000 ms.
        findViewById(R.id.imgBack).setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                QuestionActivity.this.onBackPressed();
            }
        });

        questionStatus = getIntent().getStringExtra("question-status");
        sourceFrom = getIntent().getStringExtra("from");
        patternLock = getIntent().getStringExtra("patternlock");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_list, securityQuestions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        questionSpinner.setAdapter(adapter);

        SharedPreferences videoranking = getSharedPreferences("MyPattern",MODE_PRIVATE);
        String myhidden1 = videoranking.getString("pattern", "");

        // A non-empty "MyPattern" entry means a pattern was already stored, so the saved question
        // is preselected.
        if (!myhidden1.equals("")){
            questionSpinner.setSelection(adapter.getPosition(securityPrefs.getQuestion()));
        }

        // In recovery, selectedQuestion is set up front so submit has a value. The spinner is
        // disabled so the question cannot be changed.
        if (questionStatus.equals("recover")) {
            selectedQuestion = securityPrefs.getQuestion();
            questionSpinner.setSelection(adapter.getPosition(securityPrefs.getQuestion()));
            questionSpinner.setEnabled(false);
            questionSpinner.setClickable(false);
        }

        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps selectedQuestion equal to the spinner's current text, which submit reads.
                selectedQuestion = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in order: a question, then a non-empty answer, then the mode.
                if (!selectedQuestion.isEmpty()) {
                    if (!answerField.getText().toString().isEmpty()) {
                        if (!questionStatus.equals("recover")) {
                            // Setup: enables the lock and stores the question through
                            // PatternManager's preferences and the answer through securityPrefs.
                            // It then saves patternLock as the pattern.
                            patternManager.setLockEnabled(true);
                            ((PatternPrefs) patternManager.patternPrefs).preferences.edit()
                                    .putString("question", selectedQuestion).apply();

                            securityPrefs.preferences.edit()
                                    .putString("answer", answerField.getText().toString()).apply();

                            patternManager.savePattern(patternLock);

                            // Mirroring the pattern into "MyPattern" makes PatternActivity open
                            // confirmation in "already" mode next time, and makes this screen
                            // preselect the saved question.
                            SharedPreferences videofresh = getSharedPreferences("MyPattern",MODE_PRIVATE);
                            SharedPreferences.Editor ree3 = videofresh.edit();
                            ree3.putString("pattern", patternLock);
                            ree3.apply();

                            // A setup not started from the pattern flow shows a toast and returns
                            // to SettingsActivity with CLEAR_TOP. From the pattern flow, it opens
                            // HiddenActivity with "video" false.
                            if (!sourceFrom.equalsIgnoreCase("pattern")){
                                Toast.makeText(QuestionActivity.this, "Pattern Set Successfully", Toast.LENGTH_SHORT).show();

                                Intent setLoc = new Intent(QuestionActivity.this, SettingsActivity.class);
                                overridePendingTransition(0, 0);
                                setLoc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(setLoc);
                            }else {
                                Intent intent = new Intent(QuestionActivity.this,HiddenActivity.class);
                                intent.putExtra("video",false);
                                openActivity(intent);
                            }
                        } else {
                            // The answer check ignores case, so "Rex" matches a stored "rex". A
                            // match opens ChangePatternActivity with status "recover".
                            if (answerField.getText().toString().equalsIgnoreCase(securityPrefs.preferences.getString("answer", "What is your father's name?"))) {
                                Intent changePattern = new Intent(QuestionActivity.this, ChangePatternActivity.class);
                                changePattern.putExtra("pattern-status", "recover");
                                openActivity(changePattern);
                            } else {
                                Toast.makeText(QuestionActivity.this, "Enter correct answer", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        answerField.setError("Enter answer");
                    }
                } else {
                    Toast.makeText(QuestionActivity.this, "Select question", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The home arrow uses the same back handling, including clearing the pending pattern.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
