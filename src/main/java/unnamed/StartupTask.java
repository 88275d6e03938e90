package unnamed;

import com.dorvomex.player.EspActivity;

/**
 * Posted in onCreate to run after the first layout: when episodes are already there, the next one
 * is prefetched.
 */
public class StartupTask implements Runnable {
    public final EspActivity activity;

    public StartupTask(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.prefetch(activity.currentIndex + 1);
    }
}
