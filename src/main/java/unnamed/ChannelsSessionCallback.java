/*
 * The SessionListener half of the TV channel load. It either starts the channel fetch or shows the
 * session error.
 */
package unnamed;

import android.content.Context;

import com.dorvomex.player.R;
import com.dorvomex.player.TvChannelsFragment;

/** Once the session is open the TV channels are fetched; without one the error is shown. */
public class ChannelsSessionCallback implements SessionListener {
    public final TvChannelsFragment fragment;
    public final Context context;
    public final int retry;

    public ChannelsSessionCallback(TvChannelsFragment fragment, Context context, int retry) {
        this.fragment = fragment;
        this.context = context;
        this.retry = retry;
    }

    @Override
    public final void onSuccess() {
        // The retry count is passed on, so the bundle request keeps counting the attempts already
        // made.
        fragment.fetchChannels(context, retry);
    }

    @Override
    public final void onFailure() {
        // A detached fragment cannot resolve strings or show views, so nothing is done.
        if (!fragment.isAdded()) return;
        fragment.showEmptyMessage(fragment.getString(R.string.connection_error, "session"));
    }
}
