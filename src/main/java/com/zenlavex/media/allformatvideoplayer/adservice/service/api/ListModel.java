/*
 * The app config that getApp returns, as Gson fills it. Initializers give defaults where the JSON
 * leaves fields out: empty strings and lists, activityCount 1 and an empty AdMob. Omitted lists
 * are therefore empty rather than null.
 */
package com.zenlavex.media.allformatvideoplayer.adservice.service.api;

import java.util.ArrayList;
import java.util.List;

public class ListModel {
    public String packageName = "";
    public String accountName = "";
    public String privacyPolicyUrl = "";
    /**
     * The modulus of BaseActivity's activityCounter; the default of 1 keeps that counter at 0.
     */
    public int activityCount = 1;
    public boolean adOnBack;
    public int listNativeCount;
    public int nativeHeightPercentage;
    /**
     * Boxed, so it stays null when absent; BaseActivity treats only TRUE as on.
     */
    public Boolean preloadNative;
    public boolean flashingNative;
    public boolean customNative;
    public List<String> startScreens = new ArrayList<>();
    public int startScreenRepeatCount;
    public String qurekaButtons = "";
    public List<String> displayAdsOrder = new ArrayList<>();
    public boolean alternativeAds;
    public boolean initialAppOpen;
    public String mTitle = "";
    public String preloadAppOpenValues = "";
    /**
     * Has no initializer, so it is null when the JSON omits it.
     */
    public String preloadInterstitialValues;
    public List<Integer> adAppOpenPriority = new ArrayList<>();
    public List<Integer> adBannerPriority = new ArrayList<>();
    public List<Integer> adInterstitialPriority = new ArrayList<>();
    public List<Integer> adNativePriority = new ArrayList<>();
    public AdMob adMob = new AdMob();

    public static class AdMob {
        public List<String> appOpenId = new ArrayList<>();
        public List<String> bannerAd = new ArrayList<>();
        public List<String> interstitialAd = new ArrayList<>();
        public List<String> nativeAd = new ArrayList<>();
    }
}
