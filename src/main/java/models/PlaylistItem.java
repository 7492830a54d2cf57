package models;

import java.io.Serializable;

// A file of the recycle bin.
public class PlaylistItem implements Serializable {
    public String path;
    public String name;
}
