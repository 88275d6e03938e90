/*
 * Receives the picture-in-picture window's play/pause broadcast, toggles the activity's ExoPlayer
 * and refreshes the window's actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

/** The play/pause action of the picture-in-picture window. */
public class PipActionReceiver extends BroadcastReceiver {
    public final PlayActivity activity;

    public PipActionReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions reaching this receiver are ignored.
        if (!"com.dorvomex.player.PIP_PLAY_PAUSE".equals(intent.getAction())) return;
        ExoPlayer player = activity.exoPlayer;
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        // Runs after the toggle so the refreshed actions match the new playing state; with no
        // player, nothing is refreshed.
        activity._updatePipActions();
    }
}
