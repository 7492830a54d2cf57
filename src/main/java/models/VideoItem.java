package models;

import java.io.Serializable;

// A video of the second player UI, with its details formatted for display.
public class VideoItem implements Serializable {
    public String id;
    public String title;
    public String displayName;
    public String path;
    public String duration;
    public String resolution;
    public String dateModified;
    public String size;
}
