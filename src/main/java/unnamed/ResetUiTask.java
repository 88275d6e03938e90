package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvomex.player.PlayActivity;
import com.dorvomex.player.R;

/**
 * Puts the player screen back to its loading look before a new stream loads: controls shown,
 * spinner in place of the play/pause icon, seek bar and times at zero.
 */
public class ResetUiTask implements Runnable {
    public final PlayActivity activity;

    public ResetUiTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity._background != null) {
            activity._background.setVisibility(View.VISIBLE);
        }
        ProgressBar spinner = activity._getOrCreateLoadingIndicator();
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
        ImageView icon = activity.findViewById(R.id.bt_off);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        SeekBar seekBar = activity.findViewById(R.id.seekbar1);
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
        TextView position = activity.findViewById(R.id.num1);
        TextView duration = activity.findViewById(R.id.num2);
        if (position != null) position.setText(ProgressTask.format(0L));
        if (duration != null) duration.setText(ProgressTask.format(0L));
    }
}
