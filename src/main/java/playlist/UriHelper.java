/*
 * Keeps read access to the URI across restarts; throws SecurityException if no persistable grant
 * was given for it.
 */
package playlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UriHelper {
    public static void takePermission(Context context, Uri uri) {
        context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
