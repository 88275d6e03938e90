package unnamed;

import android.app.Activity;

public class ExoLaunchTask implements Runnable {
    public final String url;
    public final DashManifestCallback listener;

    public ExoLaunchTask(DashManifestCallback resultListener, String str) {
        this.listener = resultListener;
        this.url = str;
    }

    @Override
    public final void run() {
        // Assumes the listener is a FacebookCallback; any other type throws ClassCastException.
        FacebookCallback handler = (FacebookCallback) this.listener;
        Activity activity = handler.activity;
        // A late run against a closing activity does nothing.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            handler.activity.loadStream(this.url, "", "", "", "", "", "exo");
        }
    }
}
