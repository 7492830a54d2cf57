package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LiveData;

import callbacks.InterstitialRetryTask;
import callbacks.NativeAdEventListener;
import callbacks.NativeAdShowListener;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.api.ListModel;
import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LocalAdModel;

import app.ads.an;
import app.ads.em;
import app.ads.et;
import app.ads.gq;
import app.ads.kp;
import app.ads.l20;
import app.ads.lp;
import app.ads.m20;
import app.ads.rn;
import app.ads.vm;
import app.ads.vp;
import app.ads.wl;
import app.ads.wp;
import app.ads.ym;
import app.ads.yz;

import network.dns.SystemDnsResolver;

import e8.d1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import listener.AdFinishHandler;

import w7.r_2;

public class AdManager {
    static {
        SystemDnsResolver.decodeString(-7459711099364L);
    }

    public static ListModel adConfig = new ListModel();
    public static LiveData<List<LocalAdModel>> localAdsLiveData = new g1.i_2<>();
    public static int activityCounter = 0;
    public static String adsSequence = SystemDnsResolver.decodeString(-7506955739620L);
    public static boolean appOpenEnabled = true;
    public static int displayOrderIndex = 0;
    public static int appOpenCounter = 0;
    public static int bannerIndex = 0;
    public static int interstitialIndex = 0;
    public static int nativeIndex = 0;
    public static int appOpenIndex = 0;
    public static int preloadCount = 0;
    public static f8.a_2 interstitialAd = null;
    public static j8.b_2 nativeAd = null;
    public static int screenHeight = -1;
    public static boolean interstitialLoading = false;
    public interface AdFinishListener {

    }
    public static List<Integer> appOpenPriorities;
    public static List<Integer> bannerPriorities;
    public static List<Integer> interstitialPriorities;
    public static List<Integer> nativePriorities;

    public static boolean isAppOpenFirstInOrder() {
        if (adConfig.displayAdsOrder.isEmpty()) return false;
        String currentSequence = adConfig.displayAdsOrder.get(adConfig.alternativeAds ? displayOrderIndex : 0);
        return adConfig.initialAppOpen && currentSequence.equals(SystemDnsResolver.decodeString(-2121066750436L));
    }

    public static boolean isPreloadEnabled() {
        if (adConfig.preloadInterstitialValues == null) return false;
        return !adConfig.preloadInterstitialValues.isEmpty();
    }

