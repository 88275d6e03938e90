/*
 * Last splash step. It picks HomeActivity, or TvHomeActivity when EnvironmentChecker reports a TV,
 * attaches the update list as Gson JSON, starts the screen with a fade and finishes the splash.
 */
package unnamed;

import android.content.Intent;

import com.dorvomex.player.HomeActivity;
import com.dorvomex.player.SplashActivity;
import com.dorvomex.player.SplashLoader;
import com.dorvomex.player.TvHomeActivity;
import com.google.gson.Gson;

/** Leaves the splash for the home screen (the TV one on a TV) with the update list as "a80". */
public class ShowUpdateRunnable implements Runnable {
    public final SplashLoader loader;

    public ShowUpdateRunnable(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        SplashActivity activity = loader.activity;
        // The flag stops a second navigation by another posted step. It is set before anything
        // starts.
        if (activity.isFinishing() || activity.isNavigating) return;
        activity.isNavigating = true;
        Intent intent = new Intent(activity, HomeActivity.class);
        if (EnvironmentChecker.isTv(activity)) {
            intent.setClass(activity, TvHomeActivity.class);
        }
        // A null list leaves the extra out instead of sending it.
        if (activity.animatorList != null) {
            intent.putExtra("a80", new Gson().toJson(activity.animatorList));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash, so going back from home doesn't return to it.
        activity.finish();
    }
}
