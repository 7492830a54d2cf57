/*
 * Formats a byte count in 1024-based units: 1536 gives "1.5 KB", 1000 gives "1,000 B", zero or
 * less gives "0".
 */
package text;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        int group = (int) (Math.log10((double) size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format((double) size / Math.pow(1024.0d, group)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[group];
    }
}
