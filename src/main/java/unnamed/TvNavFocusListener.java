/*
 * Widens the TV sidebar when one of its items gains focus. animateSidebar is shared with the
 * global focus listener, which narrows the sidebar. It keeps at most one animator on the activity
 * and records the target state in sidebarExpanded before animating.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.player.TvHomeActivity;

/** A focused sidebar item widens the sidebar and shows the labels. */
public class TvNavFocusListener implements View.OnFocusChangeListener {
    public final TvHomeActivity activity;

    public TvNavFocusListener(TvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // An animation starts only when an item gains focus while the sidebar is narrow, so moving
        // between items of a wide sidebar does nothing.
        if (hasFocus && !activity.sidebarExpanded) {
            animateSidebar(activity, true);
        }
    }

    /** Animates the sidebar width to the wide or the narrow size; labels show only when wide. */
    public static void animateSidebar(TvHomeActivity activity, boolean expand) {
        activity.sidebarExpanded = expand;
        // A running animation is cancelled so that two animators never write the width in turn;
        // the new one starts from the current width, even a width left partway through.
        if (activity.sidebarAnimator != null) activity.sidebarAnimator.cancel();
        View sidebar = activity.sidebar;
        ValueAnimator animator = ValueAnimator.ofInt(sidebar.getWidth(),
                expand ? activity.sidebarWidth : activity.sidebarCollapsedWidth);
        animator.setDuration(180);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = sidebar.getLayoutParams();
            lp.width = (Integer) a.getAnimatedValue();
            sidebar.setLayoutParams(lp);
        });
        activity.sidebarAnimator = animator;
        // Labels are hidden before the narrowing starts and shown as soon as the widening starts.
        if (!expand) activity.setLabelsVisible(false);
        animator.start();
        if (expand) activity.setLabelsVisible(true);
    }
}
