package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.EspActivity;

/**
 * When a scroll settles on another page, the progress of the page left is saved, the page becomes
 * current (the rebind moves the shared player there) and the one after it is prefetched.
 */
public class PageScrollListener extends RecyclerView.OnScrollListener {
    public final EspActivity activity;
    public final PagerSnapHelper snapHelper;

    public PageScrollListener(EspActivity activity, PagerSnapHelper snapHelper) {
        this.activity = activity;
        this.snapHelper = snapHelper;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) return;
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView == null) return;
        int position = recyclerView.getLayoutManager().getPosition(snapView);
        if (position == RecyclerView.NO_POSITION || position == activity.currentIndex) return;
        activity.saveProgress(true);
        activity.currentIndex = position;
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        activity.prefetch(position + 1);
        activity.resolveSources();
    }
}
