package unnamed;

import com.dorvomex.player.PlayActivity;

/** The player's listener of a Facebook resolve: ExoLaunchTask plays the manifest through it. */
public class FacebookCallback implements DashManifestCallback {
    public final PlayActivity activity;

    public FacebookCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        activity._show_error_controls("fb: " + message);
    }
}
