/*
 * Opens VideoPlayerActivity with the HD playable URL of a story node's first attachment, after the
 * caller's debounce interval. If that URL is null or empty, it shows a short toast instead.
 */
package app.status;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.VideoPlayerActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.FBStoryModel.NodeModel;

import click.DebouncedClickListener;

public class PlayVideoClickListener extends DebouncedClickListener {
    public final WhatsAppAdapter adapter;
    public final NodeModel model;

    public PlayVideoClickListener(WhatsAppAdapter adapter, long interval, NodeModel model) {
        super(interval);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
        // The HD URL is the only source tried; no other quality is used if it is missing.
        intent.putExtra("PathVideo", model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPlayable_url_quality_hd());
        // Null is tested before equals, so a node with no HD URL shows the toast rather than
        // throwing.
        if (model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPlayable_url_quality_hd() != null && !model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPlayable_url_quality_hd().equals("")){
            // Started from adapter.context, whereas the image listener starts from
            // adapter.adService.
            adapter.context.startActivity(intent);
        }else {
            Toast.makeText(adapter.context, "Unable To Play!", Toast.LENGTH_SHORT).show();
        }
    }
}
