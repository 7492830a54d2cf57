/*
 * Downloads the first attachment of a story node when a row's download view is clicked. For a
 * video it uses the HD playable URL and an .mp4 name; otherwise it uses the preview image value
 * and a .png name. Both go into the same Utils download directory, through the owning adapter's
 * context.
 */
package app.status;

import android.content.Context;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.model.FBStoryModel.NodeModel;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

public class DownloadClickListener implements View.OnClickListener {

    /**
     * Supplies the context passed to Utils.startDownload; the adapter's other fields are not read
     * here.
     */
    public final WhatsAppAdapter adapter;
    public final NodeModel model;

    public DownloadClickListener(WhatsAppAdapter whatsAppAdapter, NodeModel nodeModel) {
        this.adapter = whatsAppAdapter;
        this.model = nodeModel;
    }

    @Override
    public final void onClick(View view) {
        WhatsAppAdapter whatsAppAdapter = this.adapter;
        NodeModel nodeModel = this.model;
        String string;
        // Only the first attachment is examined, and the typename test ignores case, so "video"
        // and "VIDEO" also take the video branch; an empty attachment list makes get(0) throw.
        if (nodeModel.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().get__typename().equalsIgnoreCase("Video")) {
            string = nodeModel.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPlayable_url_quality_hd();
            String directory = Utils.RootDirectoryFacebook;
            Context context = whatsAppAdapter.context;
            // The name is a fixed prefix plus the current time in milliseconds and an .mp4 suffix,
            // so two clicks a millisecond or more apart get different names.
            Utils.startDownload(string, directory, context, "fbstory_" + System.currentTimeMillis() + ".mp4");
        } else {
            string = nodeModel.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPreviewImage().h("uri").g();
            String directory = Utils.RootDirectoryFacebook;
            Context context = whatsAppAdapter.context;
            Utils.startDownload(string, directory, context, "fbstory_" + System.currentTimeMillis() + ".png");
        }

    }
}
