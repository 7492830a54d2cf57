/*
 * Opens the rename/delete popup for one folder row of FolderMultiSelectAdapter2. A tap builds a
 * PopupMenu from edit_menu and hands each choice to a FolderGridMenuItemClickListener, which
 * reports it through the adapter's listener for the position stored here.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class FolderGridMenuClickListener implements View.OnClickListener {
    public final FolderMultiSelectAdapter2 adapter;
    public final FolderMultiSelectAdapter2.ListViewHolder holder;
    public final int position;

    public FolderGridMenuClickListener(FolderMultiSelectAdapter2 adapter, FolderMultiSelectAdapter2.ListViewHolder listViewHolder, int i) {
        this.adapter = adapter;
        this.holder = listViewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The popup is anchored on the row's img_exp_more icon, while the view that was actually
        // tapped is passed on to the item listener as the callback's view.
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.img_exp_more);
        popup.getMenuInflater().inflate(R.menu.edit_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new FolderGridMenuItemClickListener(this, view));
        popup.show();
    }
}
