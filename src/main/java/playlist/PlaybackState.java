package playlist;

// What the song list hands the song player besides the intent: which of the five pictures (a_5..a_1) the song had.
public class PlaybackState {
    /**
     * Static, so the last value set is shared by every screen in the process until it is
     * overwritten.
     */
    public static int thumbnailIndex;
}
