/*
 * Back-press handler that finishes the held WebActivity and replaces its exit animation with the
 * platform fade-in/fade-out pair; enabled is passed straight to OnBackPressedCallback.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dorvomex.player.WebActivity;

public class BackPressCallback extends OnBackPressedCallback {
    public final WebActivity activity;

    public BackPressCallback(WebActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
