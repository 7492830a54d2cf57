/*
 * Creates the downloader's folders under the shared Downloads folder, fetches files into them on
 * one shared background thread and has them media-scanned, and offers small UI helpers. The static
 * progressDialog is shared by every caller, so showProgressDialog closes any earlier dialog before
 * tracking the new one. Downloads report start, success or failure by toasts posted to the main
 * thread, because the worker thread cannot show UI. Deletion is handed to
 * ScopedStorageDeleteRequester, and sharing to VideoUtils.
 */
package com.zenlavex.media.allformatvideoplayer.download_util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import app.media.VideoUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import storage.ScopedStorageDeleteRequester;

// The downloader's folders (under the public Downloads folder), downloads and small UI helpers.
public class Utils {
    public static final String RootDirectoryInsta = "/AllFormatVideoPlayer/Instagram";
    public static final String RootDirectoryFacebook = "/AllFormatVideoPlayer/Facebook";
    public static final String RootDirectoryTwitter = "/AllFormatVideoPlayer/Twitter";
    /**
     * One worker thread, so queued downloads run one after another in the order they were
     * submitted.
     */
    public static final ExecutorService downloads = Executors.newSingleThreadExecutor();
    /**
     * Static so that hideProgressDialog can close a dialog opened by an earlier call; it keeps a
     * reference to the Activity it was shown on until it is hidden.
     */
    public static ProgressDialog progressDialog;
    public final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public static File folder(String directory) {
        // Joined as a string, so directory must start with a slash:
        // "/AllFormatVideoPlayer/Facebook" gives <Downloads>/AllFormatVideoPlayer/Facebook.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + directory);
    }

    public static void createFileFolder() {
        for (String directory : new String[]{RootDirectoryInsta, RootDirectoryFacebook, RootDirectoryTwitter}) {
            // mkdirs also creates the shared AllFormatVideoPlayer parent. Its false result, when
            // the folder exists or cannot be made, is ignored.
            folder(directory).mkdirs();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the call returns null, so this gives false instead of throwing.
        return network != null && network.isConnected();
    }

    public static void showProgressDialog(Activity activity) {
        // Closes any dialog still showing first, so a second call does not leave the first dialog
        // on screen with nothing left to close it.
        hideProgressDialog(activity);
        progressDialog = ProgressDialog.show(activity, null, "Please wait...");
    }

    public static void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    public static void setToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // Fetches the URL into <Downloads><directory>/<fileName> on the download thread; the file is then scanned.
    public static void startDownload(String url, String directory, Context context, String fileName) {
        Handler main = new Handler(Looper.getMainLooper());
        // Posted instead of called directly, so the toast works even when startDownload is called
        // from a thread without a Looper.
        main.post(() -> setToast(context, "Download started"));
        downloads.execute(() -> {
            File target = new File(folder(directory), fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // Makes the target folder if it is missing, because Files.copy does not create
                    // parent folders.
                    target.getParentFile().mkdirs();
                    // REPLACE_EXISTING lets a later download with the same fileName overwrite the
                    // file instead of failing with FileAlreadyExistsException.
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                // Adds the finished file to MediaStore so galleries can find it.
                MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
                main.post(() -> setToast(context, "Downloaded " + fileName));
            } catch (Exception e) {
                // Also reached on HTTP error statuses, since getInputStream throws an IOException
                // for them; the user sees only the failure toast.
                e.printStackTrace();
                main.post(() -> setToast(context, "Download failed"));
            }
        });
    }

    // Asks the system to delete the files; the screen's own Intent keeps the extras (which item) for the answer.
    public static void deleteFiles(List<File> files, int requestCode, BaseActivity activity, Intent extras) {
        // Merged in before the request so the extras are in place when the system dialog answers;
        // existing extras with the same keys are overwritten.
        activity.getIntent().putExtras(extras);
        ScopedStorageDeleteRequester.requestDelete(files, requestCode, activity, extras);
    }

    public static void shareVideo(Context context, String path) {
        VideoUtils.shareVideo(path, context);
    }

    public static void shareImage(Context context, String path) {
        VideoUtils.share(path, context, "image/*");
    }
}
