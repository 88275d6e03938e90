/*
 * Supplies a view's outline as a rounded rectangle that covers the view's current size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a view (the picker's poster) to a rectangle with 12 dp corners. */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final Activity activity;
    public final float density;

    public RoundedOutlineProvider(Activity activity, float density) {
        this.activity = activity;
        this.density = density;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The radius is 12 dp turned into pixels by the density passed in. For example, a density
        // of 2.0 gives 24 px corners.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 12.0f * density);
    }
}
