/*
 * Attached to a splash view, it does nothing on attach. On detach it cancels every animator in the
 * list, so looping animations stop together with the view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.dorvomex.player.SplashActivity;

import java.util.ArrayList;

/** Cancels the splash's looping animators once their view leaves the window. */
public class AnimatorDetachListener implements View.OnAttachStateChangeListener {
    public final SplashActivity activity;
    /**
     * Raw list; each element is cast to Animator, and any other type throws ClassCastException.
     */
    public final ArrayList animators;

    public AnimatorDetachListener(SplashActivity activity, ArrayList animators) {
        this.activity = activity;
        this.animators = animators;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        for (Object animator : animators) {
            ((Animator) animator).cancel();
        }
    }
}
