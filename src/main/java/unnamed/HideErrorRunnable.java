/*
 * Hides the episodes screen's error view. As a Runnable it can be posted to the UI thread, where
 * view changes have to run.
 */
package unnamed;

import android.view.View;

import com.dorvomex.player.EspActivity;

/** Hides the episodes screen's error view. */
public class HideErrorRunnable implements Runnable {
    public final EspActivity activity;

    public HideErrorRunnable(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.errorView.setVisibility(View.GONE);
    }
}
