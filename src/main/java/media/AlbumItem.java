/*
 * One album from AlbumRepository: its MediaStore album id, with the album and artist names of its
 * first listed song.
 */
package media;

public class AlbumItem {
    public long albumId;
    public String albumName;
    public String artistName;

    public AlbumItem(long albumId, String albumName, String artistName) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistName = artistName;
    }
}
