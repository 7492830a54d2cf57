/*
 * Gives a path's parent through File.getParent, or null when it has none.
 */
package app.listeners;

import java.io.File;

public class PathUtils {
    public static String getParentPath(String path) {
        return new File(path).getParent();
    }
}
