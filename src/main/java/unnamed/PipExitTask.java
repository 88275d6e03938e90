package unnamed;

import androidx.lifecycle.Lifecycle;

import com.dorvomex.player.PlayActivity;

/**
 * Runs shortly after picture-in-picture ends. Back in full screen the overlay and immersive mode
 * return; if the small window was closed instead (the activity is no longer started), the player
 * is released and the screen finishes.
 */
public class PipExitTask implements Runnable {
    public final PlayActivity activity;

    public PipExitTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity._releasePlayer();
            activity.finish();
            return;
        }
        activity._setup_fullscreen();
    }
}
