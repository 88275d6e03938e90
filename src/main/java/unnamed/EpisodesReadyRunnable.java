package unnamed;

import com.dorvomex.player.EspActivity;

/**
 * Runs once the loaded list is laid out: the current page already plays, so the next episode is
 * prefetched.
 */
public class EpisodesReadyRunnable implements Runnable {
    public final EpisodesCallback callback;

    public EpisodesReadyRunnable(EpisodesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        EspActivity activity = callback.activity;
        activity.prefetch(activity.currentIndex + 1);
    }
}
