package unnamed;

import android.os.Build;
import android.view.View;

import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

public class ControlsHideTask implements Runnable {
    public final HideControlsTask owner;

    public ControlsHideTask(HideControlsTask timerTask) {
        this.owner = timerTask;
    }

    @Override
    public final void run() {
        Player player;
        PlayActivity activity = owner.owner;
        // The null check on player must stay before getPlaybackState. Buffering, idle or a
        // pending load reschedules hiding, and isInPictureInPictureMode exists only from API 26.
        if (!activity.failed && ((activity._loadPending || (player = activity.exoPlayer) == null || player.getPlaybackState() == Player.STATE_BUFFERING || activity.exoPlayer.getPlaybackState() == Player.STATE_IDLE) && !activity.isFinishing() && !activity.isDestroyed() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !activity.isInPictureInPictureMode()))) {
            activity._ui_auto_hide();
        } else {
            // Otherwise hide the background.
            activity._background.setVisibility(View.GONE);
        }
    }
}
