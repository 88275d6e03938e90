package unnamed;

import com.dorvomex.player.ChannelFragmentActivity;

/** After a category change, brings the dimmed grid back to full alpha and scale at its top. */
public class ScrollToTopRunnable implements Runnable {
    public final ChannelFragmentActivity fragment;

    public ScrollToTopRunnable(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.channelList == null) return;
        fragment.channelList.scrollToPosition(0);
        fragment.channelList.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(180).start();
    }
}
