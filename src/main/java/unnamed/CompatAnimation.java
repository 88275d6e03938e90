/*
 * Picks the insets-animation implementation once, at construction: API 30 and above wraps a
 * platform animation built from the three arguments, and older releases use a legacy
 * implementation given the same values.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class CompatAnimation {
    public AnimationImpl delegate;

    public CompatAnimation(int i, Interpolator interpolator, long j) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.delegate = new PlatformAnimationImpl(InsetsAnimations.create(i, interpolator, j));
        } else {
            this.delegate = new LegacyAnimationImpl(i, interpolator, j);
        }
    }
}
