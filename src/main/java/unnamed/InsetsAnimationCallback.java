/*
 * Keeps a host view moving with a window insets animation by translating it. onPrepare records the
 * view's screen Y before layout. onStart measures it again after layout and sets translationY to
 * the difference. onProgress passes the current insets and the running animations to the host, and
 * onEnd clears the translation. Each platform animation is paired with a CompatAnimation, which
 * stays in animationStates until its end.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends android.view.WindowInsetsAnimation.Callback {

    public final AnimationHost host;
    public final HashMap<WindowInsetsAnimation, CompatAnimation> animationStates = new HashMap<>();
    public List insetsAnimations;
    public ArrayList runningAnimations;

    public InsetsAnimationCallback(AnimationHost host) {
        // DISPATCH_MODE_STOP keeps the animation from being dispatched on to the view's children.
        super(DISPATCH_MODE_STOP);
        this.host = host;
    }

    /**
     * Returns the cached state for an animation or creates it. The delegate is only set on API 30
     * and above, and onProgress relies on it being set.
     */
    public final CompatAnimation stateFor(WindowInsetsAnimation animation) {
        HashMap states = this.animationStates;
        CompatAnimation compatAnimation = (CompatAnimation) states.get(animation);
        if (compatAnimation != null) {
            return compatAnimation;
        }
        compatAnimation = new CompatAnimation(0, null, 0L);
        if (Build.VERSION.SDK_INT >= 30) {
            compatAnimation.delegate = new PlatformAnimationDelegate(animation);
        }
        states.put(animation, compatAnimation);
        return compatAnimation;
    }

    @Override public final void onEnd(WindowInsetsAnimation animation) {
        stateFor(animation);
        View view = (View) this.host.view;
        view.setTranslationY(0.0F);
        // Removing the entry keeps the map from holding finished animations.
        animationStates.remove(animation);
    }

    @Override public final void onPrepare(WindowInsetsAnimation animation) {
        stateFor(animation);
        AnimationHost host = this.host;
        View view = (View) host.view;
        int[] screenLocation = (int[]) host.screenLocation;
        view.getLocationOnScreen(screenLocation);
        host.startY = screenLocation[1];
    }

    @Override public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        stateFor(animation);
        CompatInsets lower = CompatInsets.fromPlatform(bounds.getLowerBound());
        CompatInsets upper = CompatInsets.fromPlatform(bounds.getUpperBound());
        AnimationHost host = this.host;
        View view = (View) host.view;
        int[] screenLocation = (int[]) host.screenLocation;
        view.getLocationOnScreen(screenLocation);
        int screenY = screenLocation[1];
        // Example: startY 1800 and a post-layout screen Y of 1200 give translationY 600, which
        // keeps the view visually in place at the start.
        view.setTranslationY(host.translationY = host.startY - screenY);
        InsetsAnimationBounds.checkAvailable();
        return InsetsAnimationBounds.createBounds(lower.toPlatform(), upper.toPlatform());
    }

    @Override public final WindowInsets onProgress(WindowInsets insets, List list) {
        ArrayList runningAnimations = this.runningAnimations;
        if (runningAnimations == null) {
            // The list is built once. insetsAnimations is an unmodifiable view over
            // runningAnimations, so clearing and refilling runningAnimations changes what the host
            // sees.
            this.insetsAnimations = Collections.unmodifiableList(this.runningAnimations = new ArrayList(list.size()));
        } else {
            runningAnimations.clear();
        }
        // Walks the platform list from last to first, so the host gets the animations in reverse
        // order, each with its current fraction copied to the delegate.
        for (int i = list.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) list.get(i);
            CompatAnimation delegate = stateFor(animation);
            float fraction = animation.getFraction();
            delegate.delegate.setFraction(fraction);
            this.runningAnimations.add(delegate);
        }

        WindowInsetsCompat compat = WindowInsetsCompat.ofInsets(insets, null);
        List animations = this.insetsAnimations;
        AnimationHost host = this.host;
        host.applyInsets(compat, animations);
        return compat.toWindowInsets();
    }
}
