package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvomex.player.ReelFragmentActivity;

/**
 * Once the search glass is laid out, starts the series grid (the refresh layout's list) below it;
 * the grid still scrolls under the glass.
 */
public final class LayoutRunnable implements Runnable {
    public final ReelFragmentActivity fragment;
    public final SwipeRefreshLayout swipeRefresh;
    public final float density;

    public LayoutRunnable(ReelFragmentActivity fragment, SwipeRefreshLayout swipeRefresh, float density) {
        this.fragment = fragment;
        this.swipeRefresh = swipeRefresh;
        this.density = density;
    }

    @Override
    public final void run() {
        if (fragment.searchGlass == null || fragment.recyclerView == null) return;
        int top = fragment.searchGlass.getBottom() + (int) (8 * density);
        RecyclerView list = fragment.recyclerView;
        list.setClipToPadding(false);
        list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
    }
}
