package unnamed;

import android.view.View;

import com.dorvomex.player.TvHomeActivity;

/** A click on a sidebar item shows its section: Channels (0), Schedule (1) or Settings (2). */
public class TvNavClickListener implements View.OnClickListener {
    public final TvHomeActivity activity;

    public TvNavClickListener(TvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectSection(view == activity.navScheduleItem ? 1
                : view == activity.navSettingsItem ? 2
                : TvHomeActivity.SECTION_CHANNELS);
    }
}
