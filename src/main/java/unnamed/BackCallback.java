package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dorvomex.player.EspActivity;

/**
 * Back on the episodes screen: the progress is saved, then the screen closes.
 */
public class BackCallback extends OnBackPressedCallback {
    public final EspActivity activity;

    public BackCallback(EspActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.saveProgress(true);
        activity.finish();
    }
}
