/*
 * Shows local files in a RecyclerView, each with a Glide thumbnail and a play icon for .mp4 files,
 * and opens viewers through 2000 ms debounced clicks. The play icon starts VideoPlayerActivity
 * with one file's path. The row container instead starts FullViewActivity with the list and index
 * held by the ClickCallback, which it casts to ThirdTabFragment, so the full view pages through
 * the fragment's files rather than this adapter's.
 */
package app.status;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.VideoPlayerActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;

import java.io.File;
import java.util.ArrayList;

import listener.DebouncedClickListener;
import callbacks.ClickCallback;
import fragment.ThirdTabFragment;
import adapters.BaseRecyclerAdapter;

public class FileListAdapter extends BaseRecyclerAdapter<File> {
    public BaseActivity context;
    public ArrayList<File> files;
    public LayoutInflater inflater;
    /**
     * Must be a ThirdTabFragment by the time a row is clicked, because the container click casts
     * it to read its files, context and adService.
     */
    public ClickCallback listener;
    /**
     * Starts the video player, while context builds the intents, inflates rows and loads
     * thumbnails.
     */
    public BaseActivity activityContext;

    public FileListAdapter(BaseActivity context, ArrayList<File> data, ClickCallback listener, BaseActivity activity, int i) {
        // The trailing int goes to BaseRecyclerAdapter unchanged, together with context.
        super(context, i);
        this.context = context;
        this.files = data;
        this.listener = listener;
        this.activityContext = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        View view = LayoutInflater.from(context).inflate(R.layout.items_file_view, viewGroup, false);
        FileViewHolder viewHolder = new FileViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single items_file_view layout, so all positions report type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        final File file = files.get(i);
        try {

            // The extension is the text from the last dot and is compared case-sensitively, so
            // clip.MP4 shows no play icon; a name with no dot makes substring(-1) throw, and the
            // catch then skips the play listener and thumbnail for that row.
            if (file.getName().substring(file.getName().lastIndexOf(".")).equals(".mp4")) {
                fileViewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.playIcon.setVisibility(View.GONE);
            }

            fileViewHolder.playIcon.setOnClickListener(new DebouncedClickListener(2000) {
                @Override
                public void onDebouncedClick(View view) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("PathVideo", file.getPath());
                    activityContext.startActivity(intent);
                }
            });

            // The same path-based load serves images and video files alike.
            Glide.with(context).load(file.getPath()).into(fileViewHolder.thumbnail);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so the row stays clickable even when the extension check above
        // throws.
        fileViewHolder.container.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // Opens the full view of the fragment's file list at this position
                ThirdTabFragment tabFragment = (ThirdTabFragment) listener;
                Intent intent = new Intent(tabFragment.context, FullViewActivity.class);
                // The full list goes along so FullViewActivity can page through it, starting at
                // the index i captured when this row was bound.
                intent.putExtra("ImageDataFile", tabFragment.files);
                intent.putExtra("Position", i);
                // Started through the fragment's adService activity rather than this adapter's
                // activityContext.
                tabFragment.adService.startActivity(intent);
            }
        });

    }


    /**
     * Finds the play icon, thumbnail and container once per created view. The 500 ms fade-in-up on
     * main_ly therefore plays when a holder is made, not each time it is rebound.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView playIcon;
        public ImageView thumbnail;
        public RelativeLayout container;

        public FileViewHolder(@NonNull final View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.iv_play);
            thumbnail = itemView.findViewById(R.id.pc);
            container = itemView.findViewById(R.id.rl_main);
            TextView tv_fileName = itemView.findViewById(R.id.tv_fileName);
            CardView mainLy = itemView.findViewById(R.id.main_ly);
            YoYo.with(Techniques.FadeInUp)
                    .duration(500)
                    .playOn(itemView.findViewById(R.id.main_ly));
        }
    }


    @Override
    public int getItemCount() {
        // Counts this adapter's own files, which may not be the same list the container click
        // hands to the full view.
        return files.size();
    }

}
