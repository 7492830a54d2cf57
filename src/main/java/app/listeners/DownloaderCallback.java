/*
 * Handles the result of a media lookup for the downloader screen. The result object is cast to
 * DownloadResult. A single item is downloaded directly on the thread that delivered the callback.
 * With several items, each one gets its own DownloadThread. A missing or empty item list, or an
 * error, hides the progress dialog and opens the Instagram login dialog.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.util.List;

import callbacks.DownloadCallback;
import app.download.DownloadMediaItem;
import app.user.UserInfo;
import responses.DownloadResult;

public class DownloaderCallback implements DownloadCallback {
    public final DownloaderActivity activity;

    public DownloaderCallback(DownloaderActivity activity, String url) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the caller always passes a DownloadResult. Any other type throws
        // ClassCastException here.
        DownloadResult downloadResult = (DownloadResult) result;
        List<DownloadMediaItem> items = downloadResult.items;
        // A null or empty item list is handled the same way as onError: the progress dialog is
        // hidden and the login dialog is shown.
        if (items != null && items.size() > 0) {
            if (items.size() == 1) {
                DownloadMediaItem item = items.get(0);
                UserInfo metadata = downloadResult.metadata;
                String url;
                // isVideo picks which of the item's two URLs is downloaded. The same flag is also
                // passed on to buildDownloadPath.
                if (item.isVideo) {
                    url = item.videoUrl;
                } else {
                    url = item.imageUrl;
                }
                Utils.hideProgressDialog(activity.hostActivity);
                String filePath = activity.buildDownloadPath(metadata, url, item.isVideo);
                // The file name is the text after the last "/". For example, "/x/y/clip.mp4" gives
                // "clip.mp4". A path with no slash gives lastIndexOf -1, so the substring starts
                // at 0 and the whole string is used.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                Utils.startDownload(url, Utils.RootDirectoryInsta, activity, fileName);
            } else {
                // With more than one item, each item is downloaded on its own DownloadThread, so
                // the downloads run in parallel and the loop does not wait for any of them.
                for (DownloadMediaItem item : items) {
                    UserInfo metadata = downloadResult.metadata;
                    String url;
                    if (item.isVideo) {
                        url = item.videoUrl;
                    } else {
                        url = item.imageUrl;
                    }
                    Utils.hideProgressDialog(activity.hostActivity);
                    String filePath = activity.buildDownloadPath(metadata, url, item.isVideo);
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    new DownloadThread(activity, url, fileName).start();
                }
            }
        } else {
            Utils.hideProgressDialog(activity.hostActivity);
            activity.showInstagramLoginDialog();
        }
    }

    @Override
    public void onError(String error) {
        Utils.hideProgressDialog(activity.hostActivity);
        activity.showInstagramLoginDialog();
    }
}
