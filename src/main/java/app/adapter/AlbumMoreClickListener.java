/*
 * Opens an edit popup anchored to an album row's more button. It passes itself to the menu-item
 * listener, so that listener can read the adapter and bind-time position stored here.
 */
package app.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class AlbumMoreClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final AlbumAdapter.AlbumViewHolder holder;
    public final int position;

    public AlbumMoreClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity serves as the popup's context, and the row's more button is its
        // anchor.
        PopupMenu popup = new PopupMenu(adapter.activity, holder.moreButton);
        popup.getMenuInflater().inflate(R.menu.edit_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new AlbumMenuItemListener(this));
        popup.show();
    }
}
