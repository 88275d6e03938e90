package unnamed;

import android.view.View;

import com.dorvomex.player.ChannelFragmentActivity;

/** Scrolls the chip row back to its start: the left edge, or the right edge in right-to-left. */
public class HeaderScrollRunnable implements Runnable {
    public final ChannelFragmentActivity fragment;

    public HeaderScrollRunnable(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.scrollView == null || fragment.categoryChips == null) return;
        boolean rtl = AppHelper.getLayoutDirection(fragment.scrollView.getContext()) == View.LAYOUT_DIRECTION_RTL;
        fragment.scrollView.scrollTo(rtl ? fragment.categoryChips.getWidth() : 0, 0);
    }
}
