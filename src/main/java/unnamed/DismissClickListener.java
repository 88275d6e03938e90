package unnamed;

import android.app.Dialog;

/** The episode picker's close button (kind 1): closes the picker, as DialogDismissListener does. */
public class DismissClickListener extends DialogDismissListener {

    public DismissClickListener(Dialog dialog, int kind) {
        super(dialog, kind);
    }
}
