/*
 * Click handler that restarts the activity's UI auto-hide and, when a player exists, seeks back 10
 * seconds, never below zero: from 6000 ms it seeks to 0, and from 25000 ms to 15000.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

public class RewindClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public RewindClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._ui_auto_hide();
        Player player = activity.exoPlayer;
        if (player != null) {
            activity.exoPlayer.seekTo(Math.max(0L, player.getCurrentPosition() - 10000L));
        }
    }
}
