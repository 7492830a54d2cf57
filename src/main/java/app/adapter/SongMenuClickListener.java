/*
 * Opens the edit popup anchored to a song row's more button. It hands itself to
 * SongMenuItemListener, which reads the adapter and bind-time position from it.
 */
package app.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import androidx.appcompat.widget.PopupMenu;

public class SongMenuClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongAdapter.SongViewHolder holder;
    public final int position;

    public SongMenuClickListener(SongAdapter adapter, SongAdapter.SongViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity serves as the popup's context.
        PopupMenu popup = new PopupMenu(adapter.activity, holder.moreButton);
        popup.getMenuInflater().inflate(R.menu.edit_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new SongMenuItemListener(this));
        popup.show();
    }
}
