/*
 * Opens ImageViewActivity with the preview image value of a story node's first attachment, after
 * the caller's debounce interval. If that value is null or empty, it shows a short toast instead.
 */
package app.status;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.ImageViewActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.FBStoryModel.NodeModel;

import click.DebouncedClickListener;

public class ImageViewClickListener extends DebouncedClickListener {
    public final WhatsAppAdapter adapter;
    public final NodeModel model;

    public ImageViewClickListener(WhatsAppAdapter adapter, long interval, NodeModel model) {
        super(interval);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The extra key is PathVideo, the same key the video player intents use.
        Intent intent = new Intent(adapter.context, ImageViewActivity.class);
        intent.putExtra("PathVideo", model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPreviewImage().h("uri").g());
        // The chain is read again for the test; null is checked before equals, so a missing value
        // reaches the toast instead of throwing there.
        if (model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPreviewImage().h("uri").g() != null && !model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPreviewImage().h("uri").g().equals("")){
            // Started through the adapter's adService activity, while adapter.context only builds
            // the intent and the toast.
            adapter.adService.startActivity(intent);
        }else {
            Toast.makeText(adapter.context, "Unable To View!", Toast.LENGTH_SHORT).show();
        }
    }
}
