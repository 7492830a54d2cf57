package responses;

import app.download.DownloadMediaItem;
import app.user.UserInfo;

import java.util.List;

// The media of a post and its owner.
public class DownloadResult {
    /**
     * Both are stored as given; the list is not copied.
     */
    public final List<DownloadMediaItem> items;
    public final UserInfo metadata;

    public DownloadResult(List<DownloadMediaItem> items, UserInfo metadata) {
        this.items = items;
        this.metadata = metadata;
    }
}
