/*
 * Asks the Channels fragment to recompute its grid whenever the listened view's width changes.
 */
package unnamed;

import android.view.View;

import com.dorvomex.player.ChannelFragmentActivity;

/** Recomputes the Channels grid when the tab's width changes. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChannelFragmentActivity fragment;

    public LayoutChangeListener(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width counts: 0..720 becoming 0..1080 triggers updateLayout, while a move to
        // 100..820 or a height-only change does not.
        if (right - left != oldRight - oldLeft) {
            fragment.updateLayout();
        }
    }
}
