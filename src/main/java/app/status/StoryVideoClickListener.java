package app.status;

import android.content.Intent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.VideoPlayerActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.story.ItemModel;

import click.DebouncedClickListener;

/**
 * Opens VideoPlayerActivity with a story item's first video version URL, after the caller's
 * debounce interval, starting from the adapter's adService activity.
 */
public class StoryVideoClickListener extends DebouncedClickListener {
    public final StoryAdapter adapter;
    public final ItemModel model;

    public StoryVideoClickListener(StoryAdapter adapter, long interval, ItemModel model) {
        super(interval);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
        // Only the first video version is used; a missing list makes this call fail before the
        // activity starts.
        intent.putExtra("PathVideo", model.getVideo_versions().get(0).getUrl());
        adapter.adService.startActivity(intent);
    }
}
