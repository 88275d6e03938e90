/*
 * Links the seek bar to PlayActivity's ExoPlayer and to the shared progress loop. target turns bar
 * progress into milliseconds. The touch callbacks stop progressTask during a drag, so it cannot
 * move the thumb back, and post it again 500 ms after release.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

/**
 * Seek bar of the player (0-1000 of the duration): while dragging, the position text follows the
 * thumb and the progress loop is paused; on release the player seeks there.
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayActivity activity;
    public final TextView positionText;

    public SeekListener(PlayActivity activity, TextView positionText) {
        this.activity = activity;
        this.positionText = positionText;
    }

    private long target(int progress) {
        ExoPlayer player = activity.exoPlayer;
        // With no player or an unknown duration there is no target, and callers leave the text and
        // the player unchanged.
        if (player == null || player.getDuration() == C.TIME_UNSET) return C.TIME_UNSET;
        // Multiplying before dividing keeps precision. For example, a duration of 600000 ms at
        // progress 250 gives 150000 ms, shown as 02:30.
        return player.getDuration() * progress / 1000L;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long position = target(progress);
        if (fromUser && position != C.TIME_UNSET) {
            positionText.setText(ProgressTask.format(position));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.hideHandler.removeCallbacks(activity.progressTask);
        activity._ui_auto_hide();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        long position = target(seekBar.getProgress());
        if (position != C.TIME_UNSET) {
            activity.exoPlayer.seekTo(position);
        }
        // The loop is posted again whether or not a seek happened.
        activity.hideHandler.postDelayed(activity.progressTask, 500L);
    }
}
