package unnamed;

import android.os.Build;
import android.widget.ImageView;

import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;
import com.dorvomex.player.R;

/**
 * Follows the player for the play button: the loading look is checked again on every state and
 * playing change, the icon shows pause while playing and play otherwise, and the stream counts as
 * loaded once it is ready.
 */
public class BufferingListener implements Player.Listener {
    public final PlayActivity activity;
    public final Runnable check;
    public final ImageView icon;

    public BufferingListener(PlayActivity activity, Runnable check, ImageView icon) {
        this.activity = activity;
        this.check = check;
        this.icon = icon;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            activity.isloaded = true;
        }
        check.run();
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (icon != null) {
            icon.setImageResource(isPlaying ? R.drawable.ic_pause_big : R.drawable.ic_play_big);
        }
        check.run();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.isInPictureInPictureMode()) {
            activity._updatePipActions();
        }
    }
}
