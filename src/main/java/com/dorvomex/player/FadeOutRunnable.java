/*
 * Fades three overlay layouts of a reel page to transparent over 300 ms and hands clean-up to
 * HideViewsRunnable, which hides them and the icon and restores full opacity.
 */
package com.dorvomex.player;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class FadeOutRunnable implements Runnable {

    public FadeOutRunnable(EspActivity.ReelsAdapter reelsAdapter, final LinearLayout topLayout, final LinearLayout middleLayout, final LinearLayout bottomLayout, final ImageView iconView) {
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
        // The icon is not animated; it disappears only when the end action runs.
        topLayout.animate().alpha(0f).setDuration(300).start();
        middleLayout.animate().alpha(0f).setDuration(300).start();
        // Only the bottom fade carries the end action; all three fades share the same duration, so
        // the other layouts have also reached 0 by then.
        bottomLayout.animate().alpha(0f).setDuration(300).withEndAction(new HideViewsRunnable(FadeOutRunnable.this, topLayout, middleLayout, bottomLayout, iconView));
    }
}
