package playlist;

import java.util.ArrayList;

// The playlist that a list screen hands to the player.
public class PlaylistState {
    public static ArrayList<String> videos = new ArrayList<>();
    public static ArrayList<String> videoIds = new ArrayList<>();
    public static ArrayList<String> popupList = new ArrayList<>();
    public static int count;
    public static int position;
}
