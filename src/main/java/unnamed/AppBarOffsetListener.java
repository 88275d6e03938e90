/*
 * Ties the header's opacity to how far the app bar has scrolled.
 */
package unnamed;

import com.dorvomex.player.ChannelFragmentActivity;
import com.google.android.material.appbar.AppBarLayout;

/** Fades the Channels header (title and slider) out as the app bar collapses. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ChannelFragmentActivity fragment;

    public AppBarOffsetListener(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // A zero range would divide by zero, and the header may not exist yet.
        if (fragment.headerLayout == null || range == 0) return;
        // Example: range 300, offset -150 gives alpha 0.5; fully collapsed at -300 gives 0.
        fragment.headerLayout.setAlpha(1f - Math.abs(verticalOffset) / (float) range);
    }
}
