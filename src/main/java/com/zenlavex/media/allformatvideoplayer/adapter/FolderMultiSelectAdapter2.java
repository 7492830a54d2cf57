/*
 * Shows video folders in a RecyclerView from filteredFolders, with allFolders kept as the full set
 * for searching. Each bound row displays the folder name, the total video count and a new-video
 * badge, and wires two actions: a row tap reports the folder to the FolderItemCallback and saves
 * its name, and the more icon opens a FolderGridMenuClickListener popup. getFilter builds a fresh
 * list from allFolders for each query, swaps it in and refreshes every row. Callers fill the
 * public lists; the adapter only replaces filteredFolders when a filter result is published.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapters.ItemInflater;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.Folders;

import adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import callbacks.FolderItemCallback;

import listener.DebouncedClickListener;

public class FolderMultiSelectAdapter2 extends BaseRecyclerAdapter<Folders> implements Filterable {
    public BaseActivity context;
    /**
     * Rows on screen; the item count and every bind read this list, and publishResults replaces it
     * with another list object.
     */
    public ArrayList<Folders> filteredFolders = new ArrayList<>();
    /**
     * Full folder set that the filter searches; an empty query copies all of it.
     */
    public ArrayList<Folders> allFolders = new ArrayList<>();
    /**
     * Gets row taps via onItemClick, and rename/delete picks via onMenuItemClick from
     * FolderGridMenuItemClickListener.
     */
    public FolderItemCallback listener;

    public FolderMultiSelectAdapter2(BaseActivity baseActivity, int i, FolderItemCallback folderItemCallback) {
        super(baseActivity, i);
        new ArrayList();
        this.context = baseActivity;
        this.listener = folderItemCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 would give the list layout, but getItemViewType always returns 0, so every row
        // here uses the grid layout.
        return i == 1 ? new ListViewHolder(ItemInflater.inflate(viewGroup, R.layout.content_folder_item_list, viewGroup, false)) : new ListViewHolder(ItemInflater.inflate(viewGroup, R.layout.content_folder_item_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
        listViewHolder.itemView.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override // listener.DebouncedClickListener
            public void onDebouncedClick(View view) {
                // The captured position i is used when the tap fires, so the folder comes from
                // filteredFolders as it is then. Its name is saved under folder_name in Color_File
                // with apply, which commits in the background.
                FolderMultiSelectAdapter2.this.listener.onItemClick(view, i, FolderMultiSelectAdapter2.this.filteredFolders.get(i));
                SharedPreferences.Editor edit = FolderMultiSelectAdapter2.this.context.getSharedPreferences("Color_File", 0).edit();
                edit.putString("folder_name", FolderMultiSelectAdapter2.this.filteredFolders.get(i).getFolderName());
                edit.apply();
            }
        });
        // On API level 30 and above the more icon is GONE (8), leaving the popup unreachable even
        // though its listener is still set.
        if (Build.VERSION.SDK_INT >= 30) {
            listViewHolder.img_exp_more.setVisibility(8);
        }
        listViewHolder.img_exp_more.setOnClickListener(new FolderGridMenuClickListener(this, listViewHolder, i));
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("Color_File", 0);
        sharedPreferences.getString("folder_name", "");
        // A zero new-video count hides the badge as INVISIBLE (4) without collapsing its space.
        // Any other count makes it VISIBLE (0) with the number as text; 5 shows "5".
        if (this.filteredFolders.get(i).getNew_videoCount().intValue() == 0) {
            listViewHolder.new_CountLay.setVisibility(4);
        } else {
            listViewHolder.new_CountLay.setVisibility(0);
            listViewHolder.new_CountValue.setText(this.filteredFolders.get(i).getNew_videoCount().toString());
        }
        // The folder name "0" is replaced by "Internal Storage"; other names appear unchanged.
        if (this.filteredFolders.get(i).getFolderName().equals("0")) {
            listViewHolder.folderName.setText("Internal Storage");
        } else {
            listViewHolder.folderName.setText(this.filteredFolders.get(i).getFolderName());
        }
        // A count of 7 shows "7 Videos"; there is no singular form.
        listViewHolder.filesCount.setText(this.filteredFolders.get(i).getVideoCount().toString() + " Videos");
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            public Filter.FilterResults performFiltering(CharSequence charSequence) {
                ArrayList arrayList = new ArrayList();
                // With an empty query every folder is copied. Otherwise a folder is kept when its
                // lowercased name contains the query text, in allFolders order.
                if (charSequence.toString().isEmpty() || charSequence.toString().equals("")) {
                    arrayList.addAll(FolderMultiSelectAdapter2.this.allFolders);
                } else {
                    Iterator it = FolderMultiSelectAdapter2.this.allFolders.iterator();
                    while (it.hasNext()) {
                        Folders folders = (Folders) it.next();
                        if (folders.getFolderName().toLowerCase().toString().contains(charSequence)) {
                            arrayList.add(folders);
                        }
                    }
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = arrayList;
                return filterResults;
            }

            @Override // android.widget.Filter
            public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The previous shown list is emptied, the field is set to the result list, and
                // notifyDataSetChanged rebinds every row.
                FolderMultiSelectAdapter2.this.filteredFolders.clear();
                FolderMultiSelectAdapter2.this.filteredFolders = (ArrayList) filterResults.values;
                FolderMultiSelectAdapter2.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Tracks the filtered list, so the row count falls as a query narrows it.
        return this.filteredFolders.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every row reports type 0, which picks the grid layout in onCreateViewHolder.
        return 0;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filescount)
        public TextView filesCount;
        @BindView(R.id.foldername)
        public TextView folderName;
        @BindView(R.id.folderImage)
        public ImageView imgFolder;
        @BindView(R.id.img_exp_more)
        public ImageView img_exp_more;
        @BindView(R.id.new_count_lay)
        public LinearLayout new_CountLay;
        @BindView(R.id.new_count_value)
        public TextView new_CountValue;
        @BindView(R.id.rlselect)
        public CardView rlSelect;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
