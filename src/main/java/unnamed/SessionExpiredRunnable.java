/*
 * Shows the session-expired dialog on the splash screen at most once.
 */
package unnamed;

import android.app.AlertDialog;

import com.dorvomex.player.R;
import com.dorvomex.player.SplashActivity;

/** The expired-session screen: a message that can only close the app. */
public class SessionExpiredRunnable implements Runnable {
    public final SplashActivity activity;

    public SessionExpiredRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // isNavigating is set before the dialog appears, so a second post or a later navigation
        // does nothing.
        if (activity.isFinishing() || activity.isNavigating) return;
        activity.isNavigating = true;
        // The dialog can't be cancelled, so only OK closes it, and OK calls finishAffinity to
        // finish this task's activities.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.session_expired)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
