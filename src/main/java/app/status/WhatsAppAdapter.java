/*
 * Lists story nodes, showing the first attachment's preview image as the thumbnail. It shows a
 * play button or an image button depending on whether that attachment's typename is Video, with
 * case ignored. Each bind wires play and image listeners with a 2000 ms debounce, and a download
 * listener with none. All three take this adapter, for its context and adService, and the bound
 * node. The layout and holder match StoryAdapter's; only the model and the listeners differ.
 */
package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.FBStoryModel.NodeModel;

import java.util.ArrayList;

public class WhatsAppAdapter extends RecyclerView.Adapter {
    /**
     * The activity that ImageViewClickListener starts its viewer from.
     */
    public BaseActivity adService;
    /**
     * Used by the click listeners for intents, toasts and downloads, as well as here for inflating
     * and Glide.
     */
    public Context context;

    public ArrayList<NodeModel> nodes;


    public WhatsAppAdapter(Context context, ArrayList<NodeModel> nodes, BaseActivity adService) {
        this.context = context;
        this.nodes = nodes;
        this.adService = adService;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.items_whatsapp_view, viewGroup, false);
        WhatsAppViewHolder viewHolder = new WhatsAppViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        final WhatsAppViewHolder whatsAppViewHolder = (WhatsAppViewHolder) viewHolder;
        final NodeModel model = nodes.get(i);
        // The listeners are attached before the try, so they exist even when the attachment lookup
        // below throws.
        whatsAppViewHolder.playButton.setOnClickListener(new PlayVideoClickListener(WhatsAppAdapter.this, 2000, model));
        whatsAppViewHolder.imageButton.setOnClickListener(new ImageViewClickListener(WhatsAppAdapter.this, 2000, model));
        try {
            // The same case-insensitive typename test DownloadClickListener uses, so the button
            // shown matches what a download saves.
            if (model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().get__typename().equalsIgnoreCase("Video")) {
                whatsAppViewHolder.playButton.setVisibility(View.VISIBLE);
                whatsAppViewHolder.imageButton.setVisibility(View.GONE);
            } else {
                whatsAppViewHolder.imageButton.setVisibility(View.VISIBLE);
                whatsAppViewHolder.playButton.setVisibility(View.GONE);
            }
            // The preview image loads with a 20% size thumbnail first; any failure in the chain is
            // caught and only skips the image.
            Glide.with(context).load(model.getNodeDataModel().getAttachmentsList().get(0).getMediaDataModel().getPreviewImage().h("uri").g()).thumbnail(.2f).into(whatsAppViewHolder.thumbnail);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The download listener is the only one not debounced, so each tap calls
        // Utils.startDownload.
        whatsAppViewHolder.downloadText.setOnClickListener(new DownloadClickListener(WhatsAppAdapter.this,model));

    }

    /**
     * An inner class, so each holder keeps a reference to the enclosing adapter.
     */
    public class WhatsAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton, imageButton;
        public ImageView thumbnail;
        public TextView downloadText;

        public WhatsAppViewHolder(@NonNull final View itemView) {
            super(itemView);
            RelativeLayout RLM = (RelativeLayout) itemView.findViewById(R.id.RLM);
            imageButton = (ImageView) itemView.findViewById(R.id.iv_image);
            playButton = (ImageView) itemView.findViewById(R.id.iv_play);
            thumbnail = (ImageView) itemView.findViewById(R.id.pcw);
            RelativeLayout rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            downloadText = (TextView) itemView.findViewById(R.id.tv_download);

            // The 900 ms fade-in-up on rl_main plays once, when the holder is created, not on
            // rebinding.
            YoYo.with(Techniques.FadeInUp)
                    .duration(900)
                    .playOn(itemView.findViewById(R.id.rl_main));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return nodes == null ? 0 : nodes.size();
    }

}
