/*
 * Lets the user scrub one reel page's seek bar, mapping its 0 to 1000 position onto the episode's
 * duration. While the thumb is held, the given hide callback is paused.
 */
package com.dorvomex.player;

import android.os.Handler;
import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EspActivity.ReelsAdapter owner;

    public final int      index;
    public final Handler  handler;
    public final Runnable hideCallback;

    public SeekBarListener(
            EspActivity.ReelsAdapter outer, int index,
            Handler handler, Runnable hideCallback) {
        this.index        = index;
        this.handler      = handler;
        this.hideCallback = hideCallback;
        this.owner        = outer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        final EspActivity activity = owner.owner;
        // Only the current page's bar seeks the shared player. For example, 500 on a 90000 ms
        // episode seeks to 45000 ms. An unknown or zero duration is ignored.
        if (activity.player != null && index == activity.currentIndex) {
            long dur = activity.player.getDuration();
            if (dur > 0) activity.player.seekTo((dur * progress) / 1000L);
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {
        // Removing the pending hide keeps the controls on screen while dragging. On release, the
        // callback is posted again to run on the handler's next turn.
        handler.removeCallbacks(hideCallback);
    }

    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        handler.post(hideCallback);
    }
}
