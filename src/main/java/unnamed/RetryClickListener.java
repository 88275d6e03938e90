package unnamed;

import android.view.View;

import com.dorvomex.player.EspActivity;

/**
 * Retry on the error view: hides it and prepares the current episode again. When the episode list
 * itself never arrived, the screen is built again, which requests the list again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final EspActivity activity;

    public RetryClickListener(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.errorView.setVisibility(View.GONE);
        if (activity.items.isEmpty()) {
            activity.recreate();
            return;
        }
        if (activity.player != null) {
            activity.player.prepare();
            activity.player.setPlayWhenReady(true);
        }
    }
}
