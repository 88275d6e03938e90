/*
 * Session listener that makes the channel activity reload its channels whether the session
 * succeeds or fails.
 */
package unnamed;

import com.dorvomex.player.ChannelFragmentActivity;

public class ChannelLoadCallback
implements SessionListener {
    public final ChannelFragmentActivity activity;

    public ChannelLoadCallback(ChannelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // Success and failure take the same path, so the activity reloads on either outcome.
        activity.loadChannels(0.0);
    }

    @Override
    public final void onFailure() {
        activity.loadChannels(0.0);
    }
}
