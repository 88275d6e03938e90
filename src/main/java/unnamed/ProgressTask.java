package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

import java.util.Locale;

/**
 * Every 500 ms: the position and duration texts and the seek bar (0-1000 of the duration, the
 * buffered part as secondary progress). A stream without a known duration keeps the bar at 0.
 */
public class ProgressTask implements Runnable {
    public final PlayActivity activity;
    public final TextView positionText;
    public final TextView durationText;
    public final SeekBar seekBar;

    public ProgressTask(PlayActivity activity, TextView positionText, TextView durationText, SeekBar seekBar) {
        this.activity = activity;
        this.positionText = positionText;
        this.durationText = durationText;
        this.seekBar = seekBar;
    }

    /** mm:ss, or h:mm:ss from one hour on. */
    public static String format(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        long h = seconds / 3600L, m = (seconds % 3600L) / 60L, s = seconds % 60L;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    @Override
    public final void run() {
        ExoPlayer player = activity.exoPlayer;
        if (player != null) {
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            positionText.setText(format(position));
            if (duration != C.TIME_UNSET && duration > 0) {
                durationText.setText(format(duration));
                seekBar.setProgress((int) (position * 1000L / duration));
                seekBar.setSecondaryProgress((int) (player.getBufferedPosition() * 1000L / duration));
            }
        }
        activity.hideHandler.postDelayed(this, 500L);
    }
}
