/*
 * Lists story items with a thumbnail taken from the first image candidate and, by media type,
 * either a play button or an image button. Each bind attaches three listeners with a 2000 ms
 * debounce: video, image and download. Each gets this adapter, for its context and adService, and
 * the bound ItemModel. Rows reuse the items_whatsapp_view layout.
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

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.story.ItemModel;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter {
    /**
     * The activity that the video and image click listeners start their viewers from.
     */
    public BaseActivity adService;
    public Context context;
    public ArrayList<ItemModel> items;

    public StoryAdapter(Context context, ArrayList<ItemModel> items, BaseActivity adService) {
        this.context = context;
        this.items = items;
        this.adService = adService;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_whatsapp_view, parent, false);
        StoryViewHolder storyViewHolder = new StoryViewHolder(view);
        return storyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        final ItemModel model = items.get(position);
        try {
            // Media type 2 takes the video branch and any other value the image branch; both
            // visibilities are set because recycled holders keep the previous row's state.
            if (model.getMedia_type() == 2) {
                storyViewHolder.playButton.setVisibility(View.VISIBLE);
                storyViewHolder.imageButton.setVisibility(View.GONE);
            } else {
                storyViewHolder.imageButton.setVisibility(View.VISIBLE);
                storyViewHolder.playButton.setVisibility(View.GONE);
            }
            // An empty candidate list throws inside the try, so the thumbnail is skipped but the
            // listeners below are still attached.
            Glide.with(context).load(model.getImage_versions2().getCandidates().get(0).getUrl()).into(storyViewHolder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each bind creates new listeners holding this row's model, so a recycled holder never
        // keeps the old item.
        storyViewHolder.playButton.setOnClickListener(new StoryVideoClickListener(this, 2000, model));

        storyViewHolder.imageButton.setOnClickListener(new StoryImageClickListener(this, 2000, model));

        storyViewHolder.downloadText.setOnClickListener(new StoryDownloadClickListener(this, 2000, model));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the enclosing adapter.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton, imageButton;
        public ImageView thumbnail;
        public TextView downloadText;

        public StoryViewHolder(@NonNull final View itemView) {
            super(itemView);
            RelativeLayout RLM = (RelativeLayout) itemView.findViewById(R.id.RLM);
            imageButton = (ImageView) itemView.findViewById(R.id.iv_image);
            playButton = (ImageView) itemView.findViewById(R.id.iv_play);
            thumbnail = (ImageView) itemView.findViewById(R.id.pcw);
            RelativeLayout rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            downloadText = (TextView) itemView.findViewById(R.id.tv_download);

            // The 900 ms fade-in-up on rl_main runs once, when the holder is created.
            YoYo.with(Techniques.FadeInUp)
                    .duration(900)
                    .playOn(itemView.findViewById(R.id.rl_main));
        }
    }
}
