/*
 * Starts a mutable file-name builder from the given text.
 */
package text;

public class FileNameBuilders {
    public static StringBuilder builderFor(String start) {
        return new StringBuilder(start);
    }
}
