package models;

// A folder (MediaStore bucket) that holds videos.
public class FolderItem {
    public String bucketId;
    public String name;
    public int count;
    public String thumbnailPath;
}
