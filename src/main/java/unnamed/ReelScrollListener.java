/*
 * Watches the series grid's scroll and asks for the page after the current one, with a retry count
 * of 0, once the grid reaches its bottom.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.ReelFragmentActivity;

/** Loads the next page once the series grid cannot scroll further down. */
public final class ReelScrollListener extends RecyclerView.OnScrollListener {
    public final ReelFragmentActivity fragment;

    public ReelScrollListener(ReelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Nothing is requested while a load runs, when no further page exists, or before any row
        // is shown.
        if (fragment.loading || !fragment.hasMore || fragment.items.isEmpty()) return;
        if (!recyclerView.canScrollVertically(1)) {
            fragment.loadPage(0, fragment.page + 1);
        }
    }
}
