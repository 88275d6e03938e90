package unnamed;

import com.dorvomex.player.ReelFragmentActivity;

/** After the search field is laid out: applies its text direction again and drops its focus. */
public final class SearchPostRunnable implements Runnable {
    public final ReelFragmentActivity fragment;

    public SearchPostRunnable(ReelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.searchView == null) return;
        fragment.fixSearchDirection();
        fragment.searchView.clearFocus();
    }
}
