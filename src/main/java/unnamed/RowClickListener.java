package unnamed;

import android.view.View;

import com.dorvomex.player.TvSettingsFragment;

/** A click on a TV settings row runs the row's action. */
public class RowClickListener implements View.OnClickListener {
    public final TvSettingsFragment fragment;
    public final Runnable action;

    public RowClickListener(TvSettingsFragment fragment, Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.run();
    }
}
