/*
 * Finds a view by id in the given dialog's content.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class DialogViewFinder {
    public static View findView(int unused, Window window, Dialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
