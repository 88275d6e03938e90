/*
 * Cancels the wrapped animation when the observed state becomes 5 and ignores view changes, so the
 * animation runs only until that state is reached.
 */
package unnamed;

import android.view.View;

public final class AnimationStateListener
extends StateCallback {
    public final CancellableAnimation animation;

    public AnimationStateListener(CancellableAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onViewChanged(View view) {
    }

    @Override
    public final void onStateChanged(int state, View view) {
        // Any state other than 5 leaves the animation running.
        if (state != 5) return;
        CancellableAnimation animation = this.animation;
        animation.cancel();
    }
}
