/*
 * Toggles playback of the EspActivity player from a reel page and keeps the big play/pause icon
 * and its delayed hide task in step with that state.
 */
package com.dorvomex.player;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class PlayPauseClickListener implements View.OnClickListener {

    public PlayPauseClickListener(EspActivity.ReelsAdapter reelsAdapter, ImageView imageView, Handler handler, Runnable runnable) {
        playIcon = imageView;
        this.handler = handler;
        hideTask = runnable;
        this.owner = reelsAdapter;
    }

    public final ImageView playIcon;
    public final Handler handler;
    public final Runnable hideTask;
    public final EspActivity.ReelsAdapter owner;
    @Override
    public final void onClick(View v) {
        EspActivity espActivity = owner.owner;
        androidx.media3.common.Player player = espActivity.player;
        // With no player yet, the tap does nothing, not even an icon change.
        if (player == null) return;
        // A requested play counts as playing, so a tap while buffering pauses.
        if (player.getPlayWhenReady()) {
            espActivity.player.pause();
            playIcon.setImageResource(R.drawable.ic_play_big);
            playIcon.setVisibility(View.VISIBLE);
            // While paused the icon stays on screen, so any pending hide is cancelled.
            handler.removeCallbacks(hideTask);
        } else {
            espActivity.player.play();
            playIcon.setImageResource(R.drawable.ic_pause_big);
            // Removing first leaves at most one pending hide, so repeated taps restart the 3000 ms
            // countdown instead of stacking.
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 3000);
        }
    }
}
