/*
 * A posted task that calls the splash loader's checkSessionThenUpdate again, starting that step
 * over.
 */
package unnamed;

import com.dorvomex.player.SplashLoader;

public class RetryRunnable implements Runnable {
    public final SplashLoader loader;

    public RetryRunnable(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.checkSessionThenUpdate();
    }
}
