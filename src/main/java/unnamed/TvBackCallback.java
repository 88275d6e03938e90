package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.dorvomex.player.TvHomeActivity;

/**
 * Back on the TV home: from the content it goes to the sidebar item of the current section, from
 * another section back to Channels, and from Channels in the sidebar it leaves.
 */
public class TvBackCallback extends OnBackPressedCallback {
    public final TvHomeActivity activity;

    public TvBackCallback(TvHomeActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        View item = activity.currentSection == TvHomeActivity.SECTION_SCHEDULE ? activity.navScheduleItem
                : activity.currentSection == TvHomeActivity.SECTION_SETTINGS ? activity.navSettingsItem
                : activity.navChannelsItem;
        if (!TvHomeActivity.isDescendantOf(activity.getCurrentFocus(), activity.sidebar) && item.requestFocus()) {
            return;
        }
        if (activity.currentSection != TvHomeActivity.SECTION_CHANNELS) {
            activity.selectSection(TvHomeActivity.SECTION_CHANNELS);
            activity.navChannelsItem.requestFocus();
            return;
        }
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
