/*
 * Shows saved statuses in two tabs, images and videos, on a ViewPager. onCreate reads the stored
 * theme index and picks a background drawable from it. It then wires the back icon and fills a
 * TabPagerAdapter with one SavedImagesFragment and one SavedVideosFragment plus their titles.
 * Last, it links the TabLayout to the pager. Back presses from the icon or the system pass through
 * onBackPressed, which shows an ad first when the ad config asks for one and then hands the press
 * to the activity's back dispatcher.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.status.SavedImagesFragment;
import app.status.SavedVideosFragment;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.DebouncedClickListener;

public class WhatzSavedStatusActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public ImageView backButton;
    public RelativeLayout mainLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Completion callback for the ad shown on back; once the ad is done it continues the back
     * navigation through the activity's back dispatcher.
     */
    class ExitAdCallback implements SplashSingleInstance.SplashCallback {
        ExitAdCallback() {
        }

        @Override
        public void onComplete() {
            WhatzSavedStatusActivity.this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatz_saved_status);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_main);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.small_native_banner);
        // The theme index is stored in the "toolbar_theme" preferences under "theme"; a missing
        // value reads as 0, which maps to bg_theme1.
        SharedPreferences sharedPreferences = getSharedPreferences("toolbar_theme", 0);
        RelativeLayout relativeLayout2 = this.mainLayout;
        int i = sharedPreferences.getInt("theme", 0);
        // i2 stays 0 unless the index is 0 to 14, and 0 is never a valid resource id, so it marks
        // "no match"; for example a stored 3 gives bg_theme4.
        int i2 = 0;
        if (i == 0) {
            i2 = R.drawable.bg_theme1;
        } else if (i == 1) {
            i2 = R.drawable.bg_theme2;
        } else if (i == 2) {
            i2 = R.drawable.bg_theme3;
        } else if (i == 3) {
            i2 = R.drawable.bg_theme4;
        } else if (i == 4) {
            i2 = R.drawable.bg_theme5;
        } else if (i == 5) {
            i2 = R.drawable.bg_theme6;
        } else if (i == 6) {
            i2 = R.drawable.bg_theme7;
        } else if (i == 7) {
            i2 = R.drawable.bg_theme8;
        } else if (i == 8) {
            i2 = R.drawable.bg_theme9;
        } else if (i == 9) {
            i2 = R.drawable.bg_theme10;
        } else if (i == 10) {
            i2 = R.drawable.bg_theme11;
        } else if (i == 11) {
            i2 = R.drawable.bg_theme12;
        } else if (i == 12) {
            i2 = R.drawable.bg_theme13;
        } else if (i == 13) {
            i2 = R.drawable.bg_theme14;
        } else if (i == 14) {
            i2 = R.drawable.bg_theme15;
        }
        // other theme values leave the background unchanged
        if (i2 != 0) {
            relativeLayout2.setBackgroundResource(i2);
        }
        this.backButton.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // Routed through onBackPressed so the icon gets the same optional ad as the system
                // back.
                WhatzSavedStatusActivity.this.onBackPressed();
            }
        });
        ViewPager viewPager2 = this.viewPager;
        // Fragments and titles are added in pairs in the same order, because getItem(i) and
        // getPageTitle(i) index the two lists by the same position: 0 is Images, 1 is Videos.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.fragments.add(new SavedImagesFragment(this));
        tabPagerAdapter.titles.add("Images");
        tabPagerAdapter.fragments.add(new SavedVideosFragment(this));
        tabPagerAdapter.titles.add("Videos");
        viewPager2.setAdapter(tabPagerAdapter);
        // Runs after setAdapter, so the tabs are built from the two titles just added.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Selecting a tab moves the pager to that tab's position; unselect and reselect do
        // nothing.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // adOnBack is a global flag on AdManager's config; when it is set, navigation waits until
        // showAdThen calls the callback.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new ExitAdCallback());
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any menu item with a different id goes to the superclass; this one finishes the activity
        // directly, with no ad.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pager adapter over two parallel lists that the activity fills; the count comes from the
     * fragment list, so each fragment needs a title at the same index or getPageTitle throws for
     * the missing entry.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
