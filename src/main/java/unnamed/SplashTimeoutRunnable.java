package unnamed;

import com.dorvomex.player.SplashLoader;

/** Ends the splash wait: whatever has not arrived by now falls back to the cached update. */
public class SplashTimeoutRunnable implements Runnable {
    public final SplashLoader loader;

    public SplashTimeoutRunnable(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadCachedUpdate();
    }
}
