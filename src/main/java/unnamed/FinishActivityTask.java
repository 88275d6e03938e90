/*
 * Back-press callback that closes the player activity with a fade-in and fade-out transition
 * instead of the default back behaviour.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dorvomex.player.PlayActivity;

/**
 * A task that finishes the hosting Activity.
 */
public class FinishActivityTask extends OnBackPressedCallback {
    public final PlayActivity activity;

    public FinishActivityTask(PlayActivity activity, boolean shouldRunOnMain) {
        // The flag is passed to OnBackPressedCallback as the callback's initial enabled state.
        super(shouldRunOnMain);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
