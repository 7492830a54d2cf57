/*
 * Immutable, serializable description of one stream: service, URL, title, type, thumbnail,
 * uploader and duration, all set at construction. It must be Serializable for a SinglePlayQueue
 * holding it to serialize.
 */
package stream;

import java.io.Serializable;

public class StreamItem implements Serializable {
    public final int serviceId;
    public final String url;
    public final String name;
    public final int streamType;
    public final String thumbnailUrl;
    public final String uploaderName;
    public final int duration;

    public StreamItem(int serviceId, String url, String name, int streamType, String thumbnailUrl, String uploaderName, int duration) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.streamType = streamType;
        this.thumbnailUrl = thumbnailUrl;
        this.uploaderName = uploaderName;
        this.duration = duration;
    }
}
