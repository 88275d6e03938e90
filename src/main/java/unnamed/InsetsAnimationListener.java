/*
 * On each ValueAnimator frame, steps the controller's animation state to the animator's fraction.
 * It then builds insets between the start and end snapshots for the types in typeMask. The result
 * is dispatched as progress to the view, with the controller as the only running animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CompatAnimation controller;
    public final InsetsSnapshot endInsets;
    public final int typeMask;
    public final View view;
    public final InsetsSnapshot startInsets;

    public InsetsAnimationListener(CompatAnimation compatAnimation, InsetsSnapshot startInsets, InsetsSnapshot endInsets, int typeMask, View view) {
        this.controller = compatAnimation;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The blend below uses the state's interpolated fraction, not the raw animator fraction.
        AnimationState state = this.controller.delegate;
        float f = animatedFraction;
        state.setFraction(f);
        float fraction = state.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationDispatcher.interpolator;
        InsetsSnapshot start = this.startInsets;
        // The builder is seeded with the start insets and chosen by API level: 30 and up, 29, or
        // older.
        InsetsBuilder builder = Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(start) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29(start) : new InsetsBuilderLegacy(start);
        // Visits the nine single-bit type masks 1, 2, 4 … 256. Types outside typeMask keep their
        // start insets.
        for (int i = 1; i <= 256; i <<= 1) {
            boolean inMask = (this.typeMask & i) != 0;
            InsetsImpl startImpl = start.impl;
            if (!inMask) {
                builder.setInsets(i, startImpl.getInsets(i));
            } else {
                // Interpolate between the start and end insets of this type
                InsetValues from = this.endInsets.impl.getInsets(i);
                InsetValues to = startImpl.getInsets(i);
                // At fraction 1 the remaining share is 0, so the result equals the end insets; at
                // fraction 0 the whole difference is taken back, giving the start insets.
                float remaining = 1.0f - fraction;
                // Insets the end by the remaining share of the difference back to the start,
                // adding 0.5 before truncating. Example: left goes 0 to 100 at fraction 0.25,
                // giving (100 − 0) × 0.75 + 0.5 = 75.5, cast to 75, so left is 100 − 75 = 25.
                builder.setInsets(i, InsetsSnapshot.insetBy(from, (int) ((from.left - to.left) * remaining + 0.5), (int) ((from.top - to.top) * remaining + 0.5), (int) ((from.right - to.right) * remaining + 0.5), (int) ((from.bottom - to.bottom) * remaining + 0.5)));
            }
        }
        InsetsSnapshot result = builder.build();
        InsetsAnimationDispatcher.dispatchProgress(this.view, result, Collections.singletonList(this.controller));
    }
}
