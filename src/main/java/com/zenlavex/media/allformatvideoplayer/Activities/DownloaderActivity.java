/*
 * Lets the user paste or share a social-media link and then either download the media behind it or
 * open a platform-specific screen. onCreate wires the views, turns shared-intent extras into
 * copiedLink and routes them through openSocialPlatform, registers a clipboard listener and fills
 * urlEditText from the clipboard, and onResume fills it again. handleUrl dispatches by substring
 * to one of three download paths: the Instagram path (a cookie-authenticated fetchMedia call
 * answered through DownloaderCallback), the Facebook path (FacebookFetchTask reading the og:video
 * meta tag off the main thread) or the Twitter path (a tweet id parsed from the link and sent
 * through commonApi to twitterObserver). Each download path shows the progress dialog before its
 * asynchronous work and hides it in the matching result handler, and a started download clears
 * urlEditText. The login dialog starts LoginActivity with request code 100, and onActivityResult
 * then reruns handleUrl on the field's current text.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import instagram.InstagramApi;

import app.listeners.DownloaderCallback;
import app.listeners.DownloaderClipboardListener;
import app.listeners.DownloaderRefreshClickListener;
import app.listeners.DownloaderUrlClickListener;

import app.user.UserInfo;
import observers.TwitterResponseObserver;
import preferences.PreferenceHelper;
import listener.DebouncedClickListener;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FacebookActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.InstagramActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.LoginActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.TwitterActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.api.CommonClassForAPI;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.TwitterResponse;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.TwitterResponseModel;
import com.zenlavex.media.allformatvideoplayer.download_activity.Download_GalleryActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DownloaderActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * URL pulled out of a shared EXTRA_TEXT extra in onCreate and forwarded as the "CopyIntent"
     * extra to the platform screens; it stays empty when nothing was shared.
     */
    public String copiedLink = "";
    /**
     * Snapshot of the text field taken in onActivityResult once the Instagram login has returned.
     */
    public String currentUrl = "";
    public ClipboardManager clipboardManager;
    public DownloaderClipboardListener clipboardListener;
    /**
     * Holds the key of the last extra visited by the loop in onCreate.
     */
    public String intentKey = "";
    /**
     * Set to this in onCreate and again in onResume; the inner listeners, the async task and the
     * Utils calls use it as their context, so it is null until onCreate has run.
     */
    public DownloaderActivity hostActivity;
    /**
     * Media URL chosen by twitterObserver or FacebookFetchTask; both asynchronous handlers write
     * this shared field before starting a download.
     */
    public String videoUrl;
    public CommonClassForAPI commonApi;

    {
        new AtomicReference<>();
    }

    /**
     * Source of the link for every download method: downloadInstagramVideo, downloadFacebookVideo
     * and fetchTwitterTweet read this field rather than handleUrl's argument, and a started
     * download clears it.
     */
    public EditText urlEditText;
    public ImageView instagramIcon;
    public ImageView facebookIcon;
    public ImageView galleryIcon;
    public ImageView twitterIcon;
    public ImageView loginIcon;
    public ImageView pasteIcon;
    /**
     * Shared by the Instagram, Facebook, Twitter and gallery icons and routed by view id, with a
     * 2000 ms window between accepted clicks; an id not in the switch does nothing.
     */
    public DebouncedClickListener clickListener = new DebouncedClickListener(2000L) {
        @Override
        public void onDebouncedClick(View param1View) {
            switch (param1View.getId()) {
                case R.id.rvFB:
                    DownloaderActivity.this.openFacebookActivity();
                    return;
                case R.id.rvGallery:
                    DownloaderActivity.this.openActivity( new Intent(DownloaderActivity.this.hostActivity, Download_GalleryActivity.class));
                    return;
                case R.id.rvInsta:
                    Intent intent = new Intent(DownloaderActivity.this.hostActivity, InstagramActivity.class);
                    intent.putExtra("CopyIntent", DownloaderActivity.this.copiedLink);
                    DownloaderActivity.this.openActivity( intent);
                    return;
                case R.id.rvTwitter:
                    intent = new Intent(DownloaderActivity.this.hostActivity, TwitterActivity.class);
                    intent.putExtra("CopyIntent", DownloaderActivity.this.copiedLink);
                    DownloaderActivity.this.openActivity( intent);
                    return;
            }
        }
    
    
    };

    /**
     * Receives the reply to commonApi.callTwitterApi; every callback hides the progress dialog
     * that requestTwitterVideos showed, so the dialog closes on success, error and completion
     * alike.
     */
    public TwitterResponseObserver<TwitterResponse> twitterObserver = new TwitterResponseObserver<TwitterResponse>() {
        @Override
        public void onError(Throwable paramThrowable) {
            Utils.hideProgressDialog(hostActivity);
            paramThrowable.printStackTrace();
        }

        @Override
        public void onNext(TwitterResponse TwitterResponse) {
            Utils.hideProgressDialog(hostActivity);
            try {
                // The type of the first entry decides the branch: an image downloads the first
                // entry, while for video the last entry is taken instead, so a list of three video
                // variants downloads the one at index 2.
                videoUrl = ((TwitterResponseModel) TwitterResponse.getVideos().get(0)).getUrl();
                if (((TwitterResponseModel) TwitterResponse.getVideos().get(0)).getType().equals("image")) {
                    Utils.startDownload(videoUrl, Utils.RootDirectoryTwitter, hostActivity, getTypedFileName(videoUrl, "image"));
                    urlEditText.setText("");
                } else {
                    videoUrl = ((TwitterResponseModel) TwitterResponse.getVideos().get(TwitterResponse.getVideos().size() - 1)).getUrl();
                    Utils.startDownload(videoUrl, Utils.RootDirectoryTwitter, hostActivity, getTypedFileName(videoUrl, "mp4"));
                    urlEditText.setText("");
                }
            } catch (Exception e) {
                // An empty video list (IndexOutOfBoundsException), a null type, or a failure
                // thrown by startDownload all end here, and the user sees the no-media toast.
                e.printStackTrace();
                Utils.setToast(hostActivity, getResources().getString(R.string.no_media_on_tweet));
            }
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(hostActivity);
        }
    };

    /**
     * Builds an absolute path under the public Downloads directory plus Utils.RootDirectoryInsta.
     * In story mode the name comes from getFileNameFromUrl, whose fallback is a timestamp with
     * ".mp4"; otherwise the last path segment is used, with a timestamp ".png" fallback. When user
     * has a non-empty username the name gets a "username_" prefix, so a link ending in
     * "/v/clip.mp4?x=1" and user "joe" give "joe_clip.mp4". Any file already at that path is
     * deleted, so the caller always gets a free path.
     */
    public String buildDownloadPath(UserInfo user, String fullPath, boolean isConvertStory) {
        String fileName = "";
        if (isConvertStory) {
            fileName = getFileNameFromUrl(fullPath);
        } else {
            try {
                // URL.getPath drops the query and fragment, so only the final path segment remains
                // as the name.
                fileName = new File(new URL(fullPath).getPath().toString()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + ".png";
            }
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + Utils.RootDirectoryInsta + "/" + fileName);
        if (user != null && !TextUtils.isEmpty(user.username)) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + Utils.RootDirectoryInsta + "/" + user.username + "_" + fileName);
        }
        if (file.exists()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

    public void openFacebookActivity() {
        Intent intent = new Intent(this.hostActivity, FacebookActivity.class);
        intent.putExtra("CopyIntent", this.copiedLink);
        openActivity(intent);
    }

    /**
     * Returns the last segment of the URL path with the query dropped, e.g. ".../v/123.mp4?dl=1"
     * gives "123.mp4"; a URL with no path gives an empty name, and a malformed one gives the
     * current epoch milliseconds plus ".mp4".
     */
    public String getFileNameFromUrl(String str) {
        try {
            return "" + new File(new URL(str).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Both branches return the same last path segment; the type string matters only when the URL
     * is malformed, where "image" picks a timestamp with ".jpg" and any other value picks ".mp4".
     */
    public String getTypedFileName(String str, String str2) {
        try {
            if (str2.equals("image")) {
                return "" + new File(new URL(str).getPath()).getName();
            } else {
                return "" + new File(new URL(str).getPath()).getName();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (str2.equals("image")) {
                return System.currentTimeMillis() + ".jpg";
            } else {
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }

    public final void showInstagramLoginDialog() {
        // downloadInstagramPost shows the progress dialog before it checks the login, so the
        // dialog is hidden here before the prompt appears.
        Utils.hideProgressDialog(this.hostActivity);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.d_dialog);
        dialog.setCancelable(true);
        // A ColorDrawable with color 0 is fully transparent, so only the dialog layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) dialog.findViewById(R.id.tv_description)).setText("You have to login to Instagram in order to download some videos, Please login.");
        ((TextView) dialog.findViewById(R.id.tv_quit_learning)).setText("Login Instagram");
        dialog.show();
        Button button = (Button) dialog.findViewById(R.id.btn_cancel);
        button.setAllCaps(false);
        // The cancel button is hidden, so the user can leave the dialog only through
        // setCancelable(true) (back or an outside touch) or through the login button.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramViewX) {
                dialog.dismiss();
            }
        });
        button = (Button) dialog.findViewById(R.id.btn_ok);
        button.setText("Login");
        button.setAllCaps(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramViewX) {
                dialog.dismiss();
                // Request code 100 is the value onActivityResult tests before it retries the
                // pending link.
                startActivityForResult(new Intent(hostActivity, LoginActivity.class), 100);
            }
        });
    }


    /**
     * Fetches the page HTML with Jsoup off the main thread, then on the main thread takes the
     * content of the last og:video meta tag as the video URL. An IOException leaves document null,
     * so the select call in onPostExecute throws a NullPointerException, which is caught and shown
     * as the invalid-URL toast. Like any AsyncTask, each instance runs once and must be executed
     * from the main thread.
     */
    public class FacebookFetchTask extends AsyncTask<String, Void, Document> {

        public Document document;

        @Override
        public Document doInBackground(String... strings) {
            try {
                this.document = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return this.document;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Document document2) {
            
            Utils.hideProgressDialog(hostActivity);
            try {
                // last() returns null when the page has no og:video tag, which also lands in the
                // NullPointerException handler below.
                videoUrl = document2.select("meta[property=\"og:video\"]").last().attr("content");
                // Jsoup's attr returns an empty string when the attribute is missing, and in that
                // case nothing is downloaded and no toast appears.
                if (!videoUrl.equals("")) {
                    try {
                        Utils.startDownload(videoUrl, Utils.RootDirectoryFacebook, hostActivity, getFileNameFromUrl(videoUrl));
                        videoUrl = "";
                        urlEditText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            }
        }
    }

    /**
     * Returns the first web-URL match found anywhere in the text, or an empty string, so a shared
     * caption followed by a link yields only the link part.
     */
    public static String extractUrl(String paramString) {
        Matcher matcher = Patterns.WEB_URL.matcher(paramString);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * The three checks are independent ifs, so a link that matches keywords of more than one
     * platform starts more than one path; each path then re-reads urlEditText rather than using
     * url.
     */
    public void handleUrl(String url) {
        try {
            if (url.contains("instagram.com")) {
                downloadInstagramVideo();
            }
            if (url.contains("facebook") ||
                    url.contains("fb.watch") ||
                    url.contains("fb.gg") ||
                    url.contains("fb")) {
                downloadFacebookVideo();
            }
            if (url.contains("twitter.com")) {
                fetchTwitterTweet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_downloader);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                DownloaderActivity.this.onBackPressed();
            }
        });
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // Stored theme indexes 0 to 14 map to bg_theme1 to bg_theme15; any other value leaves the
        // layout's default background in place.
        int theme = getSharedPreferences("toolbar_theme", 0).getInt("theme",0);
        if (theme == 0) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        } else if (theme == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        } else if (theme == 2) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        } else if (theme == 3) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        } else if (theme == 4) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        }else if (theme == 5) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        }
        else if (theme == 6) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        }
        else if (theme == 7) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        }
        else if (theme == 8) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        }

        else if (theme == 9) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        }
        else if (theme == 10) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        }
        else if (theme == 11) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        }
        else if (theme == 12) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        }
        else if (theme == 13) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        }

        else if (theme == 14) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }
        initScreen();


        LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.RLDownloadLayout);
        urlEditText = (EditText) findViewById(R.id.et_text);
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.lnr_main);
        loginIcon = (ImageView) findViewById(R.id.login_btn1);
        galleryIcon = (ImageView) findViewById(R.id.rvGallery);
        facebookIcon = (ImageView) findViewById(R.id.rvFB);
        instagramIcon = (ImageView) findViewById(R.id.rvInsta);
        twitterIcon = (ImageView) findViewById(R.id.rvTwitter);
        pasteIcon = (ImageView) findViewById(R.id.tv_paste);

        // Must be set before the extras loop and the listeners below, since they use hostActivity
        // as their context.
        hostActivity = this;
        commonApi = CommonClassForAPI.getInstance(this);
        hostActivity.getSharedPreferences("AppLangPref", 0).edit();
        Utils.createFileFolder();
        clipboardManager = ((ClipboardManager) hostActivity.getSystemService("clipboard"));
        if (hostActivity.getIntent().getExtras() != null) {

            // Every extra value is handed to openSocialPlatform, but only the EXTRA_TEXT key
            // updates copiedLink; Bundle.getString returns null for a non-string extra, which
            // makes openSocialPlatform throw inside its own catch.
            for (String key : hostActivity.getIntent().getExtras().keySet()) {
                intentKey = key;
                String value = hostActivity.getIntent().getExtras().getString(key);
                copiedLink = key.equals("android.intent.extra.TEXT") ?
                        copiedLink = extractUrl(hostActivity.getIntent().getExtras().getString(key)) : copiedLink;
                openSocialPlatform(value);
            }
        }

        if (clipboardManager != null) {
            // The listener is kept in a field so that onDestroy can unregister the same instance.
            clipboardManager.addPrimaryClipChangedListener(clipboardListener = new DownloaderClipboardListener(this));
        }
        instagramIcon.setOnClickListener(clickListener);
        facebookIcon.setOnClickListener(clickListener);
        twitterIcon.setOnClickListener(clickListener);
        galleryIcon.setOnClickListener(clickListener);
        loginIcon.setOnClickListener(new DownloaderUrlClickListener(this, 2000L));

        pasteIcon.setOnClickListener(new DownloaderRefreshClickListener(this, 2000L));
        Utils.createFileFolder();
        // Prefills the text field with a matching clipboard link on first launch; onResume repeats
        // this on each return.
        pasteClipboardUrl();
    }


    /**
     * The checks are independent ifs, so text containing keywords of several platforms opens
     * several screens; a null argument throws and is caught below.
     */
    public final void openSocialPlatform(String platformName) {
        try {
            if (platformName.contains("instagram.com")) {
                Intent intentInsta = new Intent(hostActivity, InstagramActivity.class);
                intentInsta.putExtra("CopyIntent", copiedLink);
                openActivity(intentInsta);
            }
            if (platformName.contains("facebook.com")) {
                openFacebookActivity();
            }
            if (platformName.contains("fb")) {
                openFacebookActivity();
            }
            if (platformName.contains("twitter.com")) {
                Intent intentTwitter = new Intent(hostActivity, TwitterActivity.class);
                intentTwitter.putExtra("CopyIntent", copiedLink);
                openActivity(intentTwitter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // this function is used to download instagram post.
    public void downloadInstagramPost(String url) {
        // The network check comes first, so offline use returns with a toast before any progress
        // dialog is shown.
        if (!new Utils(hostActivity).isNetworkAvailable()) {
            Utils.setToast(hostActivity, getResources().getString(R.string.no_net_conn));
            return;
        }
        if (url.contains("instagram.com")) {
            Utils.showProgressDialog(hostActivity);
            // story links are not handled here
            if (!url.contains("/stories/") && (!url.contains("/s/") || !url.contains("story_media_id="))) {
                if (url.contains("/p/") ||
                        url.contains("/reel/") ||
                        url.contains("/tv/")) {

                    // The cookie pairs the stored user id with the stored session id; both were
                    // saved by an earlier login and are empty strings until then.
                    String cookieHeader =
                            "ds_user_id=" + PreferenceHelper.getInstance(hostActivity).preferences.getString("user_id", "") + "; " +
                            "sessionid=" + PreferenceHelper.getInstance(hostActivity).preferences.getString("session_id", "");

                    // An empty user id means no stored login, so the user is sent to the login
                    // dialog, which hides the progress dialog shown above.
                    if (TextUtils.isEmpty(PreferenceHelper.getInstance(hostActivity).preferences.getString("user_id", ""))) {
                        showInstagramLoginDialog();
                        return;
                    }
                    // The query string is cut off before the fetch, e.g. ".../reel/ABC/?igsh=x"
                    // becomes ".../reel/ABC/", while the callback still receives the full link.
                    InstagramApi.fetchMedia(url.split("\\?")[0], cookieHeader, new DownloaderCallback(this, url));
                    return;
                }
            }
            // Story links and Instagram links of other kinds reach this point, where the dialog is
            // hidden; non-Instagram links never showed it, and both cases end in the invalid-URL
            // toast.
            Utils.hideProgressDialog(hostActivity);
        }
        Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // -1 is Activity.RESULT_OK; only a successful return from LoginActivity with request
            // code 100 retries the link.
            if (requestCode == 100 && resultCode == -1) {
                intent.getStringExtra("key");
                // The retry runs only once the login flag is stored as true; matches() requires
                // the whole field to be a URL, unlike the find() used in extractUrl.
                if (Boolean.valueOf(PreferenceHelper.getInstance(hostActivity).preferences.getBoolean("IsInstaLogin", false))) {
                    currentUrl = urlEditText.getText().toString();
                    if (!currentUrl.equals("")) {
                        if (Patterns.WEB_URL.matcher(currentUrl).matches()) {
                            handleUrl(currentUrl);
                        } else {
                            Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the ad configuration asks for an ad on back, navigation waits until the ad flow's
        // onComplete callback fires.
        if (AdManager.adConfig.adOnBack) {
            showAdThen( new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void downloadInstagramVideo() {
        try {

            Utils.createFileFolder();
            if (new URL(urlEditText.getText().toString()).getHost().equals("www.instagram.com")) {
                downloadInstagramPost(urlEditText.getText().toString());
            } else {
                Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pasteClipboardUrl() {
        try {
            // The field is cleared first, so a clipboard without a matching link leaves it empty.
            urlEditText.setText("");
            if (clipboardManager.hasPrimaryClip()) {
                // Plain-text clips and clips of other MIME types, such as HTML, are tested against
                // the same keyword list; if the first item has no text, getText() returns null,
                // the resulting exception is swallowed, and the field stays empty.
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("likee") || item.getText().toString().contains("instagram.com")
                            || item.getText().toString().contains("facebook.com")
                            || item.getText().toString().contains("fb")
                            || item.getText().toString().contains("twitter.com")
                            || item.getText().toString().contains("likee")
                            || item.getText().toString().contains("sharechat")
                            || item.getText().toString().contains("roposo")
                            || item.getText().toString().contains("snackvideo")
                            || item.getText().toString().contains("sck.io")
                            || item.getText().toString().contains("chingari")
                            || item.getText().toString().contains("myjosh")
                            || item.getText().toString().contains("mitron")
                            || item.getText().toString().contains("tiktok")
                            || item.getText().toString().contains("moj")
                            || item.getText().toString().contains("mxtaka")) {
                        urlEditText.setText(item.getText().toString());
                        return;
                    }
                    return;
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("likee")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("facebook.com")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("fb")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("likee")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("sharechat")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("roposo")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("snackvideo")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("sck.io")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("chingari")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("myjosh")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("mitron")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("tiktok")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("moj")
                        || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("mxtaka")) {
                    urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    return;
                } else {
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void downloadFacebookVideo() {
        try {
            Utils.createFileFolder();
            // This check runs again on the field itself even though handleUrl already filtered by
            // keyword, so a link matched there by its "fb" substring alone ends here with the
            // invalid-URL toast.
            if (urlEditText.getText().toString().contains("facebook")
                    || urlEditText.getText().toString().contains("fb.watch")
                    || urlEditText.getText().toString().contains("fb.gg")) {

                Utils.showProgressDialog(hostActivity);
                // The progress dialog shown above is hidden in FacebookFetchTask.onPostExecute
                // once the page fetch finishes or fails.
                new FacebookFetchTask().execute(urlEditText.getText().toString());
                return;
            }
            Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchTwitterTweet() {
        try {
            Utils.createFileFolder();
            // The host test uses contains, so subdomains such as "mobile.twitter.com" also pass.
            if (new URL(urlEditText.getText().toString()).getHost().contains("twitter.com")) {
                String twitterUrl = urlEditText.getText().toString();
                Long twitterId = null;
                try {
                    twitterId = Long.parseLong(twitterUrl.split("\\/")[5].split("\\?")[0]);
                } catch (Exception ignored) {
                }
                if (twitterId != null) {
                    requestTwitterVideos(String.valueOf(twitterId));
                } else {
                    Utils.setToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            } else {
                Utils.setToast(hostActivity, getResources().getString(R.string.enter_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network only a toast appears; with a null commonApi nothing happens and no dialog is
     * shown.
     */
    public final void requestTwitterVideos(String str) {
        try {
            if (!new Utils(hostActivity).isNetworkAvailable()) {
                Utils.setToast(hostActivity, getResources().getString(R.string.no_net_conn));
            } else if (commonApi != null) {
                Utils.showProgressDialog(hostActivity);
                // The progress dialog shown here is closed by whichever twitterObserver callback
                // runs.
                commonApi.callTwitterApi(twitterObserver, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the clipboard service from calling into a destroyed activity; the
        // listener exists only if a clipboard manager was present in onCreate.
        if (clipboardListener != null) clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hostActivity = this;
        // Each resume refetches the clipboard and refills the field, so returning to this screen
        // replaces any typed text with a matching clipboard link, or leaves the field empty.
        clipboardManager = ((ClipboardManager) getSystemService("clipboard"));
        pasteClipboardUrl();
    }
}
