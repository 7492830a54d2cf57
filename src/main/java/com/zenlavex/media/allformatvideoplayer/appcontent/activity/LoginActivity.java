/*
 * After each page load, the client reads the ds_user_id and sessionid cookies for that page's URL.
 * They are saved, with IsInstaLogin set to true, only when both are non-empty. Until then every
 * load just returns, leaving the login page up.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import instagram.InstagramApi;

import preferences.PreferenceHelper;

// Instagram sign-in on the site's login page; once the site has set the session cookies they are kept for the
// downloads, and the screen closes with RESULT_OK.
public class LoginActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String userId = cookie(url, "ds_user_id"), session = cookie(url, "sessionid");
                // Both cookies are needed; one without the other leaves the screen open.
                if (userId == null || session == null) return;
                PreferenceHelper.getInstance(LoginActivity.this).preferences.edit().putString("user_id", userId)
                        .putString("session_id", session).putBoolean("IsInstaLogin", true).apply();
                // The Intent is empty, so the caller learns of success only from the result code.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        webView.loadUrl(InstagramApi.baseUrl() + "accounts/login/");
    }

    public static String cookie(String url, String name) {
        String cookies = CookieManager.getInstance().getCookie(url);
        // CookieManager gives null when the URL has no cookies.
        if (cookies == null) return null;
        for (String cookie : cookies.split(";")) {
            // Splits at the first "=" only: " sessionid=a=b" trims and splits into sessionid and
            // a=b.
            String[] pair = cookie.trim().split("=", 2);
            // An empty value counts as absent.
            if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) return pair[1];
        }
        return null;
    }
}
