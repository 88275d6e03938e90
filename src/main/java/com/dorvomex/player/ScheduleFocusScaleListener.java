/*
 * Enlarges a focused schedule row to 1.03× over 120 ms and raises its elevation to 14. Losing
 * focus restores scale 1.0 and elevation 0; the adapter argument is not kept.
 */
package com.dorvomex.player;

import android.view.View;

public class ScheduleFocusScaleListener implements View.OnFocusChangeListener {

    public ScheduleFocusScaleListener(TvScheduleFragment.MatchAdapter host) {
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Cancelling the running animation first stops quick focus changes from stacking scale
        // animations.
        v.animate().cancel();
        v.animate().scaleX(hasFocus ? 1.03f : 1.0f).scaleY(hasFocus ? 1.03f : 1.0f).setDuration(120).start();
        v.setElevation(hasFocus ? 14f : 0f);
    }
}
