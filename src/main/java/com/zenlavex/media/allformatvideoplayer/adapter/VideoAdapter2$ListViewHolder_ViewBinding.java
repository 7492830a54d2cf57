package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zenlavex.media.allformatvideoplayer.R;

import p2.ViewFinder;

public class VideoAdapter2$ListViewHolder_ViewBinding implements Unbinder {
    public VideoAdapter2$ListViewHolder_ViewBinding(VideoAdapter2.ListViewHolder listViewHolder, View view) {
        listViewHolder.folderName = ViewFinder.findView(view, R.id.foldername, "field 'folderName'", TextView.class);
        listViewHolder.imgExpMore = ViewFinder.findView(view, R.id.img_exp_more, "field 'imgExpMore'", ImageView.class);
        listViewHolder.imgFolder = ViewFinder.findView(view, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
        listViewHolder.rlSelect = ViewFinder.findView(view, R.id.rlselect, "field 'rlSelect'", CardView.class);
        listViewHolder.txtSize = ViewFinder.findView(view, R.id.txtSize, "field 'txtSize'", TextView.class);
    }
}
