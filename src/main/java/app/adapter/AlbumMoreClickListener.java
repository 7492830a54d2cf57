package app.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import q.m0_2;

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
        m0_2 popup = new m0_2(adapter.activity, holder.moreButton);
        popup.a().inflate(R.menu.edit_menu, popup.b);
        popup.e = new AlbumMenuItemListener(this);
        popup.b();
    }
}
