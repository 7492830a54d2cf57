package media;

import java.io.Serializable;

// A song file: its MediaStore id, path and size in bytes.
public class MediaFileInfo implements Serializable {
    public long id;
    public String path;
    /**
     * The byte count as decimal text, not a formatted size.
     */
    public String size;

    public MediaFileInfo(long id, String path, String size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }
}
