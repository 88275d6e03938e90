/*
 * Runnable that performs one of three jobs chosen by kind. Kind 0 steps a header fling each
 * animation frame and settles the app bar when the fling ends. Kind 1 runs a ResultTask and posts
 * the result to a Handler. Kind 2 starts an insets animation after dispatching its start.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.WeakHashMap;

public final class WorkRunnable implements Runnable {
    // Selects which of the three tasks this runnable performs.
    public final int kind;
    /**
     * The meaning of each slot depends on kind: kind 0 holds view, layout and behavior; kind 1
     * holds consumer, task and handler; kind 2 holds view, bounds and animator.
     */
    public Object first;
    public Object second;
    public Object third;

    public WorkRunnable(HeaderScrollBehavior behavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 0;
        this.third = behavior;
        this.second = coordinatorLayout;
        this.first = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CoordinatorLayout coordinatorLayout;

                HeaderScrollBehavior behavior = (HeaderScrollBehavior)this.third;
                View view = (View)this.first;
                // A null view or scroller ends the run without reposting, which stops the fling
                // loop.
                if (view == null) {
                    return;
                }
                OverScroller overScroller = behavior.scroller;
                if (overScroller == null) {
                    return;
                }
                // Keep moving the header while the fling runs, then settle the app bar.
                if (overScroller.computeScrollOffset()) {
                    behavior.setHeaderOffset(coordinatorLayout = (CoordinatorLayout)this.second, view, behavior.scroller.getCurrY());
                    WeakHashMap weakHashMap = ViewRegistry.tags;
                    // Reposting this runnable on the next animation frame continues the loop until
                    // computeScrollOffset returns false.
                    view.postOnAnimation((Runnable)this);
                    return;
                }
                ((AppBarLayout.BaseBehavior)behavior).F(coordinatorLayout = (CoordinatorLayout)this.second, (AppBarLayout)view);
                // The lift check runs only when the view's t flag is set.
                if (!((AppBarLayout)view).t) return;
                boolean lift = ((AppBarLayout)view).g(AppBarLayout.BaseBehavior.C((CoordinatorLayout)coordinatorLayout));
                ((AppBarLayout)view).f(lift);
                return;
            }
            case 1: {
                Object result = null;
                try {
                    // An exception from the task is swallowed, so the consumer receives null as
                    // the result.
                    result = ((ResultTask)this.second).call();
                }
                catch (Exception exception) {}
                // The result is delivered on the Handler's thread, not on the thread that ran the
                // task.
                ResultConsumer consumer = (ResultConsumer)this.first;
                ((Handler)this.third).post((Runnable)new DispatchRunnable(consumer, result, 10));
                return;
            }
        }
        // The start is dispatched before the animator starts, so listeners see the animation's
        // bounds before its first frame.
        InsetsAnimationDispatcher.dispatchStart((View)this.first, (AnimationBounds)this.second);
        ((ValueAnimator)this.third).start();
    }

    public WorkRunnable() {
        // Leaves all three slots null.
        this.kind = 1;
    }

    public WorkRunnable(View view, CompatAnimation compatAnimation, AnimationBounds bounds, ValueAnimator valueAnimator) {
        this.kind = 2;
        this.first = view;
        this.second = bounds;
        this.third = valueAnimator;
    }
}
