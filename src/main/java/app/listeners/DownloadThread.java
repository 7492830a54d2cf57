/*
 * Thread that makes a single Utils.startDownload call for the stored URL and file name, into
 * Utils.RootDirectoryInsta, so the download runs off the thread that started it.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

public class DownloadThread extends Thread {
    public final DownloaderActivity activity;
    public final String url;
    public final String fileName;

    public DownloadThread(DownloaderActivity activity, String url, String fileName) {
        super();
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Utils.startDownload(url, Utils.RootDirectoryInsta, activity, fileName);
    }
}
