/*
 * A ButterKnife Unbinder for FolderMultiSelectAdapter$ListViewHolder. Its constructor looks up the
 * filescount view as a required TextView and checks that the holder is non-null, and unbind
 * releases nothing.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlavex.media.allformatvideoplayer.R;

import java.util.Objects;

public class FolderMultiSelectAdapter$ListViewHolder_ViewBinding implements Unbinder {
    public FolderMultiSelectAdapter$ListViewHolder_ViewBinding(FolderMultiSelectAdapter$ListViewHolder holder, View view) {
        TextView filesCount = Utils.findRequiredViewAsType(view, R.id.filescount, "field 'filesCount'", TextView.class);
        Objects.requireNonNull(holder);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