    public static void preloadInterstitialDelayed(Context context, AdFinishListener adFinishListener) {
        SystemDnsResolver.decodeString(-5647234900452L);
        SystemDnsResolver.decodeString(-5694479540708L);
        try {
            String[] split = adConfig.preloadInterstitialValues.split(SystemDnsResolver.decodeString(-5939292676580L));
            boolean boolShouldPreload = preloadCount < Integer.parseInt(split[0]);
            SystemDnsResolver.decodeString(-5947882611172L);
            SystemDnsResolver.decodeString(-5995127251428L);
            SystemDnsResolver.decodeString(-6085321564644L);
            Integer.parseInt(split[0]);
            if (boolShouldPreload) {
                long delay = Integer.parseInt(split[1]) * 1000L;
                SystemDnsResolver.decodeString(-6093911499236L);
                SystemDnsResolver.decodeString(-6141156139492L);
                new android.os.Handler(context.getMainLooper()).postDelayed(new InterstitialRetryTask(adFinishListener, context), delay);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adFinishListener != null) {
            SystemDnsResolver.decodeString(-6278595092964L);
            SystemDnsResolver.decodeString(-6325839733220L);
            adFinishListener.toString();
            ((AdFinishHandler) adFinishListener).onAdFinished();
        }
        preloadCount = 0;
    }




    public static void preloadNativeAd(BaseActivity activity) {
        List<String> nativeAdIds = adConfig.adMob.nativeAd;
        if (nativeAdIds == null || nativeAdIds.isEmpty()) return;
        if (nativeAd != null) return;

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        SystemDnsResolver.decodeString(-1764584464868L);
        SystemDnsResolver.decodeString(-1811829105124L);

        r_2.a_2 themeBuilder = new r_2.a_2();
        themeBuilder.a = false;
        r_2 adManagerRequest = new r_2(themeBuilder);

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        t8.m_2.i(activity, "context cannot be null");
        ym clientFactory = an.f.b;
        yz adapterCreator = new yz();
        rn loaderBuilder = (rn) new vm(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);

        // Keeps the loaded ad for later display
        try {
            loaderBuilder.w1(new m20(loadedAd -> nativeAd = loadedAd));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        w7.c_2 adListener = new w7.c_2() {
            @Override
            public void e() {
            }

            @Override
            public void c(w7.l_2 adError) {
                SystemDnsResolver.decodeString(-308590551524L);
                SystemDnsResolver.decodeString(-355835191780L);
                Objects.toString(adError);
                nativeAd = null;
                preloadNativeAd(activity);
            }
        };
        try {
            loaderBuilder.i3(new wl(adListener));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        try {
            loaderBuilder.L1(new et(4, false, -1, false, 1, new gq(adManagerRequest), false, 0));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        w7.e_2 adLoader;
        try {
            adLoader = new w7.e_2(activity, loaderBuilder.b(), em.a);
        } catch (RemoteException e) {
            d1_2.i(6);
            wp emptyLoader = new wp();
            adLoader = new w7.e_2(activity, new vp(emptyLoader), em.a);
        }

        // Request marked for a test device
        kp requestParamsBuilder = new kp();
        requestParamsBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        lp requestParams = new lp(requestParamsBuilder);
        try {
            adLoader.c.d1(adLoader.a.a(adLoader.b, requestParams));
        } catch (RemoteException e) {
            d1_2.i(6);
        }

    }




    public static void preloadInterstitialAd(Context context){

        if (adConfig.adMob.interstitialAd.isEmpty()) return;
        if (interstitialAd != null) return;
        if (interstitialLoading) return;

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) return;

        SystemDnsResolver.decodeString(-5170493530596L);
        SystemDnsResolver.decodeString(-5217738170852L);
        interstitialLoading = true;
        w7.f_2.a_2 requestBuilder = new w7.f_2.a_2();
        w7.f_2 adRequest = new w7.f_2(requestBuilder);
        f8.a_2.a(context, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new f8.b_2() {
            @Override
            public void b(Object interstitialAd) {
                f8.a_2 ad = (f8.a_2) interstitialAd;
                interstitialLoading = false;
                preloadCount = 0;
                AdManager.interstitialAd = ad;
            }

            @Override
            public void a(w7.l_2 error) {
                SystemDnsResolver.decodeString(-708022510052L);
                interstitialLoading = false;
                interstitialAd = null;
                if (isPreloadEnabled()){
                    preloadInterstitialDelayed(context, null);
                }
            }
        });

    }

    public static void showInterstitialOrContinue(Context context, AdFinishListener adFinishListener) {

        if (adConfig.adMob.interstitialAd.isEmpty() || interstitialAd != null) {
            ((AdFinishHandler) adFinishListener).onAdFinished();
            return;
        }

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) {
            ((AdFinishHandler) adFinishListener).onAdFinished();
            return;
        }

        w7.f_2.a_2 requestBuilder = new w7.f_2.a_2();
        w7.f_2 adRequest = new w7.f_2(requestBuilder);

        f8.a_2.a(context, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new f8.b_2() {
            @Override
            public void b(Object interstitialAd) {
                f8.a_2 ad = (f8.a_2) interstitialAd;
                preloadCount = 0;

                AdManager.interstitialAd = ad;
                ((AdFinishHandler) adFinishListener).onAdFinished();
            }

            @Override
            public void a(w7.l_2 error) {
                SystemDnsResolver.decodeString(-132496892388L);
                interstitialAd = null;
                if (isPreloadEnabled()){
                    preloadInterstitialDelayed(context, adFinishListener);
                }else {
                    ((AdFinishHandler) adFinishListener).onAdFinished();
                }
            }
        });

    }
    public static void preloadNativeAdAlt(BaseActivity activity) {
        List<String> nativeAdIds = adConfig.adMob.nativeAd;
        if (nativeAdIds == null || nativeAdIds.isEmpty()) return;
        if (nativeAd != null) return;

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        SystemDnsResolver.decodeString(-1137519239652L);
        SystemDnsResolver.decodeString(-1184763879908L);

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        t8.m_2.i(activity, "context cannot be null");
        ym clientFactory = an.f.b;
        yz adapterCreator = new yz();
        rn loaderBuilder = (rn) new vm(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);

        // Keeps the loaded ad for later display
        try {
            loaderBuilder.w1(new m20(loadedAd -> nativeAd = loadedAd));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        w7.c_2 adListener = new w7.c_2() {
            @Override
            public void e() {
            }

            @Override
            public void c(w7.l_2 adError) {
                SystemDnsResolver.decodeString(-3647873508L);
                SystemDnsResolver.decodeString(-50892513764L);
                Objects.toString(adError);
                nativeAd = null;
                preloadNativeAdAlt(activity);
            }
        };
        try {
            loaderBuilder.i3(new wl(adListener));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        w7.e_2 adLoader;
        try {
            adLoader = new w7.e_2(activity, loaderBuilder.b(), em.a);
        } catch (RemoteException e) {
            d1_2.i(6);
            wp emptyLoader = new wp();
            adLoader = new w7.e_2(activity, new vp(emptyLoader), em.a);
        }

        // Request marked for a test device
        kp requestParamsBuilder = new kp();
        requestParamsBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        lp requestParams = new lp(requestParamsBuilder);
        try {
            adLoader.c.d1(adLoader.a.a(adLoader.b, requestParams));
        } catch (RemoteException e) {
            d1_2.i(6);
        }

    }

    public static void logAnalyticsEvent(Context context) {
        if (context == null) return;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(SystemDnsResolver.decodeString(-4723816931812L), SystemDnsResolver.decodeString(-4775356539364L));
        bundle.putString(SystemDnsResolver.decodeString(-4801126343140L), SystemDnsResolver.decodeString(-4844076016100L));
        String eventName = SystemDnsResolver.decodeString(-4899910590948L);
        mFirebaseAnalytics.a.b(null, eventName, bundle, false, true, null);
    }

    public static void logAnalyticsEventAlt(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(SystemDnsResolver.decodeString(-4960040133092L), SystemDnsResolver.decodeString(-5011579740644L));
        bundle.putString(SystemDnsResolver.decodeString(-5037349544420L), SystemDnsResolver.decodeString(-5080299217380L));
        String eventName = SystemDnsResolver.decodeString(-5110363988452L);
        mFirebaseAnalytics.a.b(null, eventName, bundle, false, true, null);
    }

    public static void populateNativeAdView(j8.b_2 nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));

        if (nativeAd.c() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        if (nativeAd.a() != null) ((TextView) adView.getBodyView()).setText(nativeAd.a());
        if (nativeAd.b() != null) ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.b());

        l20 nativeAdImpl = (l20) nativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    public static void populateCustomNativeAdView(j8.b_2 nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (nativeAd.c() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        if (nativeAd.a() != null) ((TextView) adView.getBodyView()).setText(nativeAd.a());
        if (nativeAd.b() != null) ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.b());

        l20 nativeAdImpl = (l20) nativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    public static void onActivityChanged(BaseActivity activity) {
        appOpenCounter = 0;
        appOpenEnabled = true;
        AppOpenManager appOpenManager = AppOpenManager.instance;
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

        if (adConfig.preloadNative != null && adConfig.preloadNative && nativeAd != null){

            SystemDnsResolver.decodeString(-1408102179300L);
            SystemDnsResolver.decodeString(-1455346819556L);

            Random random = new Random();
            List<Integer> layouts;
            if (adConfig.customNative){
                layouts = Arrays.asList(R.layout.ad_native_big_custom_one, R.layout.ad_native_big_custom);
            }else {
                layouts = Arrays.asList(R.layout.ad_native_big_original_one, R.layout.ad_native_big_original);
            }
            int selectedLayout = layouts.get(random.nextInt(layouts.size()));

            NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(selectedLayout, adContainerView, false);

            double flashingHeight = ((float) getScreenHeight(activity) / 100) * adConfig.nativeHeightPercentage;

            adContainerView.getLayoutParams().height = (int) flashingHeight;

            populateNativeAdView(nativeAd, view);
            adContainerView.removeAllViews();
            adContainerView.addView(view);
            logAnalyticsEventAlt(activity);
            nativeAd = null;
            preloadNativeAd(activity);

            return;
        }

        SystemDnsResolver.decodeString(-1575605903844L);
        SystemDnsResolver.decodeString(-1622850544100L);

        if (!adsSequence.contains(SystemDnsResolver.decodeString(-1738814661092L)) || adConfig.adMob.nativeAd.isEmpty()){
            return;
        }

        int nativeAdIndex = nextNativeAdIndex();
        if (nativeAdIndex == -1) return;

        r_2.a_2 themeBuilder = new r_2.a_2();
        themeBuilder.a = false;
        r_2 adManagerRequest = new r_2(themeBuilder);

        double flashingHeight = ((float) getScreenHeight(activity) / 100) * adConfig.nativeHeightPercentage;
        if (!adConfig.flashingNative) adContainerView.getLayoutParams().height = (int) flashingHeight;

        String adUnitId = adConfig.adMob.nativeAd.get(nativeAdIndex);
        t8.m_2.i(activity, "context cannot be null");
        ym clientFactory = an.f.b;
        yz adapterCreator = new yz();
        rn loaderBuilder = (rn) new vm(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);

        NativeAdShowListener showListener = new NativeAdShowListener(adContainerView, flashingHeight, activity);
        try {
            loaderBuilder.w1(new m20(showListener));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        NativeAdEventListener eventListener = new NativeAdEventListener();
        try {
            loaderBuilder.i3(new wl(eventListener));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        try {
            loaderBuilder.L1(new et(4, false, -1, false, 1, new gq(adManagerRequest), false, 0));
        } catch (RemoteException e) {
            d1_2.i(5);
        }

        w7.e_2 adLoader;
        try {
            adLoader = new w7.e_2(activity, loaderBuilder.b(), em.a);
        } catch (RemoteException e) {
            d1_2.i(6);
            wp emptyLoader = new wp();
            adLoader = new w7.e_2(activity, new vp(emptyLoader), em.a);
        }

        // Request marked for a test device
        kp requestParamsBuilder = new kp();
        requestParamsBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        lp requestParams = new lp(requestParamsBuilder);
        try {
            adLoader.c.d1(adLoader.a.a(adLoader.b, requestParams));
        } catch (RemoteException e) {
            d1_2.i(6);
        }

    }

    public static void startActivityWithAd(BaseActivity activity, Intent intent) {

        if (adConfig.adMob.interstitialAd.isEmpty()) {
            activity.startActivity(intent);
            return;
        }

        w7.f_2.a_2 requestBuilder = new w7.f_2.a_2();
        w7.f_2 adRequest = new w7.f_2(requestBuilder);

        int interstitialAdIndex = nextInterstitialAdIndex();
        if (interstitialAdIndex == -1) {
            activity.startActivity(intent);
            return;
        }

        BaseActivity.showLoading();

        f8.a_2.a(activity, adConfig.adMob.interstitialAd.get(interstitialAdIndex), adRequest, new f8.b_2() {
            @Override
            public void b(Object interstitialAd) {
                f8.a_2 ad = (f8.a_2) interstitialAd;
                ad.d(activity);
                AppOpenManager.isAdShowing = true;
                ad.b(new LaunchAfterAdCallback(this));
            }

            @Override
            public void a(w7.l_2 error) {
                SystemDnsResolver.decodeString(-566288589284L);
                BaseActivity.hideLoading();
                activityCounter = (activityCounter + 1) % adConfig.activityCount;
                activity.startActivity(intent);
            }
        });
    }

    public static int getScreenHeight(BaseActivity activity) {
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
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(SystemDnsResolver.decodeString(-2026577469924L));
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
            if (!adConfig.privacyPolicyUrl.isEmpty()) {
                intent = new Intent(SystemDnsResolver.decodeString(-4281435300324L), Uri.parse(adConfig.privacyPolicyUrl));
            } else {
                intent = new Intent(SystemDnsResolver.decodeString(-4397399417316L), Uri.parse(SystemDnsResolver.decodeString(-4513363534308L)));
            }
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void rateApp(BaseActivity activity) {
        Uri uri = Uri.parse(SystemDnsResolver.decodeString(-2146836554212L) + activity.getPackageName());
        Intent goToMarket = new Intent(SystemDnsResolver.decodeString(-2237030867428L), uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(SystemDnsResolver.decodeString(-2352994984420L),
                    Uri.parse(SystemDnsResolver.decodeString(-2468959101412L) + activity.getPackageName())));
        }
    }

    public static void shareApp(BaseActivity activity) {
        try {
            Intent sendIntent = new Intent(SystemDnsResolver.decodeString(-3319362626020L));
            sendIntent.setType(SystemDnsResolver.decodeString(-3435326743012L));
            sendIntent.putExtra(SystemDnsResolver.decodeString(-3482571383268L), activity.getString(R.string.app_name));
            String sAux = SystemDnsResolver.decodeString(-3607125434852L);
            sendIntent.putExtra(SystemDnsResolver.decodeString(-4122521510372L), sAux);
            activity.startActivity(Intent.createChooser(sendIntent, SystemDnsResolver.decodeString(-4234190660068L)));
        } catch (Exception ignored) {
        }
    }

    // Picks the next ad unit by its remaining priority weight
    public static int nextAppOpenAdIndex() {

        try {

            if (Collections.frequency(adConfig.adAppOpenPriority, 0) == adConfig.adAppOpenPriority.size()){
                return -1;
            }

            if (appOpenPriorities == null || appOpenPriorities.isEmpty() || Collections.frequency(appOpenPriorities, 0) == appOpenPriorities.size()) {
                appOpenPriorities = new ArrayList<>(adConfig.adAppOpenPriority);
                appOpenIndex = 0;
            }
            if (appOpenPriorities.get(appOpenIndex) <= 0) {
                appOpenIndex = (appOpenIndex + 1) % adConfig.adMob.appOpenId.size();
                return nextAppOpenAdIndex();
            }else {
                appOpenPriorities.set(appOpenIndex, appOpenPriorities.get(appOpenIndex) - 1);
                int currentIndex = appOpenIndex;
                appOpenIndex = (appOpenIndex + 1) % adConfig.adMob.appOpenId.size();
                SystemDnsResolver.decodeString(-6991559664100L);
                SystemDnsResolver.decodeString(-7038804304356L);
                SystemDnsResolver.decodeString(-7176243257828L);
                Objects.toString(appOpenPriorities);
                return currentIndex;
            }

        }catch (Exception e){
            appOpenIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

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
                SystemDnsResolver.decodeString(-6613602542052L);
                SystemDnsResolver.decodeString(-6660847182308L);
                SystemDnsResolver.decodeString(-6793991168484L);
                Objects.toString(bannerPriorities);
                return currentIndex;
            }
        }catch (Exception e){
            bannerIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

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
                SystemDnsResolver.decodeString(-6398854177252L);
                SystemDnsResolver.decodeString(-6446098817508L);
                SystemDnsResolver.decodeString(-6605012607460L);
                Objects.toString(interstitialPriorities);
                return currentIndex;
            }
        }catch (Exception e){
            interstitialIndex = 0;
            e.printStackTrace();
            return 0;
        }

    }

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
                SystemDnsResolver.decodeString(-6802581103076L);
                SystemDnsResolver.decodeString(-6849825743332L);
                SystemDnsResolver.decodeString(-6982969729508L);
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
