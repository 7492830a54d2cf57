/*
 * Sends the file on the full view's current page straight to WhatsApp, with no chooser, and shows
 * a toast when that app is missing.
 */
package app.social;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import app.media.VideoUtils;

import listener.DebouncedClickListener;

import java.io.File;

// Shares the shown file to WhatsApp.
public class FullViewWhatsappShareClick extends DebouncedClickListener {
    public final FullViewActivity activity;

    public FullViewWhatsappShareClick(FullViewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        File file = activity.imageFiles.get(activity.currentPosition);
        // setPackage limits the send to that one app. The MIME type and the address lookup both
        // follow the name, so an .mp4 is looked up in the video table and any other file in the
        // image table.
        Intent share = new Intent(Intent.ACTION_SEND).setPackage("com.whatsapp")
                .setType(file.getName().endsWith(".mp4") ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_STREAM, VideoUtils.mediaUri(activity, file.getPath(), file.getName().endsWith(".mp4") ? "video/*" : "image/*"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When the package is absent no activity matches, and startActivity throws
        // ActivityNotFoundException instead of showing a chooser.
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Utils.setToast(activity, "WhatsApp is not installed");
        }
    }
}
