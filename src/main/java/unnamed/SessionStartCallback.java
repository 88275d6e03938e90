package unnamed;

import com.dorvomex.player.SplashLoader;

/** With a session the splash fetches the update; without one it goes the retry way. */
public class SessionStartCallback implements SessionListener {
    public final SplashLoader loader;

    public SessionStartCallback(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess() {
        loader.fetchUpdate();
    }

    @Override
    public final void onFailure() {
        loader.retryLoad();
    }
}
