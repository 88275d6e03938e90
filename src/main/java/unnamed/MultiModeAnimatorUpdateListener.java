/*
 * One animator update listener serves two animations, chosen by mode. Mode 0 pushes the animated
 * elevation onto an app bar's background shape, and any other mode redraws the parent of a hosted
 * view. The types of target and shape depend on mode, so callers must pair them to match.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class MultiModeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final Object shape;

    public MultiModeAnimatorUpdateListener(Object target, Object shape, int mode) {
        this.mode = mode;
        this.target = target;
        this.shape = shape;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                AppBarLayout bar = (AppBarLayout) this.target;
                ElevationShapeDrawable bgShape = (ElevationShapeDrawable) this.shape;
                // The cast requires the animator to produce Float values; an animator built with
                // ValueAnimator.ofInt would throw ClassCastException here.
                float progress = (Float) animation.getAnimatedValue();
                int i = AppBarLayout.H;

                bgShape.setElevation(progress);

                // The bar's own drawable is updated only when it is the same shape type, so other
                // backgrounds keep their elevation.
                if (bar.D instanceof ElevationShapeDrawable) {
                    ((ElevationShapeDrawable) bar.D).setElevation(progress);
                }

                // notifyUpdate runs only when bar.z has an element, and at most once, because the
                // loop breaks after the first.
                for (Iterator iterator = bar.z.iterator(); iterator.hasNext(); ) {
                    iterator.next();
                    ListenerSupport.notifyUpdate();
                    break;
                }
                break;
            default:
                // Here target must be an AnimationOwner whose host is a ViewHost, and invalidating
                // the parent repaints the area the child draws into.
                View child = ((ViewHost) ((AnimationOwner) this.target).host).view;
                View parent = (View) child.getParent();
                parent.invalidate();
                break;
        }
    }
}
