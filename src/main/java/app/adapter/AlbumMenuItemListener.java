/*
 * Handles choices from an album row's popup menu. It reaches the adapter and the bind-time
 * position through the more-button listener that created it, and uses them to look up the album.
 * Any item other than delete or rename returns false, so the menu treats it as unhandled.
 */
package app.adapter;

import android.view.MenuItem;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

import media.AlbumItem;

public class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AlbumMoreClickListener clickListener;

    public AlbumMenuItemListener(AlbumMoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Both album actions look up the item and then fail with a NullPointerException.
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                AlbumAdapter adapter = clickListener.adapter;
                int position = clickListener.position;
                // Throws IndexOutOfBoundsException if the list has shrunk below the stored
                // position since the row was bound.
                AlbumItem album = adapter.albums.get(position);
                throw new NullPointerException();

            case R.id.rename:
                adapter = clickListener.adapter;
                position = clickListener.position;
                album = adapter.albums.get(position);
                throw new NullPointerException();

            default:
                return false;
        }
    }
}
