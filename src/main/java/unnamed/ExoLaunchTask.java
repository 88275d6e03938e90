/*
 * Runnable that asks the listener's activity to load url in "exo" mode, with empty strings for the
 * other five arguments; it does nothing if that activity is finishing or already destroyed.
 */
package unnamed;

import android.app.Activity;

public class ExoLaunchTask implements Runnable {
    public final String url;
    public final DashManifestCallback listener;

    public ExoLaunchTask(DashManifestCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void run() {
        // Assumes the listener is a FacebookCallback; any other type throws ClassCastException.
        FacebookCallback facebookCallback = (FacebookCallback) this.listener;
        Activity activity = facebookCallback.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            facebookCallback.activity.loadStream(this.url, "", "", "", "", "", "exo");
        }
    }
}
