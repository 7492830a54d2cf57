// Stand-in for Google Mobile Ads (not served here): holds the global request settings.
package com.google.android.gms.ads;

public class MobileAds {
    static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
