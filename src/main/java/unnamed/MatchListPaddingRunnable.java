package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvomex.player.MatchFragmentActivity;

/**
 * Posted on the Matches header glass: once it is laid out, the match list inside the refresh
 * layout starts below the glass and scrolls under it.
 */
public class MatchListPaddingRunnable implements Runnable {
    public final MatchFragmentActivity fragment;
    public final SwipeRefreshLayout swipeRefresh;
    public final float dp;

    public MatchListPaddingRunnable(MatchFragmentActivity fragment, SwipeRefreshLayout swipeRefresh, float dp) {
        this.fragment = fragment;
        this.swipeRefresh = swipeRefresh;
        this.dp = dp;
    }

    @Override
    public final void run() {
        RecyclerView list = fragment.recyclerView;
        if (list == null) return;
        int top = fragment.headGlass.getBottom() + (int) (8f * dp);
        list.setClipToPadding(false);
        list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
    }
}
