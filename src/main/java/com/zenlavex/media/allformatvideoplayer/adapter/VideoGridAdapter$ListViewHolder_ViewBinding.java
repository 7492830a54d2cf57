/*
 * Binds the five views of a VideoGridAdapter.ListViewHolder by finding each one in the row view by
 * its id and assigning it to the matching holder field.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zenlavex.media.allformatvideoplayer.R;

import butterknife.internal.Utils;

public class VideoGridAdapter$ListViewHolder_ViewBinding implements Unbinder {
    /**
     * Each Utils.findRequiredViewAsType call fails if the id is absent from the view or the view
     * is not of the given class. The quoted field name is used in that failure message.
     */
    public VideoGridAdapter$ListViewHolder_ViewBinding(VideoGridAdapter.ListViewHolder listViewHolder, View view) {
        listViewHolder.folderName = Utils.findRequiredViewAsType(view, R.id.foldername, "field 'folderName'", TextView.class);
        listViewHolder.imgExpMore = Utils.findRequiredViewAsType(view, R.id.img_exp_more, "field 'imgExpMore'", ImageView.class);
        listViewHolder.imgFolder = Utils.findRequiredViewAsType(view, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
        listViewHolder.rlSelect = Utils.findRequiredViewAsType(view, R.id.rlselect, "field 'rlSelect'", CardView.class);
        listViewHolder.txtSize = Utils.findRequiredViewAsType(view, R.id.txtSize, "field 'txtSize'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
