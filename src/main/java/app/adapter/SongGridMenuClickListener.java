package app.adapter;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import q.m0_2;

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
        m0_2 popup = new m0_2(adapter.activity, holder.moreButton);
        popup.a().inflate(R.menu.edit_menu, popup.b);
        popup.e = new SongGridMenuItemListener(this);
        popup.b();
    }
}
