/*
 * Opens the edit popup anchored to a grid cell's more button. It gives the menu-item listener a
 * reference to itself, carrying the adapter and the bind-time position.
 */
package app.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class SongGridMenuClickListener implements View.OnClickListener {
    public final SongGridAdapter adapter;
    public final SongGridAdapter.SongGridViewHolder holder;
    public final int position;

    public SongGridMenuClickListener(SongGridAdapter adapter, SongGridAdapter.SongGridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's activity as the popup context and the cell's more button as the
        // anchor.
        PopupMenu popup = new PopupMenu(adapter.activity, holder.moreButton);
        popup.getMenuInflater().inflate(R.menu.edit_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new SongGridMenuItemListener(this));
        popup.show();
    }
}
