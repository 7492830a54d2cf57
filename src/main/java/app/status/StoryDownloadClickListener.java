/*
 * Downloads a story item into the Utils directory set by RootDirectoryInsta, after the caller's
 * debounce interval. Media type 2 uses the first video version and an .mp4 name. Any other type
 * uses the first image candidate and a .png name.
 */
package app.status;

import android.content.Context;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.model.story.ItemModel;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import click.DebouncedClickListener;

public class StoryDownloadClickListener extends DebouncedClickListener {
    public final StoryAdapter adapter;
    public final ItemModel model;

    public StoryDownloadClickListener(StoryAdapter adapter, long interval, ItemModel model) {
        super(interval);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDebouncedClick(View view) {
        String url;

        // Uses the same type-2-means-video rule as StoryAdapter, so the file matches the button
        // the row showed.
        if (model.getMedia_type() == 2) {
            url = model.getVideo_versions().get(0).getUrl();
            String directory = Utils.RootDirectoryInsta;
            Context context = adapter.context;
            // The name is built from the item id, so for id 42 the name is story_42.mp4, and
            // downloading one item twice reuses the same name.
            Utils.startDownload(url, directory, context, "story_" + model.getId() + ".mp4");

        } else {
            url = model.getImage_versions2().getCandidates().get(0).getUrl();
            String directory = Utils.RootDirectoryInsta;
            Context context = adapter.context;
            // Images use the first candidate, the same URL the row's thumbnail loads.
            Utils.startDownload(url, directory, context, "story_" + model.getId() + ".png");

        }
    }
}
