package app.download;

// One picture or video of a post, with the address to download it from.
public class DownloadMediaItem {
    public String id;
    public boolean isVideo;
    public String code;
    public String videoUrl;
    public String imageUrl;
    public String label;

    public DownloadMediaItem(String id, boolean isVideo, String code, String url) {
        this.id = id;
        this.isVideo = isVideo;
        this.code = code;
        if (isVideo) {
            videoUrl = url;
        } else {
            imageUrl = url;
        }
    }
}
