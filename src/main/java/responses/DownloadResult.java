package responses;

import app.download.DownloadMediaItem;
import app.user.meta_data;

import java.util.List;

// The media of a post and its owner.
public class DownloadResult {
    public final List<DownloadMediaItem> items;
    public final meta_data metadata;

    public DownloadResult(List<DownloadMediaItem> items, meta_data metadata) {
        this.items = items;
        this.metadata = metadata;
    }
}
