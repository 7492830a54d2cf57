/*
 * Turns delete and rename choices from a grid cell's popup into calls on the adapter's action
 * handler. Each call passes the stored position, the song at that index and the command text
 * "Delete" or "Rename". It returns true for handled choices and false for any other item.
 */
package app.adapter;

import android.view.MenuItem;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;
import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class SongGridMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SongGridMenuClickListener clickListener;

    public SongGridMenuItemListener(SongGridMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                ((AlbumDetailsActivity) clickListener.adapter.actionHandler).onItemAction(clickListener.position,
                        clickListener.adapter.songs.get(clickListener.position), "Delete");
                return true;

            case R.id.rename:
                ((AlbumDetailsActivity) clickListener.adapter.actionHandler).onItemAction(clickListener.position,
                        clickListener.adapter.songs.get(clickListener.position), "Rename");
                return true;

            default:
                return false;
        }
    }
}
