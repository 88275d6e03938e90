package unnamed;

import com.dorvomex.player.ChannelFragmentActivity;

/** After the grid is rebuilt, puts the slider back on the given page and redraws its dots. */
public class PageRestoreRunnable implements Runnable {
    public final ChannelFragmentActivity fragment;
    public final int index;

    public PageRestoreRunnable(ChannelFragmentActivity fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) return;
        fragment.viewPager.setCurrentItem(index, false);
        fragment.buildDots(fragment.pageList.size(), index);
    }
}
