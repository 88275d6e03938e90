package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorvomex.player.PlayActivity;
import com.dorvomex.player.R;

/** Ends the loading look of the play button: the spinner goes, the play/pause icon comes back. */
public class HideLoadingTask implements Runnable {
    public final PlayActivity activity;

    public HideLoadingTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProgressBar spinner = activity._getOrCreateLoadingIndicator();
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
        ImageView icon = activity.findViewById(R.id.bt_off);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
    }
}
