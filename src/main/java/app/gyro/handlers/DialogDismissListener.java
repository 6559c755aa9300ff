/*
 * Dismisses its dialog when the view it is set on is clicked. The action code is stored, but every
 * branch, the default included, makes the same dismiss call.
 */
package app.gyro.handlers;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog target = this.dialog;
        // Codes 0 and 1, and any other value, all end in dismiss.
        switch (i) {
            case 0:
                target.dismiss();
                return;
            case 1:
                target.dismiss();
                return;
            default:
                target.dismiss();
                return;
        }
    }
}
