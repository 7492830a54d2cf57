/*
 * Runs a chain of promotional start screens before the dashboard, driven by the shared static
 * AdManager.appOpenCounter and by AdManager.adConfig. Each onCreate raises the counter and uses it
 * to pick entry counter - 1 of adConfig.startScreens. The text "dashboard" loads a button
 * dashboard, and any other entry is read as a comma-separated title, subtitle and body for an odd
 * or even start layout. The start button calls openNextScreen, which stacks another copy of this
 * activity until the counter reaches startScreenRepeatCount and then opens DashboardActivity with
 * storage permissions. Back presses lower the counter so it matches the screen beneath again, and
 * on the first screen a ThankYouSheet is shown instead.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.extras;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import listener.DebouncedClickListener;

import dialogs.ThankYouSheet;

import callbacks.InterstitialAdCallback;

public class StartOneActivity extends BaseActivity {

    public static final int START_INDEX = 0;

    /**
     * Suppose startScreenRepeatCount is 3. The screens at counter 1 and 2 each open another
     * StartOneActivity, whose onCreate raises the counter to 2 and then to 3. The screen at
     * counter 3 fails the check (3 > 3 is false) and goes to the dashboard.
     */
    public static void openNextScreen(StartOneActivity activity) {
        if (AdManager.adConfig.startScreenRepeatCount > AdManager.appOpenCounter) {
            activity.openActivity(new Intent(activity, StartOneActivity.class));
        } else {
            activity.openWithPermissions(new Intent(activity, DashboardActivity.class), true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * The checks are substring tests in the fixed order share, rate, more, privacy, and the first
     * hit wins, so "share & rate us" shares. Callers pass lowercased labels, so matching is
     * case-insensitive for them. Text with none of the keywords only shows a toast.
     */
    public static void handleAdAction(StartOneActivity activity, String where) {
        if (where.contains("share")) {
            AdManager.shareApp(activity);
        } else if (where.contains("rate")) {
            AdManager.rateApp(activity);
        } else if (where.contains("more")) {
            // An empty accountName leaves no developer page to open, so a "Coming Soon!" toast is
            // shown instead.
            if (!AdManager.adConfig.accountName.isEmpty()) {
                Uri uri = Uri.parse("market://developer?id=" + AdManager.adConfig.accountName);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The market scheme needs a store app to handle it. When none does,
                // ActivityNotFoundException leads to the store's web page for the same account.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=" + AdManager.adConfig.accountName)));
                }
            } else {
                Toast.makeText(activity, "Coming Soon!", Toast.LENGTH_SHORT).show();
            }
        } else if (where.contains("privacy")) {
            AdManager.openPrivacyPolicy(activity);
        } else {
            Toast.makeText(activity, "cannot perform action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a start layout to be set already, because each view below is found by id in it.
     * initScreen runs before any lookup.
     */
    public final void setupStartLayout() {
        String title = "", subTitle = "", body = "";

        initScreen();

        ConstraintLayout mainLayout = findViewById(R.id.mainLayout);
        SharedPreferences sharedpreferences = getSharedPreferences("toolbar_theme",
                Context.MODE_PRIVATE);
        int themeIndex = 0;
        themeIndex = sharedpreferences.getInt("theme",0);
        // Theme indices 0 to 14 map to bg_theme1 to bg_theme15. Any other stored value leaves the
        // layout's own background in place. onResume repeats the same mapping.
        if (themeIndex == 0) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        } else if (themeIndex == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        } else if (themeIndex == 2) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        } else if (themeIndex == 3) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        } else if (themeIndex == 4) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        } else if (themeIndex == 5) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        } else if (themeIndex == 6) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        } else if (themeIndex == 7) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        } else if (themeIndex == 8) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        } else if (themeIndex == 9) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        } else if (themeIndex == 10) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        } else if (themeIndex == 11) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        } else if (themeIndex == 12) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        } else if (themeIndex == 13) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        } else if (themeIndex == 14) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }

        AppCompatImageView btnQureka1 = findViewById(R.id.aivQureka1);
        ConstraintLayout btnQureka2 = findViewById(R.id.llQureka2);
        ConstraintLayout btnQureka3 = findViewById(R.id.llQureka3);
        TextView tvStart = findViewById(R.id.ad_call_to_action);
        TextView tvSubtitle = findViewById(R.id.ad_call_to_action_two);
        TextView tvBody = findViewById(R.id.ad_call_to_action_three);

        // All three promo buttons start hidden. Each is shown only if qurekaButtons contains its
        // number, so a value containing "1" and "3" shows the first and third.
        btnQureka1.setVisibility(View.GONE);
        btnQureka2.setVisibility(View.GONE);
        btnQureka3.setVisibility(View.GONE);

        if (!AdManager.adConfig.qurekaButtons.isEmpty()) {
            if (AdManager.adConfig.qurekaButtons.contains("3")){
                btnQureka3.setVisibility(View.VISIBLE);
            }
            if (AdManager.adConfig.qurekaButtons.contains("2")){
                btnQureka2.setVisibility(View.VISIBLE);
            }
            if (AdManager.adConfig.qurekaButtons.contains("1")){
                btnQureka1.setVisibility(View.VISIBLE);
            }
        }


        // This screen's entry sits at counter - 1, so counter 1 reads startScreens[0]. An entry
        // like "Start,More Apps" splits into the title "Start" and the subtitle "More Apps", with
        // no body.
        String adconfigData = AdManager.adConfig.startScreens.get(AdManager.appOpenCounter - 1);
        String[] dataArray = adconfigData.split(",");
        // Each part is read in its own try, so a short entry leaves the missing parts as ""
        // instead of failing. split also drops trailing empty pieces, so "Go,," yields only a
        // title.
        try {
            title = dataArray[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            subTitle = dataArray[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            body = dataArray[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These lowercased copies are what the click handler later passes to handleAdAction.
        String action1 = subTitle.toLowerCase();
        String action2 = body.toLowerCase();

        tvStart.setText(title);

        if (subTitle.isEmpty()) {
            tvSubtitle.setVisibility(View.GONE);
        } else {
            // A label containing "more" gets the ad tag pinned to its top-right corner with
            // 15-pixel margins. If the body also contains "more", its block runs later, so the tag
            // ends up on the body.
            if (action1.contains("more")) {
                View imgAdtag = findViewById(R.id.ivAdTag);
                imgAdtag.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 15;
                params.rightMargin = 15;
                params.topToTop = R.id.ad_call_to_action_two;
                params.rightToRight = R.id.ad_call_to_action_two;
                imgAdtag.setLayoutParams(params);
            }
            tvSubtitle.setText(subTitle);
        }

        if (body.isEmpty()) {
            tvBody.setVisibility(View.GONE);
        } else {
            if (action2.contains("more")) {
                View imgAdtag = findViewById(R.id.ivAdTag);
                imgAdtag.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 15;
                params.rightMargin = 15;
                params.topToTop = R.id.ad_call_to_action_three;
                params.rightToRight = R.id.ad_call_to_action_three;
                imgAdtag.setLayoutParams(params);
            }
            tvBody.setText(body);
        }
        // Effectively final copies, so the anonymous listener below can capture them.
        String finalSubTitle = action1;
        String finalBody = action2;

        // One listener serves all six views and dispatches on the clicked view's id. All three
        // promo buttons open the same promo.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                switch (v.getId()) {
                    case R.id.llQureka2:
                        openPromo();
                        break;
                    case R.id.llQureka3:
                        openPromo();
                        break;
                    case R.id.aivQureka1:
                        openPromo();
                        break;

                    // Start continues the chain, while the subtitle and body forward their
                    // lowercased labels.
                    case R.id.ad_call_to_action:
                        openNextScreen(StartOneActivity.this);
                        break;
                    case R.id.ad_call_to_action_two:
                        handleAdAction(StartOneActivity.this, finalSubTitle);
                        break;
                    case R.id.ad_call_to_action_three:
                        handleAdAction(StartOneActivity.this, finalBody);
                        break;
                }
            }
        };

        tvStart.setOnClickListener(debouncedClickListener);
        tvSubtitle.setOnClickListener(debouncedClickListener);
        tvBody.setOnClickListener(debouncedClickListener);
        btnQureka1.setOnClickListener(debouncedClickListener);
        btnQureka2.setOnClickListener(debouncedClickListener);
        btnQureka3.setOnClickListener(debouncedClickListener);

    }

    @Override
    public void onBackPressed() {
        // Each screen raised the counter on create, so leaving one lowers it to match the screen
        // that becomes visible, e.g. 3 becomes 2. With adOnBack set, showAdThen is handed an
        // InterstitialAdCallback for this activity. Otherwise the press goes straight to the back
        // dispatcher.
        if (AdManager.appOpenCounter != 1) {
            int temp = AdManager.appOpenCounter;
            temp = temp - 1;
            AdManager.appOpenCounter = temp;
            if (AdManager.adConfig.adOnBack) {
                showAdThen(new InterstitialAdCallback(this));
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else {
            // On the first screen (counter 1) the counter is left unchanged, and the ThankYouSheet
            // is shown instead of going back.
            new ThankYouSheet().show(getSupportFragmentManager(), "ThankYouBottomSheetFrag");
        }
    }

    @Override
    public void onResume() {
        // Reapplies the theme background each time the screen resumes, so a theme saved while this
        // screen was hidden shows on return.
        super.onResume();
        ConstraintLayout mainLayout = findViewById(R.id.mainLayout);
        SharedPreferences sharedpreferences = getSharedPreferences("toolbar_theme",
                Context.MODE_PRIVATE);
        int themeIndex = 0;
        themeIndex = sharedpreferences.getInt("theme",0);
        if (themeIndex == 0) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        } else if (themeIndex == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        } else if (themeIndex == 2) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        } else if (themeIndex == 3) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        } else if (themeIndex == 4) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        } else if (themeIndex == 5) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        } else if (themeIndex == 6) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        } else if (themeIndex == 7) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        } else if (themeIndex == 8) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        } else if (themeIndex == 9) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        } else if (themeIndex == 10) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        } else if (themeIndex == 11) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        } else if (themeIndex == 12) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        } else if (themeIndex == 13) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        } else if (themeIndex == 14) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }
    }

    /**
     * In the dashboard variant only the first promo button exists, and it is shown when
     * qurekaButtons contains "1". Start follows the same openNextScreen chain as the start layout.
     */
    public final void setupDashboardLayout() {
        initScreen();

        ImageView imgStart = findViewById(R.id.imgStart);
        ImageView imgPrivacyPolicy = findViewById(R.id.imgPrivacyPolicy);
        ImageView imgInvite = findViewById(R.id.imgInvite);
        AppCompatImageView imgQureka1 = findViewById(R.id.aivQureka1);
        imgQureka1.setVisibility(View.GONE);


        if (!AdManager.adConfig.qurekaButtons.isEmpty()) {
            if (AdManager.adConfig.qurekaButtons.contains("1")){
                imgQureka1.setVisibility(View.VISIBLE);
            }
        }


        DebouncedClickListener debouncedClickListener = new DebouncedClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (v.getId() == R.id.imgStart) {
                    openNextScreen(StartOneActivity.this);
                } else if (v.getId() == R.id.imgPrivacyPolicy) {
                    AdManager.openPrivacyPolicy(StartOneActivity.this);
                } else if (v.getId() == R.id.imgInvite) {
                    AdManager.shareApp(StartOneActivity.this);
                } else if (v.getId() == R.id.aivQureka1) {
                    openPromo();
                }
            }
        };

        imgStart.setOnClickListener(debouncedClickListener);
        imgPrivacyPolicy.setOnClickListener(debouncedClickListener);
        imgInvite.setOnClickListener(debouncedClickListener);
        imgQureka1.setOnClickListener(debouncedClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new screen raises the shared counter first. A value still at 0 or below after that
        // (for example -2, which becomes -1) is set to 1, so the index counter - 1 is never
        // negative.
        AdManager.appOpenCounter = AdManager.appOpenCounter + 1;
        if (AdManager.appOpenCounter <= 0) {
            AdManager.appOpenCounter = 1;
        }
        try {
            // equalsIgnoreCase means "Dashboard" also selects the dashboard layout.
            if (AdManager.adConfig.startScreens.get(AdManager.appOpenCounter - 1).equalsIgnoreCase("dashboard")) {
                setContentView(R.layout.ad_activity_extra_dashboard);
                setupDashboardLayout();
            } else {
                // Even and odd screens alternate between two layouts
                if (AdManager.appOpenCounter % 2 == 0) {
                    setContentView(R.layout.ad_activity_extra_start_even);
                } else {
                    setContentView(R.layout.ad_activity_extra_start_odd);
                }
                setupStartLayout();
            }
        } catch (Exception e) {
            // Any exception in the lookup or setup lands here and falls back to the dashboard
            // layout. One example is a counter beyond the end of startScreens.
            e.printStackTrace();
            setContentView(R.layout.ad_activity_extra_dashboard);
            setupDashboardLayout();
        }
    }
}
