/*
 * End action of FadeOutRunnable: hides the three layouts and the icon, and puts the layouts' alpha
 * back to 1.
 */
package com.dorvomex.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HideViewsRunnable implements Runnable {

    public HideViewsRunnable(FadeOutRunnable fadeOutRunnable, final LinearLayout topLayout, final LinearLayout middleLayout, final LinearLayout bottomLayout, final ImageView iconView) {
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
    }

    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final ImageView iconView;
    @Override
    public final void run() {
        topLayout.setVisibility(View.GONE);
        middleLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Alpha is reset only after the views are GONE, so they don't flash back at full opacity,
        // and the next time they are made visible they appear opaque instead of staying at 0.
        topLayout.setAlpha(1f);
        middleLayout.setAlpha(1f);
        bottomLayout.setAlpha(1f);

        iconView.setVisibility(View.GONE);
    }
}
