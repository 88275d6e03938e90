/*
 * Click handler that closes the play screen: it runs _ui_auto_hide, finishes the activity, then
 * applies the platform fade-in and fade-out animations to that exit.
 */
package unnamed;

import android.view.View;

import com.dorvomex.player.PlayActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public CloseActivityClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._ui_auto_hide();
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
