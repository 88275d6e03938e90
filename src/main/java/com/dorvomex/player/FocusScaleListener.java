/*
 * Enlarges a view by 3% and raises its elevation to 6 while it is focused, animating the scale
 * over 120 ms, and restores both when focus leaves.
 */
package com.dorvomex.player;

import android.view.View;

public class FocusScaleListener implements View.OnFocusChangeListener {
    public FocusScaleListener(TvChannelsFragment.ChannelAdapter channelAdapter) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Cancelling first stops a half-finished animation from the previous focus change from
        // fighting the new one.
        view.animate().cancel();
        view.animate().scaleX(hasFocus ? 1.03f : 1f).scaleY(hasFocus ? 1.03f : 1f).setDuration(120).start();
        view.setElevation(hasFocus ? 6f : 0f);
    }
}
