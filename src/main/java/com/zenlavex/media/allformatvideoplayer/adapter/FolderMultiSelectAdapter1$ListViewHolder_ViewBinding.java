package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zenlavex.media.allformatvideoplayer.R;

import p2.ViewFinder;

public class FolderMultiSelectAdapter1$ListViewHolder_ViewBinding implements Unbinder {
    public FolderMultiSelectAdapter1$ListViewHolder_ViewBinding(FolderMultiSelectAdapter1.ListViewHolder holder, View view) {
        holder.filesCount = ViewFinder.findViewAsType(view, R.ViewIds.filescount, "field 'filesCount'", TextView.class);
        holder.folderName = ViewFinder.findViewAsType(view, R.ViewIds.foldername, "field 'folderName'", TextView.class);
        holder.imgFolder = ViewFinder.findViewAsType(view, R.ViewIds.folderImage, "field 'imgFolder'", ImageView.class);
        holder.new_CountLay = ViewFinder.findViewAsType(view, R.ViewIds.new_count_lay, "field 'new_CountLay'", LinearLayout.class);
        holder.new_CountValue = ViewFinder.findViewAsType(view, R.ViewIds.new_count_value, "field 'new_CountValue'", TextView.class);
        holder.rlSelect = ViewFinder.findViewAsType(view, R.ViewIds.rlselect, "field 'rlSelect'", CardView.class);
        holder.img_exp_more = ViewFinder.findViewAsType(view, R.ViewIds.img_exp_more, "field 'img_exp_more'", ImageView.class);
    }
}
