/*
 * Turns a choice in a FolderMultiSelectAdapter2 row popup into a call to the adapter's
 * FolderItemCallback. The call carries the tapped view, the position stored in the click listener,
 * the folder at that position in filteredFolders, and the label "Rename" or "Delete".
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class FolderGridMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final View anchorView;
    public final FolderGridMenuClickListener clickListener;

    public FolderGridMenuItemClickListener(FolderGridMenuClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.anchorView = view;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.rename) {
            // The folder is looked up only when the item is picked, using the position captured
            // when the row was bound, so it reads whatever filteredFolders holds at that moment.
            this.clickListener.adapter.listener.onMenuItemClick(this.anchorView, this.clickListener.position, this.clickListener.adapter.filteredFolders.get(this.clickListener.position), "Rename");
            return true;
        } else if (itemId != R.id.delete) {
            return false;
        } else {
            this.clickListener.adapter.listener.onMenuItemClick(this.anchorView, this.clickListener.position, this.clickListener.adapter.filteredFolders.get(this.clickListener.position), "Delete");
            return true;
        }
    }
}
