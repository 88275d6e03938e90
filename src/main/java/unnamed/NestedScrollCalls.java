/*
 * Each method passes its arguments unchanged to the matching ViewParent callback and returns that
 * callback's result, if it has one.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Static wrappers around the nested scrolling callbacks of {@link ViewParent}.
 */
public abstract class NestedScrollCalls {
    public static boolean dispatchNestedFling(
            ViewParent viewParent,
            View target,
            float velocityX,
            float velocityY,
            boolean consumed) {
        // Returns true when the parent consumed the fling. The consumed argument tells the parent
        // whether the child already flung.
        return viewParent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean dispatchNestedPreFling(
            ViewParent viewParent, View target, float velocityX, float velocityY) {
        // True means the parent consumed the fling and the child should not fling itself.
        return viewParent.onNestedPreFling(target, velocityX, velocityY);
    }

    public static void dispatchNestedPreScroll(
            ViewParent viewParent, View target, int dx, int dy, int[] consumed) {
        // The parent reports what it used by writing consumed[0] for x and consumed[1] for y, so
        // the array needs at least two slots.
        viewParent.onNestedPreScroll(target, dx, dy, consumed);
    }

    public static void dispatchNestedScroll(
            ViewParent viewParent,
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed) {
        viewParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static boolean requestStartNestedScroll(
            ViewParent viewParent, View child, View target, int nestedScrollAxes) {
        // Only after this returns true should notifyNestedScrollAccepted follow; stopNestedScroll
        // ends the sequence.
        return viewParent.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public static void notifyNestedScrollAccepted(
            ViewParent viewParent, View child, View target, int axes) {
        viewParent.onNestedScrollAccepted(child, target, axes);
    }

    public static void stopNestedScroll(ViewParent viewParent, View target) {
        viewParent.onStopNestedScroll(target);
    }
}
