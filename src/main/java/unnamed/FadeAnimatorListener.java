/*
 * Listener for a fade on one view that also serves as a transition callback. On start it moves a
 * view with overlapping rendering onto a hardware layer and remembers doing so. On end it restores
 * the default layer type and, unless the animation ended in reverse, resets transition alpha to 1.
 * Pausing stores the current transition alpha in a view tag, and resuming clears that tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorvomex.player.R;

public final class FadeAnimatorListener extends AnimatorListenerAdapter implements TransitionCallback {
    public boolean layerChanged = false;
    public final View view;

    public FadeAnimatorListener(View view) {
        this.view = view;
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionPause() {
        View view = this.view;
        // Visibility 0 is View.VISIBLE, so a view that is invisible or gone is recorded with alpha
        // 0 instead of its transition alpha.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? ViewAlphaHelper.IMPL.getTransitionAlpha(view) : 0.0f));
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionEnd(SceneTransition transition) {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionCancel(SceneTransition transition) {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionResume() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionRestart(SceneTransition transition) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // A cancelled fade leaves the view fully opaque rather than at a partial alpha.
        ViewAlphaHelper.IMPL.setTransitionAlpha(this.view, 1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Layer type 0 is LAYER_TYPE_NONE and 2 is LAYER_TYPE_HARDWARE. Only a view with no layer
        // of its own is switched, so a view that already had a layer keeps it when the animation
        // ends.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (this.layerChanged) {
            this.view.setLayerType(0, null);
        }
        if (z) {
            return;
        }
        ViewAlphaHelper.IMPL.setTransitionAlpha(this.view, 1.0f);
    }
}
