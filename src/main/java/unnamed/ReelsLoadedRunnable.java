/*
 * Posted with a fetched page of rows. It merges them into the fragment's list, records the page
 * number, clears both loading flags and indicators, and runs the current search again so the shown
 * rows match.
 */
package unnamed;

import android.view.View;

import com.dorvomex.player.ReelFragmentActivity;
import com.dorvomex.player.ReelLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a loaded page on the UI thread: page 1 replaces the items, later pages are appended. A
 * page of a superseded generation changes nothing.
 */
public final class ReelsLoadedRunnable implements Runnable {
    public final ReelLoadCallback callback;
    public final int requestId;
    public final int pageNum;
    public final ArrayList<HashMap<String, Object>> loaded;

    public ReelsLoadedRunnable(ReelLoadCallback callback, int requestId, int pageNum, ArrayList<HashMap<String, Object>> loaded) {
        this.callback = callback;
        this.requestId = requestId;
        this.pageNum = pageNum;
        this.loaded = loaded;
    }

    @Override
    public final void run() {
        ReelFragmentActivity fragment = callback.activity;
        // A requestId other than the fragment's current generation belongs to an older load.
        // Applying it would mix stale rows into the list.
        if (requestId != fragment.generation) return;
        if (pageNum == 1) fragment.items.clear();
        fragment.items.addAll(loaded);
        fragment.page = pageNum;
        fragment.loading = false;
        fragment.refreshing = false;
        if (fragment.loadingBar != null) fragment.loadingBar.setVisibility(View.GONE);
        if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(false);
        // Filtering through the search text keeps a query typed before the page arrived in force.
        // A missing search view counts as an empty query.
        fragment.filterItems(fragment.searchView != null ? fragment.searchView.getQuery().toString() : "");
    }
}
