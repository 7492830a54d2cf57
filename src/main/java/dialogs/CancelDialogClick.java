/*
 * Dismisses the dialog whichever button it is set on, and changes nothing else.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

// "Cancel": closes the dialog.
public class CancelDialogClick implements DialogInterface.OnClickListener {
    public CancelDialogClick(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
