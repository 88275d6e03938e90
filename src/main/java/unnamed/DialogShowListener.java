/*
 * Gives the update dialog a default D-pad focus as soon as it appears on screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dorvomex.player.TvHomeActivity;

/** When the update dialog shows, the D-pad focus goes to its update button, else to Cancel. */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public final TvHomeActivity activity;
    public final AlertDialog dialog;

    public DialogShowListener(TvHomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button counts only when it exists and is VISIBLE; otherwise the negative
        // button takes focus. If neither button exists, nothing is focused.
        if (button == null || button.getVisibility() != android.view.View.VISIBLE) {
            button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        }
        if (button != null) button.requestFocus();
    }
}
