package unnamed;

import android.view.View;

import com.dorvomex.player.TvHomeActivity;

/** A click on a sidebar item shows its section: Channels, Schedule or Settings. */
public class TvNavClickListener implements View.OnClickListener {
    public final TvHomeActivity activity;

    public TvNavClickListener(TvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectSection(view == activity.navScheduleItem ? TvHomeActivity.SECTION_SCHEDULE
                : view == activity.navSettingsItem ? TvHomeActivity.SECTION_SETTINGS
                : TvHomeActivity.SECTION_CHANNELS);
    }
}
