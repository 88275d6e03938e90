package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.dorvomex.player.EspActivity;

/**
 * The shared player's events, shown on the current page: the spinner while buffering, the poster
 * and play icon hidden once playing, the error view on an error.
 */
public class PlayerEventListener implements Player.Listener {
    public final EspActivity activity;

    public PlayerEventListener(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) return;
        if (activity.posterView != null) activity.posterView.setVisibility(View.GONE);
        if (activity.thumbView != null) activity.thumbView.setVisibility(View.GONE);
        if (activity.errorView != null) activity.errorView.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        if (activity.errorView != null) activity.errorView.setVisibility(View.VISIBLE);
    }
}
