/*
 * Turns changes in a view's window insets into an animated transition. Each dispatch is compared
 * with the last insets seen. Once the view is laid out, any change in inset types builds an
 * InsetsAnimation and a 0-to-1 ValueAnimator, prepares dispatch, and defers the start to the
 * view's next pre-draw. Every path returns either the raw insets, when the listener tag is set on
 * the view, or the view's own onApplyWindowInsets result.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.dorvomex.player.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback insetsListener;
    /**
     * Baseline for the next comparison; null until root insets are available.
     */
    public InsetsSnapshot lastInsets;

    public WindowInsetsApplier(View view, InsetsAnimationCallback callback) {
        this.insetsListener = callback;
        WeakHashMap tagMap = ViewSupport.tagMap;
        InsetsSnapshot rootInsets = RootInsetsAccess.getRootInsets(view);
        // The builder matching the running API level (30 and up, 29, or lower) rebuilds the root
        // insets as the starting baseline.
        this.lastInsets = rootInsets != null ? ((Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(rootInsets) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderApi20(rootInsets)).build()) : null;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout, insets are only recorded and never animated.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsSnapshot.fromPlatform(windowInsets, view);
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        final InsetsSnapshot targetInsets = InsetsSnapshot.fromPlatform(windowInsets, view);
        InsetsImpl targetImpl = targetInsets.impl;
        InsetsSnapshot startInsets = this.lastInsets;
        if (startInsets == null) {
            WeakHashMap tagMap = ViewSupport.tagMap;
            startInsets = RootInsetsAccess.getRootInsets(view);
            this.lastInsets = startInsets;
        }
        // With no baseline at all, the new insets are adopted without any animation.
        if (startInsets == null) {
            this.lastInsets = targetInsets;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        InsetsAnimationCallback t = InsetsAnimationSupport.getCallback(view);
        // Insets identical to those the view's animation callback last dispatched start no new
        // animation.
        if (t != null && Objects.equals((WindowInsets) t.dispatchedInsets, windowInsets)) {
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        // Collect the inset types whose values changed
        int i = 0;
        // Each type is one bit from 1 to 256, and i gathers the bits of the types that changed;
        // e.g. a change in type 8 alone gives i = 8, and no change gives 0.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if (!targetImpl.getInsets(i2).equals(this.lastInsets.impl.getInsets(i2))) {
                i |= i2;
            }
        }
        if (i == 0) {
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        final InsetsSnapshot startingInsets = this.lastInsets;
        // A change in type 8 uses the show interpolator when its bottom grew (e.g. 0 to 800) and
        // the hide one when it shrank; all other changes use the default interpolator.
        Interpolator interpolator = (i & 8) != 0 ? targetImpl.getInsets(8).bottom > startingInsets.impl.getInsets(8).bottom ? InsetsAnimationSupport.SHOW_IME_INTERPOLATOR : InsetsAnimationSupport.HIDE_IME_INTERPOLATOR : InsetsAnimationSupport.DEFAULT_INTERPOLATOR;
        final InsetsAnimation animation = new InsetsAnimation(i, interpolator, 160L);
        animation.animationImpl.setFraction(0.0f);
        final ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.animationImpl.getDurationMillis());
        final EdgeInsets targetEdges = targetImpl.getInsets(i);
        final EdgeInsets startEdges = startingInsets.impl.getInsets(i);
        // Per-edge bounds span the start and target values of all changed types, e.g. bottoms of 0
        // and 800 give a minimum of 0 and a maximum of 800.
        final EdgeInsets minimum = EdgeInsets.of(Math.min(targetEdges.left, startEdges.left), Math.min(targetEdges.top, startEdges.top), Math.min(targetEdges.right, startEdges.right), Math.min(targetEdges.bottom, startEdges.bottom));
        final EdgeInsets maximum = EdgeInsets.of(Math.max(targetEdges.left, startEdges.left), Math.max(targetEdges.top, startEdges.top), Math.max(targetEdges.right, startEdges.right), Math.max(targetEdges.bottom, startEdges.bottom));
        final ValuePair bounds = new ValuePair(minimum, maximum, 14);
        InsetsAnimationSupport.dispatchPrepare(view, windowInsets, false);
        duration.addUpdateListener(new InsetsAnimationListener(animation, targetInsets, startingInsets, i, view));
        duration.addListener(new AnimatorListenerBridge(animation, view, 2));
        PreDrawOnce.add(view, new StartAnimationTask(view, animation, bounds, duration));
        // The baseline jumps to the target at once, so the next dispatch is compared with the end
        // state rather than intermediate values.
        this.lastInsets = targetInsets;
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
    }
}
