/* Stand-in for the LiquidGlass library's LiquidGlassView (not served here): a plain FrameLayout. */
package com.qmdeve.liquidglass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LiquidGlassView extends FrameLayout {
    public LiquidGlassView(Context context) {
        super(context);
    }

    public LiquidGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
