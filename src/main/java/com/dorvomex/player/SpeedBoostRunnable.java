/*
 * Switches the shared player to double speed and shows the speed indicator. This happens only if a
 * player exists and is playing when the runnable runs; otherwise nothing changes.
 */
package com.dorvomex.player;

import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

public class SpeedBoostRunnable implements Runnable {
    /**
     * This is the one-element array passed in by the creator. flag[0] becomes true only when the
     * boost is actually applied, so any holder of the same array can see whether it happened.
     */
    public final boolean[] flag;
    public final LinearLayout indicator;
    public final PlayerTouchListener holder;

    public SpeedBoostRunnable(PlayerTouchListener playerTouchListener,boolean[] zArr, LinearLayout linearLayout) {
        this.flag = zArr;
        this.indicator = linearLayout;
        this.holder = playerTouchListener;
    }

    @Override
    public final void run() {
        Player player = holder.host.owner.player;
        if (player != null && player.isPlaying()) {
            flag[0] = true;
            holder.host.owner.player.setPlaybackParameters(new PlaybackParameters(2.0f));
            indicator.setVisibility(View.VISIBLE);
        }
    }
}
