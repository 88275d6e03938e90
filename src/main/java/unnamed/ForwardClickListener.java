/*
 * Skips playback ten seconds forward from the overlay's forward button.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ForwardClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._ui_auto_hide();
        Player player = activity.exoPlayer;
        if (player != null) {
            // Jumps ahead 10 seconds, clamped at the duration when it is known.
            long target = player.getCurrentPosition() + 10000L;
            long duration = player.getDuration();
            // C.TIME_UNSET means the length is unknown, so no clamp applies. For example, position
            // 55000 with duration 60000 gives a target of 65000, which seeks to 60000.
            player.seekTo(duration == C.TIME_UNSET ? target : Math.min(target, duration));
        }
    }
}
