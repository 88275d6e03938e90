package unnamed;

/**
 * Listener of a Facebook page resolve (DashManifestHelper.fetchPage). A found manifest is played
 * through ExoLaunchTask; a failure arrives here on the UI thread.
 */
public interface DashManifestCallback {
    void onError(String message);
}
