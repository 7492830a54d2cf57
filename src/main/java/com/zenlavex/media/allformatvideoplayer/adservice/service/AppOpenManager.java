/*
 * Loads, caches and shows app-open ads, and reacts to the app coming to the foreground. It records
 * the current activity through activity lifecycle callbacks, and on each process ON_START it
 * either starts SplashSingleInstance or tries to show a cached ad. Failed loads go through
 * showAdWithDelay, which retries on the main-thread handler up to the limit set in the config. The
 * static isAdShowing flag is shared with every ad callback in the package and stops an app-open ad
 * from being shown over another full-screen ad.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.AppOpenFinishedAction;

import java.util.Date;
import java.util.HashSet;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * True while any full-screen ad from this package, app-open or interstitial, is on screen.
     */
    public static boolean isAdShowing = false;

    public static AppOpenManager instance;
    public long lastLoadTime = 0;
    public int retryCount = 0;

    /**
     * Set on start and resume and used as the context for loading and showing ads, so it is null
     * until the first activity starts.
     */
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public final Handler handler;
    /**
     * Holds strings in ComponentName.toString form; showAppOpenAd only preloads, and does not
     * show, while one of these activities is current.
     */
    public static final HashSet<String> excludedActivities = new HashSet<>();

    /**
     * The handler uses the main looper, so delayed retries run on the UI thread.
     */
    public AppOpenManager(Application myApplication) {
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        handler = new Handler(myApplication.getMainLooper());
    }

    // preloadAppOpenValues holds "<retry limit>-<delay in seconds>"
    public static void showAdWithDelay(AppOpenManager appOpenAdManager, OnAdCompleteCallback callback) {
        try {
            String[] split = AdManager.adConfig.preloadAppOpenValues.split("-");
            // Example "2-5": the retry count goes 0 to 1 and then 1 to 2, with each reload posted
            // 5000 ms later; at 2 the check fails, so the callback finishes and the count resets
            // to 0. A malformed value throws, is caught, and finishes at once.
            boolean status = appOpenAdManager.retryCount < Integer.parseInt(split[0]);
            if (status){
                long delay = Integer.parseInt(split[1]) * 1000L;
                appOpenAdManager.retryCount++;
                appOpenAdManager.handler.postDelayed(() -> appOpenAdManager.loadAd(callback), delay);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) ((AppOpenFinishedAction) callback).onFinished();
        appOpenAdManager.retryCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Returns without loading, and without calling the callback, while a fresh ad is cached or no
     * app-open unit ids are configured.
     */
    public void loadAd(OnAdCompleteCallback onAdCompleteCallback) {
        if (isAdAvailable() || AdManager.adConfig.adMob.appOpenId.isEmpty()) return;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppOpenManager.showAdWithDelay(AppOpenManager.this, onAdCompleteCallback);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // A successful load here only caches the ad and notifies the caller; showing it is
                // left to showAppOpenAd.
                appOpenAd = ad;
                lastLoadTime = new Date().getTime();
                retryCount = 0;
                if (onAdCompleteCallback != null) ((AppOpenFinishedAction) onAdCompleteCallback).onFinished();
            }
        };
        int loadAdIndex = AdManager.nextAppOpenAdIndex();
        // When no index is available, the load is skipped and the callback is not called.
        if (loadAdIndex == -1) return;
        AdRequest request = new AdRequest.Builder().build();
        String adUnitId = AdManager.adConfig.adMob.appOpenId.get(loadAdIndex);
        AppOpenAd.load(currentActivity,adUnitId,request,1, loadCallback);
    }

    public boolean isAdAvailable() {
        // 4 * 3600000 ms is 14,400,000 ms, four hours; an older ad counts as absent, so loadAd
        // fetches a new one.
        return appOpenAd != null && (new Date().getTime() - lastLoadTime < (4 * 3600000));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When mTitle is "1", returning to the foreground opens SplashSingleInstance as a new task
        // to show an interstitial; otherwise an app-open ad is attempted.
        if (AdManager.adConfig.mTitle.equals("1")){
            Intent intent = new Intent(currentActivity, SplashSingleInstance.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivity(intent);
        }else showAppOpenAd();
    }

    public void showAppOpenAd() {
        if (AdManager.adConfig.displayAdsOrder.isEmpty()) return;

        String currentAdType;
        // With alternativeAds on, the entry at AdManager.displayOrderIndex picks the network;
        // otherwise only the first entry counts.
        if (AdManager.adConfig.alternativeAds){
            currentAdType = AdManager.adConfig.displayAdsOrder.get(AdManager.displayOrderIndex);
        }else{
            currentAdType = AdManager.adConfig.displayAdsOrder.get(0);
        }

        switch (currentAdType){
            // "GG" shows nothing here.
            case "GG":
                break;

            case "Admob":
                boolean isExcluded = excludedActivities.contains(currentActivity.getComponentName().toString());
                // If an ad is already on screen, no fresh ad is cached, or the activity is
                // excluded, the call only tries to preload for next time.
                if (isAdShowing || !isAdAvailable() || isExcluded) {
                    loadAd(null);
                    return;
                }

                // A new close callback is attached on each show, so dismissal clears appOpenAd and
                // starts a preload.
                FullScreenContentCallback fullScreenContentCallback = new AppOpenCloseCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(currentActivity);
                boolean isSubscribed = prefs.getBoolean("Purchased", false);
                if (!isSubscribed) appOpenAd.show(currentActivity);
                break;
        }
    }

    /**
     * Has no methods; code here casts instances to AppOpenFinishedAction to call onFinished, so
     * any non-null implementation must also implement that interface.
     */
    public interface OnAdCompleteCallback {}
}
