package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dorvomex.player.TvHomeActivity;

/** Remembers the last focused view of the content and narrows the sidebar when focus enters it. */
public class TvFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final TvHomeActivity activity;

    public TvFocusChangeListener(TvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (!TvHomeActivity.isDescendantOf(newFocus, activity.contentView)) return;
        activity.lastContentFocus = newFocus;
        if (activity.sidebarExpanded) {
            TvNavFocusListener.animateSidebar(activity, false);
        }
    }
}
