/*
 * LinearLayout layout parameters that also carry per-child animation data: an animation object, an
 * interpolator and an integer position. These fields are public and no constructor sets them. Each
 * constructor only forwards to the matching LinearLayout.LayoutParams constructor, so width,
 * height, weight and margins behave exactly as in the base class.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLinearLayoutParams extends LinearLayout.LayoutParams {
    public ToStringNode animation;
    public Interpolator interpolator;
    public int position;

    public AnimatedLinearLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public AnimatedLinearLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedLinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnimatedLinearLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public AnimatedLinearLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
