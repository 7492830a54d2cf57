/*
 * Opens ImageViewActivity with a story item's first image candidate URL, after the caller's
 * debounce interval, starting from the adapter's adService activity.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.ImageViewActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.story.ItemModel;

import click.DebouncedClickListener;

public class StoryImageClickListener extends DebouncedClickListener {
    public final StoryAdapter adapter;
    public final ItemModel model;

    public StoryImageClickListener(StoryAdapter adapter, long interval, ItemModel model) {
        super(interval);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(adapter.context, ImageViewActivity.class);
        // The first candidate is the same URL StoryAdapter shows as the thumbnail; an empty
        // candidate list makes get(0) throw.
        intent.putExtra("PathVideo", model.getImage_versions2().getCandidates().get(0).getUrl());
        adapter.adService.startActivity(intent);
    }
}
