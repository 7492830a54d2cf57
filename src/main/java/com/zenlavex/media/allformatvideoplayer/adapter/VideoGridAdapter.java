/*
 * Shows video entries in a RecyclerView grid and lets the user narrow them by file name. setVideos
 * stores two copies of the input: allVideos stays as the full source, and displayedVideos is what
 * binding, counting and click callbacks read. The Filter builds a new list from allVideos and
 * swaps it into displayedVideos, so a position passed to VideoActionListener indexes the list that
 * was on screen when the row was bound. A tap on a row starts playback and records the video's
 * path in shared preferences, and a tap on the more icon opens the option menu.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapters.ItemInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import adapters.BaseRecyclerAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import playlist.PlaylistState;

import callbacks.VideoActionListener;

import listener.DebouncedClickListener;

public class VideoGridAdapter extends BaseRecyclerAdapter<VideoModel> implements Filterable {

    public VideoActionListener clickListener;
    public BaseActivity context;

    /**
     * The list that is bound and counted. Filter results replace it as a whole rather than editing
     * it in place.
     */
    public ArrayList<VideoModel> displayedVideos = new ArrayList<>();
    /**
     * The unfiltered source for filtering. Only setVideos replaces it.
     */
    public ArrayList<VideoModel> allVideos = new ArrayList<>();

    public VideoGridAdapter(BaseActivity context, int i, VideoActionListener videoActionListener) {
        super(context, i);
        this.context = context;
        this.clickListener = videoActionListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
        if (viewHolder instanceof ListViewHolder) {
            RequestManager requestManager = Glide.with(this.context);
            // Glide loads the image for this entry's path into the imgFolder view.
            requestManager.load(displayedVideos.get(i).getPath()).into(listViewHolder.imgFolder);

            // Position i is captured when the row is bound. A click plays that position and stores
            // its path under "video_name" in the "Color_File" preferences. 2000L is the interval
            // handed to DebouncedClickListener.
            listViewHolder.itemView.setOnClickListener(new DebouncedClickListener(2000L) {
                @Override
                public void onDebouncedClick(View v) {
                    clickListener.playVideo(i);
                    SharedPreferences.Editor edit = context.getSharedPreferences("Color_File", 0).edit();
                    edit.putString("video_name", displayedVideos.get(i).getPath());
                    edit.apply();
                }
            });
            listViewHolder.imgExpMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The menu callback receives both the position and the displayed list, so it
                    // resolves the entry against the filtered list rather than allVideos.
                    clickListener.showOptionMenu(i, displayedVideos);
                }
            });
            context.getSharedPreferences("Color_File", 0).getString("video_name", "");
            TextView textView = listViewHolder.txtSize;
            long j = displayedVideos.get(i).size;
            String str;
            StringBuilder sb = new StringBuilder();
            // A size of zero or less shows a bare "0" with no unit.
            if (j <= 0) {
                str = "0";
            } else {
                String[] strArr = {"B", "KB", "MB", "GB", "TB"};
                // The unit index is the floor of log base 1024 of the size. For 1536 bytes,
                // log10(1536)/log10(1024) is about 1.06, giving index 1, and 1536/1024 formats as
                // "1.5 KB". For 500 bytes the index is 0, giving "500 B".
                int log10 = (int) (Math.log10((double) j) / Math.log10(1024.0d));

                // The pattern groups thousands and keeps at most one decimal digit.
                sb.append(new DecimalFormat("#,##0.#").format((double) j / Math.pow(1024.0d, (double) log10)));
                sb.append(" ");
                sb.append(strArr[log10]);
                str = sb.toString();
            }
            textView.setText(str);

            // A path whose last segment is "0" is labelled "Internal Storage". Any other row shows
            // only the file name, without its directory.
            if (new File(displayedVideos.get(i).getPath()).getName().equals("0")) {
                listViewHolder.folderName.setText("Internal Storage");
            } else {
                listViewHolder.folderName.setText( new File(displayedVideos.get(i).getPath()).getName());
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    /**
     * Makes two separate copies, so later filtering changes neither allVideos nor the caller's
     * list.
     */
    public void setVideos(ArrayList<VideoModel> videoFolderModels) {
        this.displayedVideos = new ArrayList<>(videoFolderModels);
        allVideos = new ArrayList<>(videoFolderModels);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Runs on the UI thread after performFiltering. The result list replaces
                // displayedVideos, and the whole grid is rebound.
                displayedVideos.clear();
                displayedVideos = ((ArrayList<VideoModel>) filterResults.values);
                notifyDataSetChanged();

            }

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<VideoModel> filteredList = new ArrayList<>();

                if (charSequence.toString().isEmpty() || charSequence.toString().equals("")) {

                    filteredList.addAll(allVideos);

                } else {

                    for (VideoModel itemsModal : allVideos) {
                        if (new File(itemsModal.getPath()).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(itemsModal);
                        }
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListViewHolder(ItemInflater.inflate(viewGroup, R.layout.item_all_video_grid, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Each count request also writes the displayed size into the shared PlaylistState.count.
        PlaylistState.count = displayedVideos.size();
        return displayedVideos.size();
    }

    /**
     * Holds the row's views. ButterKnife.bind in the constructor fills these fields through the
     * ViewBinding class.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.foldername)
        public TextView folderName;
        @BindView(R.id.img_exp_more)
        public ImageView imgExpMore;
        @BindView(R.id.imgFolder)
        public ImageView imgFolder;
        @BindView(R.id.rlselect)
        public CardView rlSelect;
        @BindView(R.id.txtSize)
        public TextView txtSize;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
