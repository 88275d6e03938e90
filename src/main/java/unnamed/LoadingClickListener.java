/*
 * Handles taps on the player's play/pause button by toggling playback of the activity's current
 * ExoPlayer.
 */
package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

/** The play/pause button of the player (it also holds the loading spinner). */
public class LoadingClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public LoadingClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs before the null check, so any tap restarts the controls' auto-hide even when no
        // player exists.
        activity._ui_auto_hide();
        ExoPlayer player = activity.exoPlayer;
        if (player == null) return;
        // isPlaying is false while buffering, so a tap during loading calls play rather than
        // pause.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }
}
