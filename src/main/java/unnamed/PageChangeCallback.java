/*
 * Redraws the slider's indicator dots each time ViewPager2 settles on a page.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvomex.player.ChannelFragmentActivity;

/** Moves the slider's selected dot with the page. */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ChannelFragmentActivity fragment;

    public PageChangeCallback(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // The dot count is read from pageList on every call, so a changed list gets the right
        // number of dots at the next selection.
        fragment.buildDots(fragment.pageList.size(), position);
    }
}
