/*
 * Menu screen of the status saver, with three status-source buttons and a saved-statuses button.
 * Each source button opens WhatzRecentStatusActivity with an int "TYPE" extra of 0, 1 or 2, taken
 * from defaultType, businessType and gbType. The saved button opens WhatzSavedStatusActivity with
 * no extra. Every button, back included, uses a DebouncedClickListener built with 2000, and
 * launches go through the base class's openActivity. Back shows the optional ad before the back
 * dispatcher handles the press.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import listener.DebouncedClickListener;

public class WhatzStatusSaverActivity extends BaseActivity {
    /**
     * TYPE value sent by the first status button; businessType and gbType supply 1 and 2 for the
     * other two.
     */
    public static final int defaultType = 0;
    public int businessType = 1;
    public ImageView businessStatusButton;
    public int gbType = 2;
    public ImageView gbStatusButton;
    public RelativeLayout mainLayout;
    public ImageView savedStatusButton;
    public ImageView statusButton;

    /**
     * Completion callback for the ad shown on back; once the ad is done it resumes back navigation
     * through the dispatcher.
     */
    class ExitAdCallback implements SplashSingleInstance.SplashCallback {
        ExitAdCallback() {
        }

        @Override
        public void onComplete() {
            WhatzStatusSaverActivity.this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatz_status_saver);
        initScreen();
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.statusButton = (ImageView) findViewById(R.id.ivWAStatus);
        this.businessStatusButton = (ImageView) findViewById(R.id.ivWABussinessStatus);
        this.gbStatusButton = (ImageView) findViewById(R.id.ivWAGBStatus);
        this.savedStatusButton = (ImageView) findViewById(R.id.card_saved_status);
        RelativeLayout relativeLayout = this.mainLayout;
        // The theme index comes from the "toolbar_theme" preferences, and defaults to 0, which
        // means bg_theme1.
        int i2 = getSharedPreferences("toolbar_theme", 0).getInt("theme", 0);
        // i3 stays 0 for any index outside 0 to 14, for example a stored 15, so the layout keeps
        // its own background.
        int i3 = 0;
        if (i2 == 0) {
            i3 = R.drawable.bg_theme1;
        } else if (i2 == 1) {
            i3 = R.drawable.bg_theme2;
        } else if (i2 == 2) {
            i3 = R.drawable.bg_theme3;
        } else if (i2 == 3) {
            i3 = R.drawable.bg_theme4;
        } else if (i2 == 4) {
            i3 = R.drawable.bg_theme5;
        } else if (i2 == 5) {
            i3 = R.drawable.bg_theme6;
        } else if (i2 == 6) {
            i3 = R.drawable.bg_theme7;
        } else if (i2 == 7) {
            i3 = R.drawable.bg_theme8;
        } else if (i2 == 8) {
            i3 = R.drawable.bg_theme9;
        } else if (i2 == 9) {
            i3 = R.drawable.bg_theme10;
        } else if (i2 == 10) {
            i3 = R.drawable.bg_theme11;
        } else if (i2 == 11) {
            i3 = R.drawable.bg_theme12;
        } else if (i2 == 12) {
            i3 = R.drawable.bg_theme13;
        } else if (i2 == 13) {
            i3 = R.drawable.bg_theme14;
        } else if (i2 == 14) {
            i3 = R.drawable.bg_theme15;
        }
        // other theme values leave the background unchanged
        if (i3 != 0) {
            relativeLayout.setBackgroundResource(i3);
        }
        this.statusButton.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // defaultType is 0, so this launch carries TYPE=0.
                WhatzStatusSaverActivity.this.openActivity(new Intent(WhatzStatusSaverActivity.this, WhatzRecentStatusActivity.class).putExtra("TYPE", WhatzStatusSaverActivity.defaultType));
            }
        });
        this.businessStatusButton.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // businessType starts at 1 and is not changed in this class, so this launch
                // carries TYPE=1.
                WhatzStatusSaverActivity.this.openActivity(new Intent(WhatzStatusSaverActivity.this, WhatzRecentStatusActivity.class).putExtra("TYPE", WhatzStatusSaverActivity.this.businessType));
            }
        });
        this.gbStatusButton.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // gbType starts at 2, so this launch carries TYPE=2.
                WhatzStatusSaverActivity.this.openActivity(new Intent(WhatzStatusSaverActivity.this, WhatzRecentStatusActivity.class).putExtra("TYPE", WhatzStatusSaverActivity.this.gbType));
            }
        });
        this.savedStatusButton.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // No TYPE extra is needed here, since the saved screen shows both tabs without
                // reading any extra.
                WhatzStatusSaverActivity.this.openActivity(new Intent(WhatzStatusSaverActivity.this, WhatzSavedStatusActivity.class));
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // Routed through onBackPressed so the icon gets the same ad handling as the system
                // back.
                WhatzStatusSaverActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When adOnBack is set, the back press is held until showAdThen calls ExitAdCallback.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new ExitAdCallback());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
