package unnamed;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ForwardClickListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity playActivity = this.activity;
        playActivity._ui_auto_hide();
        Player player = playActivity.exoPlayer;
        if (player != null) {
            // Jumps ahead 10 seconds, clamped at the duration when it is known.
            long target = player.getCurrentPosition() + 10000L;
            long duration = player.getDuration();
            player.seekTo(duration == C.TIME_UNSET ? target : Math.min(target, duration));
        }
    }
}
