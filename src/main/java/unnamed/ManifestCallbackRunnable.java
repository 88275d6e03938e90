package unnamed;

/** Delivers a resolve failure to its listener (posted to the UI thread). */
public class ManifestCallbackRunnable implements Runnable {
    public final String message;
    public final DashManifestCallback callback;

    public ManifestCallbackRunnable(String message, DashManifestCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onError(message);
    }
}
