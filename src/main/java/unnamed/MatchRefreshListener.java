package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvomex.player.MatchFragmentActivity;

/** Pull-to-refresh on the Matches tab: reloads the match list with a fresh retry count. */
public class MatchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MatchFragmentActivity fragment;

    public MatchRefreshListener(MatchFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadMatches(0);
    }
}
