/*
 * Opens the rename/delete popup for one folder row of FolderMultiSelectAdapter1. A tap builds a
 * PopupMenu from edit_menu and hands each choice to a FolderListMenuItemClickListener, which
 * reports it through the adapter's listener for the position stored here.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class FolderListMenuClickListener implements View.OnClickListener {
    public final FolderMultiSelectAdapter1 adapter;
    public final FolderMultiSelectAdapter1.ListViewHolder holder;
    public final int position;

    public FolderListMenuClickListener(FolderMultiSelectAdapter1 adapter, FolderMultiSelectAdapter1.ListViewHolder listViewHolder, int i) {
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
        popup.setOnMenuItemClickListener(new FolderListMenuItemClickListener(this, view));
        popup.show();
    }
}
