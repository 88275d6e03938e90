package unnamed;

import com.dorvomex.player.ChannelFragmentActivity;

/** Once the slider has its adapter, draws its dots for the current page. */
public class SetupPagerRunnable implements Runnable {
    public final ChannelFragmentActivity fragment;

    public SetupPagerRunnable(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) return;
        fragment.buildDots(fragment.pageList.size(), fragment.viewPager.getCurrentItem());
    }
}
