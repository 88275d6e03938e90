package unnamed;

import android.os.Build;

import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

public class ControlsHideTask implements Runnable {
    public final HideControlsTask owner;

    public ControlsHideTask(HideControlsTask holder) {
        this.owner = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HideControlsTask holder = this.owner;
        Player player;
        PlayActivity playActivity = holder.owner;
        PlayActivity playActivity2 = holder.owner;
        // The null check on player must stay before getPlaybackState. Buffering (2), idle (1) or a
        // pending load reschedules hiding, and isInPictureInPictureMode exists only from API 26.
        if (!playActivity.failed && ((playActivity._loadPending || (player = playActivity.exoPlayer) == null || player.getPlaybackState() == 2 || playActivity2.exoPlayer.getPlaybackState() == 1) && !playActivity2.isFinishing() && !playActivity2.isDestroyed() && (Build.VERSION.SDK_INT < 26 || !playActivity2.isInPictureInPictureMode()))) {
            playActivity2._ui_auto_hide();
        } else {
            // Otherwise hide the background; 8 is View.GONE.
            playActivity2._background.setVisibility(8);
        }
    }
}
