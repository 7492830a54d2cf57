/*
 * Shows a set of image files handed in through the launching intent as a full-screen pager,
 * opening at a given position. The background comes from a theme index kept in shared preferences.
 * The toolbar buttons and the page-change listener are built around this activity. Deleting
 * removes an entry from the list, refreshes the adapter and leaves the screen once the list is
 * empty. The back paths in this class all go through onBackPressed, which may show an ad first.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.util.ArrayList;

import app.social.FullViewDeleteClick;
import app.social.FullViewDownloaderClick;
import app.social.FullViewInitClick;
import app.social.FullViewPageChangeListener;
import app.social.FullViewShareClick;
import app.social.FullViewWhatsappShareClick;

import app.status.FullViewPagerAdapter;

public class FullViewActivity extends BaseActivity
{
    public ViewPager viewPager;
    public FullViewPagerAdapter adapter;
    public FullViewActivity activity;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView whatsappShareButton;
    public ImageView backButton;
    /**
     * Files shown by the pager. It stays null when the intent has no extras, and each deleteFile
     * call removes one entry.
     */
    public ArrayList<File> imageFiles;
    public static final int DEFAULT_INDEX = 0;
    public ImageView homeButton;
    /**
     * Page to open at, read from the "Position" extra; 0 when that extra is absent.
     */
    public int currentPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1221 with RESULT_OK is handled. The index is read from getIntent(),
        // not from the result intent, so it is the "pos" extra this activity was started with, or
        // DEFAULT_INDEX if that is missing.
        if (requestCode == 1221 && resultCode == RESULT_OK) {
            int intExtra = getIntent().getIntExtra("pos", DEFAULT_INDEX);
            // When "flag" is set, the delete runs on this instance; otherwise it goes through the
            // activity object held by the adapter.
            if (getIntent().getBooleanExtra("flag", false)) {
                deleteFile(intExtra);
            } else {
                adapter.activity.deleteFile(intExtra);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    // Calls the dispatcher rather than onBackPressed(), because calling this
                    // override again would repeat the ad check.
                    FullViewActivity.this.getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        initScreen();

        LinearLayout mainLayout=(LinearLayout)findViewById(R.id.mainLayout);

        SharedPreferences prefToolbar = getSharedPreferences("toolbar_theme", Context.MODE_PRIVATE);
        // A missing preference gives 0, which selects bg_theme1; index n selects bg_theme(n+1), so
        // a stored 4 gives bg_theme5.
        int selectedToolbar = prefToolbar.getInt("theme", 0);

        // Apply the saved theme as the background; unknown values leave it unchanged
        if(selectedToolbar==0)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        }
        else if(selectedToolbar==1)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        }
        else if(selectedToolbar==2)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        }
        else if(selectedToolbar==3)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        }
        else if(selectedToolbar==4)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        }
        else if(selectedToolbar==5)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        }
        else if(selectedToolbar==6)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        }
        else if(selectedToolbar==7)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        }
        else if(selectedToolbar==8)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        }
        else if(selectedToolbar==9)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        }
        else if(selectedToolbar==10)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        }
        else if(selectedToolbar==11)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        }
        else if(selectedToolbar==12)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        }
        else if(selectedToolbar==13)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        }
        else if(selectedToolbar==14)
        {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }


        homeButton = findViewById(R.id.home);
        backButton = findViewById(R.id.imBack);
        deleteButton = findViewById(R.id.imDelete);
        shareButton = findViewById(R.id.imShare);
        whatsappShareButton = findViewById(R.id.imWhatsappShare);

        LinearLayout linearLayout =(LinearLayout)findViewById(R.id.lnr_footer);
        viewPager =(ViewPager)findViewById(R.id.vp_view);

        activity = this;

        if (getIntent().getExtras() != null)
        {
            // Unchecked cast of the serialized extra. If extras exist but this key is absent,
            // imageFiles becomes null.
            imageFiles = (ArrayList)getIntent().getSerializableExtra("ImageDataFile");
            currentPosition = getIntent().getIntExtra("Position", 0);
        }

        // The adapter is built even when imageFiles is null, because the extras check above does
        // not guard this line.
        adapter = new FullViewPagerAdapter(this, imageFiles, this, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);

        viewPager.setOnPageChangeListener(new FullViewPageChangeListener(this));

        // Set Click Listeners
        homeButton.setOnClickListener(new FullViewDownloaderClick(this, 2000L));
        deleteButton.setOnClickListener(new FullViewDeleteClick(this, 2000L));
        shareButton.setOnClickListener(new FullViewShareClick(this, 2000L));
        whatsappShareButton.setOnClickListener(new FullViewWhatsappShareClick(this, 2000L));
        backButton.setOnClickListener(new FullViewInitClick(this, 2000L));
    }

    /**
     * Overloads Context.deleteFile(String) by parameter type. The index must be in range, or
     * ArrayList.remove throws IndexOutOfBoundsException. After the removal the pager is refreshed
     * and a toast is shown. An empty list then calls onBackPressed, so the ad rule still applies
     * on that exit.
     */
    public void deleteFile(int i) {
        imageFiles.remove(i);
        adapter.notifyDataSetChanged();
        Utils.setToast(activity, getResources().getString(R.string.file_deleted));
        if (imageFiles.size() == 0) {
            onBackPressed();
        }
    }
    public void onBackClicked(View v)
    {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action bar's up item by going back, but still returns the superclass result
        // rather than true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the field used by deleteFile for its toast back at this instance.
        activity = this;
    }
}
