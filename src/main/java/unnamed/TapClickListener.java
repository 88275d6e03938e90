package unnamed;

import android.view.View;

import com.dorvomex.player.PlayActivity;

/** A tap on the video shows the control overlay again and re-arms its auto-hide. */
public class TapClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public TapClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._ui_auto_hide();
    }
}
