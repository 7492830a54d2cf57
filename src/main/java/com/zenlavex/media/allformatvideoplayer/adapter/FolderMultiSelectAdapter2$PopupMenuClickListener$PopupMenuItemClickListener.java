package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import q.OverflowPopup;

public class FolderMultiSelectAdapter2$PopupMenuClickListener$PopupMenuItemClickListener implements OverflowPopup.OnItemClickListener {
    public final View anchorView;
    public final FolderMultiSelectAdapter2$PopupMenuClickListener clickListener;

    public FolderMultiSelectAdapter2$PopupMenuClickListener$PopupMenuItemClickListener(FolderMultiSelectAdapter2$PopupMenuClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.anchorView = view;
    }

    @Override // q.OverflowPopup.OnItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.ViewIds.rename) {
            this.clickListener.adapter.listener.onFolderAction(this.anchorView, this.clickListener.position, this.clickListener.adapter.filteredFolders.get(this.clickListener.position), "Rename");
            return true;
        } else if (itemId != R.ViewIds.delete) {
            return false;
        } else {
            this.clickListener.adapter.listener.onFolderAction(this.anchorView, this.clickListener.position, this.clickListener.adapter.filteredFolders.get(this.clickListener.position), "Delete");
            return true;
        }
    }
}
