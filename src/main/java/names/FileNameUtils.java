package names;

public class FileNameUtils {
    public static String getBaseName(String name) {
        int dot = name.lastIndexOf('.');
        // Splits at the last dot: "clip.v2.mp4" gives "clip.v2".
        return dot < 0 ? name : name.substring(0, dot);
    }

    // The name's extension with its dot ("" where it has none).
    public static String getExtension(String name) {
        return name.substring(getBaseName(name).length());
    }
}
