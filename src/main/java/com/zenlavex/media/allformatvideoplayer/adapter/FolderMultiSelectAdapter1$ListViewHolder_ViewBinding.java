/*
 * Binds the seven views of a FolderMultiSelectAdapter1 row into the holder's public fields by id.
 * It uses ButterKnife's required-view lookup, which throws if an id is absent from the inflated
 * layout or the view has another type. Any layout that onCreateViewHolder inflates for this holder
 * must therefore contain every one of these ids. unbind clears nothing, so the fields keep their
 * views.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zenlavex.media.allformatvideoplayer.R;

import butterknife.internal.Utils;

public class FolderMultiSelectAdapter1$ListViewHolder_ViewBinding implements Unbinder {
    public FolderMultiSelectAdapter1$ListViewHolder_ViewBinding(FolderMultiSelectAdapter1.ListViewHolder holder, View view) {
        holder.filesCount = Utils.findRequiredViewAsType(view, R.id.filescount, "field 'filesCount'", TextView.class);
        holder.folderName = Utils.findRequiredViewAsType(view, R.id.foldername, "field 'folderName'", TextView.class);
        holder.imgFolder = Utils.findRequiredViewAsType(view, R.id.folderImage, "field 'imgFolder'", ImageView.class);
        holder.new_CountLay = Utils.findRequiredViewAsType(view, R.id.new_count_lay, "field 'new_CountLay'", LinearLayout.class);
        holder.new_CountValue = Utils.findRequiredViewAsType(view, R.id.new_count_value, "field 'new_CountValue'", TextView.class);
        holder.rlSelect = Utils.findRequiredViewAsType(view, R.id.rlselect, "field 'rlSelect'", CardView.class);
        // img_exp_more anchors the rename/delete popup, so its id must be present in the layout
        // even on API levels where the adapter hides the icon.
        holder.img_exp_more = Utils.findRequiredViewAsType(view, R.id.img_exp_more, "field 'img_exp_more'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
