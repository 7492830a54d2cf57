package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlavex.media.allformatvideoplayer.R;

import java.util.Objects;

import p2.ViewFinder;

public class FolderMultiSelectAdapter$ListViewHolder_ViewBinding implements Unbinder {
    public FolderMultiSelectAdapter$ListViewHolder_ViewBinding(FolderMultiSelectAdapter$ListViewHolder holder, View view) {
        TextView filesCount = ViewFinder.findViewAsType(view, R.ViewIds.filescount, "field 'filesCount'", TextView.class);
        Objects.requireNonNull(holder);
        throw null;
    }
}
