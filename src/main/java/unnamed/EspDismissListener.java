package unnamed;

import android.content.DialogInterface;

import com.dorvomex.player.EspActivity;

/** The episode picker closed: it may be opened again. */
public class EspDismissListener implements DialogInterface.OnDismissListener {
    public final EspActivity activity;

    public EspDismissListener(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.userPaused = false;
    }
}
