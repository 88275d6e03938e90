package unnamed;

import android.app.Dialog;
import android.view.View;

/** "Cancel" on the locked-episode dialog (kind 0) and the picker's close button: closes the dialog. */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
