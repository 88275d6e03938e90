package unnamed;

import android.view.View;

import com.dorvomex.player.ReelFragmentActivity;
import com.dorvomex.player.ReelLoadCallback;

/** Ends a load on the UI thread: hides the spinners and shows the empty state if nothing is listed. */
public final class LoadingRunnable implements Runnable {
    public final ReelLoadCallback callback;
    public final int kind;

    public LoadingRunnable(ReelLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ReelFragmentActivity fragment = callback.activity;
        if (fragment.loadingBar != null) fragment.loadingBar.setVisibility(View.GONE);
        if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(false);
        fragment.updateEmptyState();
    }
}
