/*
 * Holds the app's ad state in static fields and the calls that load and show the Google Mobile Ads
 * interstitial and native formats, plus a few store, share and network helpers. Every load first
 * picks an ad unit ID from the remote config in adConfig through a weighted round-robin (the
 * next*AdIndex methods), which returns -1 when every weight is zero. Preload methods fill the
 * shared interstitialAd and nativeAd slots, and the show methods consume and then refill them.
 * Interstitial load failures can be retried after a delay through preloadInterstitialDelayed,
 * driven by the preloadCount counter. Navigation is gated on the ad's outcome through
 * AdFinishHandler callbacks or LaunchInterstitialLoader.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callbacks.InterstitialRetryTask;
import callbacks.NativeAdEventListener;
import callbacks.NativeAdShowListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.api.ListModel;
import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LocalAdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import listener.AdFinishHandler;

public class AdManager {
    /**
     * Remote ad configuration read by every method here. Its priority lists are expected to line
     * up, entry by entry, with the matching adMob ad unit ID lists.
     */
    public static ListModel adConfig = new ListModel();
    public static LiveData<List<LocalAdModel>> localAdsLiveData = new MutableLiveData<>();
    public static int activityCounter = 0;
    public static String adsSequence = "";
    public static boolean appOpenEnabled = true;
    public static int displayOrderIndex = 0;
    public static int appOpenCounter = 0;
    public static int bannerIndex = 0;
    public static int interstitialIndex = 0;
    public static int nativeIndex = 0;
    public static int appOpenIndex = 0;
    public static int preloadCount = 0;
    /**
     * One cached interstitial, filled by the preload and show paths; the preload methods do
     * nothing while it is set.
     */
    public static InterstitialAd interstitialAd = null;
    /**
     * One cached native ad; preloadNativeAd and preloadNativeAdAlt do nothing while it is
     * non-null, and showNativeAd clears it once the ad is shown.
     */
    public static NativeAd nativeAd = null;
    /**
     * A value of -1 means the height has not been measured yet; getScreenHeight caches the first
     * measurement here.
     */
    public static int screenHeight = -1;
    /**
     * Set while preloadInterstitialAd has a request in flight, so a second call does not start
     * another load.
     */
    public static boolean interstitialLoading = false;
    public interface AdFinishListener {

    }
    /**
     * Working copies of the configured priority weights, decremented on each pick and refilled
     * from adConfig once all entries reach zero.
     */
    public static List<Integer> appOpenPriorities;
    public static List<Integer> bannerPriorities;
    public static List<Integer> interstitialPriorities;
    public static List<Integer> nativePriorities;

    public static boolean isAppOpenFirstInOrder() {
        if (adConfig.displayAdsOrder.isEmpty()) return false;
        // With alternativeAds on, the current position in displayAdsOrder is used; otherwise only
        // the first entry counts.
        String currentSequence = adConfig.displayAdsOrder.get(adConfig.alternativeAds ? displayOrderIndex : 0);
        return adConfig.initialAppOpen && currentSequence.equals("Admob");
    }

    public static boolean isPreloadEnabled() {
        // A null or empty value turns delayed interstitial retries off.
        if (adConfig.preloadInterstitialValues == null) return false;
        return !adConfig.preloadInterstitialValues.isEmpty();
    }

    public static void preloadInterstitialDelayed(Context context, AdFinishListener adFinishListener) {
        try {
            // The value is read as "count-seconds". For example, "3-5" schedules a retry 5000 ms
            // later while preloadCount is below 3. A malformed value throws, is caught here, and
            // falls through to finishing.
            String[] split = adConfig.preloadInterstitialValues.split("-");
            boolean boolShouldPreload = preloadCount < Integer.parseInt(split[0]);
            Integer.parseInt(split[0]);
            if (boolShouldPreload) {
                long delay = Integer.parseInt(split[1]) * 1000L;
                // Runs the retry task on the main looper after the delay and returns without
                // finishing, so the listener is left for the retry to handle.
                new android.os.Handler(context.getMainLooper()).postDelayed(new InterstitialRetryTask(adFinishListener, context), delay);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the retry limit is hit or parsing fails. A null listener, as passed by
        // preloadInterstitialAd, skips the callback. A non-null listener must be an
        // AdFinishHandler because of the cast.
        if (adFinishListener != null) {
            adFinishListener.toString();
            ((AdFinishHandler) adFinishListener).onAdFinished();
        }
        // Resets the counter so the next failure sequence starts a fresh round of retries.
        preloadCount = 0;
    }




    public static void preloadNativeAd(BaseActivity activity) {
        List<String> nativeAdIds = adConfig.adMob.nativeAd;
        // Keeps at most one preloaded native ad: without IDs, or with an ad already cached,
        // nothing is requested.
        if (nativeAdIds == null || nativeAdIds.isEmpty()) return;
        if (nativeAd != null) return;

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives in the preloaded ad start with sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);

        // Keeps the loaded ad for later display
        loaderBuilder.forNativeAd(loadedAd -> nativeAd = loadedAd);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Objects.toString(adError);
                nativeAd = null;
                // Starts a new load straight away; each call advances nextNativeAdIndex, so the
                // retry uses the next weighted unit.
                preloadNativeAd(activity);
            }
        };
        loaderBuilder.withAdListener(adListener);

        loaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        AdLoader adLoader = loaderBuilder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }




    public static void preloadInterstitialAd(Context context){

        if (adConfig.adMob.interstitialAd.isEmpty()) return;
        if (interstitialAd != null) return;
        // The three guards mean only one interstitial is ever cached or loading at a time.
        if (interstitialLoading) return;

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) return;

        // Set before the asynchronous load and cleared in both callbacks, so the in-flight guard
        // above stays accurate.
        interstitialLoading = true;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        InterstitialAd.load(context, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAd ad = interstitialAd;
                interstitialLoading = false;
                // A successful load resets the retry counter used by preloadInterstitialDelayed.
                preloadCount = 0;
                AdManager.interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialLoading = false;
                interstitialAd = null;
                if (isPreloadEnabled()){
                    // Passing a null listener means the retry path finishes silently when it gives
                    // up.
                    preloadInterstitialDelayed(context, null);
                }
            }
        });

    }

    public static void showInterstitialOrContinue(Context context, AdFinishListener adFinishListener) {

        // Continues at once when no interstitial units are configured or one is already cached.
        // The listener must be a non-null AdFinishHandler.
        if (adConfig.adMob.interstitialAd.isEmpty() || interstitialAd != null) {
            ((AdFinishHandler) adFinishListener).onAdFinished();
            return;
        }

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) {
            ((AdFinishHandler) adFinishListener).onAdFinished();
            return;
        }

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        // Unlike preloadInterstitialAd, this does not set interstitialLoading, and the listener
        // fires only after the load resolves, on success or final failure.
        InterstitialAd.load(context, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAd ad = interstitialAd;
                preloadCount = 0;

                AdManager.interstitialAd = ad;
                ((AdFinishHandler) adFinishListener).onAdFinished();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                if (isPreloadEnabled()){
                    // With retries configured, the listener is handed to the delayed path, which
                    // invokes it once the retry limit is reached or the value cannot be parsed.
                    preloadInterstitialDelayed(context, adFinishListener);
                }else {
                    ((AdFinishHandler) adFinishListener).onAdFinished();
                }
            }
        });

    }
    /**
     * Same flow as preloadNativeAd, but without NativeAdOptions, so the default video options
     * apply.
     */
    public static void preloadNativeAdAlt(BaseActivity activity) {
        List<String> nativeAdIds = adConfig.adMob.nativeAd;
        if (nativeAdIds == null || nativeAdIds.isEmpty()) return;
        if (nativeAd != null) return;

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);

        // Keeps the loaded ad for later display
        loaderBuilder.forNativeAd(loadedAd -> nativeAd = loadedAd);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Objects.toString(adError);
                nativeAd = null;
                preloadNativeAdAlt(activity);
            }
        };
        loaderBuilder.withAdListener(adListener);

        AdLoader adLoader = loaderBuilder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void logInterstitialAdImpression(Context context) {
        // Returns quietly for a null context; logNativeAdImpression has no such guard.
        if (context == null) return;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "AdMob");
        bundle.putString("ad_format", "Interstitial");
        String eventName = "ad_impression";
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void logNativeAdImpression(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "AdMob");
        bundle.putString("ad_format", "Native");
        String eventName = "ad_impression";
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * The inflated layout must contain media_view, primary, body, cta and icon, typed as
     * MediaView, TextView, TextView, AppCompatButton and ImageView, or the casts fail.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));

        // Text is set only for non-null assets, so a missing asset leaves whatever text the layout
        // already holds.
        if (nativeAd.getHeadline() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() != null) ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        if (nativeAd.getCallToAction() != null) ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon collapses its view with GONE, so it takes no space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view last, after all asset views are assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Variant for layouts without a media view; it expects ad_headline, ad_body, ad_call_to_action
     * and ad_app_icon instead.
     */
    public static void populateCustomNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (nativeAd.getHeadline() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() != null) ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        if (nativeAd.getCallToAction() != null) ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    public static void onActivityChanged(BaseActivity activity) {
        // Each activity change resets the app-open counter and re-enables app-open ads.
        appOpenCounter = 0;
        appOpenEnabled = true;
        AppOpenManager appOpenManager = AppOpenManager.instance;
        // When app-open comes first in the display order, the manager's cached app-open ad is
        // dropped. Otherwise this activity's component name is added to the manager's exclusions.
        if (isAppOpenFirstInOrder()) {
            AppOpenManager currentManager = AppOpenManager.instance;
            if (currentManager != null) {
                currentManager.appOpenAd = null;
            }
        } else {
            if (!activity.getComponentName().toString().isEmpty()) {
                AppOpenManager.excludedActivities.add(activity.getComponentName().toString());
            }
        }
    }

    public static void showNativeAd(BaseActivity activity, ViewGroup adContainerView) {

        // Preloaded path: requires preloadNative to be true and an ad to be cached; otherwise it
        // falls through to a live load.
        if (adConfig.preloadNative != null && adConfig.preloadNative && nativeAd != null){

            Random random = new Random();
            List<Integer> layouts;
            if (adConfig.customNative){
                layouts = Arrays.asList(R.layout.ad_native_big_custom_one, R.layout.ad_native_big_custom);
            }else {
                layouts = Arrays.asList(R.layout.ad_native_big_original_one, R.layout.ad_native_big_original);
            }
            // Picks one of the two layouts at random, with the pair chosen by customNative.
            int selectedLayout = layouts.get(random.nextInt(layouts.size()));

            NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(selectedLayout, adContainerView, false);

            // The height is a percentage of the screen. For example, a screen 2000 px tall with
            // nativeHeightPercentage 30 gives 2000/100*30 = 600 px.
            double flashingHeight = ((float) getScreenHeight(activity) / 100) * adConfig.nativeHeightPercentage;

            adContainerView.getLayoutParams().height = (int) flashingHeight;

            populateNativeAdView(nativeAd, view);
            adContainerView.removeAllViews();
            adContainerView.addView(view);
            logNativeAdImpression(activity);
            // Clears the slot before preloading so the guard in preloadNativeAd lets the next
            // request through.
            nativeAd = null;
            preloadNativeAd(activity);

            return;
        }

        // The live load runs only when the ad sequence includes AdMob and native units are
        // configured.
        if (!adsSequence.contains("Admob") || adConfig.adMob.nativeAd.isEmpty()){
            return;
        }

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        double flashingHeight = ((float) getScreenHeight(activity) / 100) * adConfig.nativeHeightPercentage;
        // Without flashingNative, the container is sized before the ad arrives; either way, the
        // computed height is passed to NativeAdShowListener.
        if (!adConfig.flashingNative) adContainerView.getLayoutParams().height = (int) flashingHeight;

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);

        NativeAdShowListener showListener = new NativeAdShowListener(adContainerView, flashingHeight, activity);
        loaderBuilder.forNativeAd(showListener);

        NativeAdEventListener eventListener = new NativeAdEventListener();
        loaderBuilder.withAdListener(eventListener);

        loaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        AdLoader adLoader = loaderBuilder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void startActivityWithAd(BaseActivity activity, Intent intent) {

        // With no interstitial units, or all weights zero, navigation happens at once with no ad.
        if (adConfig.adMob.interstitialAd.isEmpty()) {
            activity.startActivity(intent);
            return;
        }

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) {
            activity.startActivity(intent);
            return;
        }

        // Shows a loading state before the asynchronous load; LaunchInterstitialLoader's failure
        // path calls BaseActivity.onInterstitialFinished.
        BaseActivity.showLoading();

        InterstitialAd.load(activity, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new LaunchInterstitialLoader(activity, intent));
    }

    /**
     * Load callback that ties an interstitial to a pending navigation; the intent is started
     * either after the ad, through LaunchAfterAdCallback, or at once on failure.
     */
    public static class LaunchInterstitialLoader extends InterstitialAdLoadCallback {
        public final BaseActivity activity;
        public final Intent intent;

        public LaunchInterstitialLoader(BaseActivity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            InterstitialAd ad = interstitialAd;
            ad.show(activity);
            // Marks a full-screen ad as showing so AppOpenManager can account for it while this
            // interstitial is up.
            AppOpenManager.isAdShowing = true;
            ad.setFullScreenContentCallback(new LaunchAfterAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            BaseActivity.onInterstitialFinished();
            // Advances the activity counter cyclically. For example, with activityCount 3 a
            // counter of 2 becomes 0. activityCount must not be zero.
            activityCounter = (activityCounter + 1) % adConfig.activityCount;
            activity.startActivity(intent);
        }
    }

    public static int getScreenHeight(BaseActivity activity) {
        // Returns the cached height when one has been measured, so the display is queried only
        // once per process.
        if (screenHeight > -1) {
            return screenHeight;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return screenHeight = displayMetrics.heightPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            // Connected only when an active network exists and reports connected; any exception
            // leaves the result false.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
                isConnected = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public static void openPrivacyPolicy(BaseActivity activity) {
        try {
            Intent intent;
            // Both branches build a VIEW intent, and any exception from starting it, such as no
            // handler, is swallowed.
            if (!adConfig.privacyPolicyUrl.isEmpty()) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(adConfig.privacyPolicyUrl));
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(""));
            }
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void rateApp(BaseActivity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // The flags keep the store page out of the back stack and open it as its own document
        // task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Falls back to the web store page when no app handles the market scheme.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void shareApp(BaseActivity activity) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
            // The shared text carries a fixed store link; the subject is the app name resource.
            String sAux = "Watch videos of every format with All Format Video Player: https://play.google.com/store/apps/details?id=com.zenlavex.media.allformatvideoplayer";
            sendIntent.putExtra("android.intent.extra.TEXT", sAux);
            activity.startActivity(Intent.createChooser(sendIntent, "Share via:"));
        } catch (Exception ignored) {
        }
    }

    // Picks the next ad unit by its remaining priority weight
    public static int nextAppOpenAdIndex() {

        try {

            // Returns -1 when every configured weight is zero; an empty list also matches, since 0
            // equals size 0.
            if (Collections.frequency(adConfig.adAppOpenPriority, 0) == adConfig.adAppOpenPriority.size()){
                return -1;
            }

            // Refills the working weights from config and rewinds the cursor once they are all
            // used up. For example, with weights [2,1] the picks are 0, 1, 0 and then the cycle
            // repeats.
            if (appOpenPriorities == null || appOpenPriorities.isEmpty() || Collections.frequency(appOpenPriorities, 0) == appOpenPriorities.size()) {
                appOpenPriorities = new ArrayList<>(adConfig.adAppOpenPriority);
                appOpenIndex = 0;
            }
            // A zero entry is skipped by advancing the cursor and recursing. This ends because the
            // working list holds a positive weight after the check above.
            if (appOpenPriorities.get(appOpenIndex) <= 0) {
                // The cursor wraps modulo the number of app-open unit IDs, so the weight list and
                // the ID list must have matching lengths.
                appOpenIndex = (appOpenIndex + 1) % adConfig.adMob.appOpenId.size();
                return nextAppOpenAdIndex();
            }else {
                appOpenPriorities.set(appOpenIndex, appOpenPriorities.get(appOpenIndex) - 1);
                int currentIndex = appOpenIndex;
                appOpenIndex = (appOpenIndex + 1) % adConfig.adMob.appOpenId.size();
                Objects.toString(appOpenPriorities);
                return currentIndex;
            }

        }catch (Exception e){
            appOpenIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Same weighted round-robin as nextAppOpenAdIndex, over the banner weights and banner unit
     * IDs.
     */
    public static int nextBannerAdIndex() {

        try {
            if (Collections.frequency(adConfig.adBannerPriority, 0) == adConfig.adBannerPriority.size()){
                return -1;
            }
            if (bannerPriorities == null || bannerPriorities.isEmpty() || Collections.frequency(bannerPriorities, 0) == bannerPriorities.size()) {
                bannerPriorities = new ArrayList<>(adConfig.adBannerPriority);
                bannerIndex = 0;
            }
            if (bannerPriorities.get(bannerIndex) <= 0) {
                bannerIndex = (bannerIndex + 1) % adConfig.adMob.bannerAd.size();
                return nextBannerAdIndex();
            }else {
                bannerPriorities.set(bannerIndex, bannerPriorities.get(bannerIndex) - 1);
                int currentIndex = bannerIndex;
                bannerIndex = (bannerIndex + 1) % adConfig.adMob.bannerAd.size();
                Objects.toString(bannerPriorities);
                return currentIndex;
            }
        }catch (Exception e){
            bannerIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Weighted round-robin over interstitial units. For example, weights [2,1] give 0 (leaving
     * [1,1]), then 1 ([1,0]), then 0 ([0,0]); the next call refills and returns 0 again.
     */
    public static int nextInterstitialAdIndex() {

        try {
            if (Collections.frequency(adConfig.adInterstitialPriority, 0) == adConfig.adInterstitialPriority.size()){
                return -1;
            }
            if (interstitialPriorities == null || interstitialPriorities.isEmpty() || Collections.frequency(interstitialPriorities, 0) == interstitialPriorities.size()) {
                interstitialPriorities = new ArrayList<>(adConfig.adInterstitialPriority);
                interstitialIndex = 0;
            }
            if (interstitialPriorities.get(interstitialIndex) <= 0) {
                interstitialIndex = (interstitialIndex + 1) % adConfig.adMob.interstitialAd.size();
                return nextInterstitialAdIndex();
            }else {
                interstitialPriorities.set(interstitialIndex, interstitialPriorities.get(interstitialIndex) - 1);
                int currentIndex = interstitialIndex;
                interstitialIndex = (interstitialIndex + 1) % adConfig.adMob.interstitialAd.size();
                Objects.toString(interstitialPriorities);
                return currentIndex;
            }
        }catch (Exception e){
            interstitialIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Same weighted round-robin, over the native weights and native unit IDs; both native preload
     * methods and showNativeAd draw from it.
     */
    public static int nextNativeAdIndex() {

        try {
            if (Collections.frequency(adConfig.adNativePriority, 0) == adConfig.adNativePriority.size()){
                return -1;
            }
            if (nativePriorities == null || nativePriorities.isEmpty() || Collections.frequency(nativePriorities, 0) == nativePriorities.size()) {
                nativePriorities = new ArrayList<>(adConfig.adNativePriority);
                nativeIndex = 0;
            }
            if (nativePriorities.get(nativeIndex) <= 0) {
                nativeIndex = (nativeIndex + 1) % adConfig.adMob.nativeAd.size();
                return nextNativeAdIndex();
            }else {
                nativePriorities.set(nativeIndex, nativePriorities.get(nativeIndex) - 1);
                int currentIndex = nativeIndex;
                nativeIndex = (nativeIndex + 1) % adConfig.adMob.nativeAd.size();
                Objects.toString(nativePriorities);
                return currentIndex;
            }
        }catch (Exception e){
            nativeIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }
}
