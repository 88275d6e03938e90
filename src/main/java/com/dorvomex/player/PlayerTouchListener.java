/*
 * Handles touches on the player for one reels item. A press held for 320 ms runs
 * `SpeedBoostRunnable`, and releasing afterwards sets the speed back to 1.0× and hides the
 * overlay. A short tap instead shows or hides the control bars and arms the auto-hide timer. The
 * start coordinates, the long-press flag and the runnable live in one-element arrays handed in by
 * the adapter, so they survive across events and are shared with the runnable.
 */
package com.dorvomex.player;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

public class PlayerTouchListener implements View.OnTouchListener {

    /**
     * One-element arrays, so the value written here is also visible to the adapter and to
     * `SpeedBoostRunnable`.
     */
    public final float[] touchStartX;
    public final float[] touchStartY;
    public final boolean[] longPressTriggered;
    public final Runnable[] longPressRunnables;
    public final LinearLayout speedOverlay;
    public final Handler longPressHandler;
    public final int touchSlop;
    public final LinearLayout controlsTop;
    public final LinearLayout controlsBottom;
    public final LinearLayout controlsRight;
    public final ImageView playPauseButton;
    public final Handler controlsHandler;
    public final Runnable hideControlsRunnable;
    public final EspActivity.ReelsAdapter host;

    public PlayerTouchListener(EspActivity.ReelsAdapter host, float[] touchStartX, float[] touchStartY,
                               boolean[] longPressTriggered, Runnable[] longPressRunnables,
                               LinearLayout speedOverlay, Handler longPressHandler, int touchSlop,
                               LinearLayout controlsTop, LinearLayout controlsBottom,
                               LinearLayout controlsRight, ImageView playPauseButton,
                               Handler controlsHandler, Runnable hideControlsRunnable) {
        this.host = host;
        this.touchStartX = touchStartX;
        this.touchStartY = touchStartY;
        this.longPressTriggered = longPressTriggered;
        this.longPressRunnables = longPressRunnables;
        this.speedOverlay = speedOverlay;
        this.longPressHandler = longPressHandler;
        this.touchSlop = touchSlop;
        this.controlsTop = controlsTop;
        this.controlsBottom = controlsBottom;
        this.controlsRight = controlsRight;
        this.playPauseButton = playPauseButton;
        this.controlsHandler = controlsHandler;
        this.hideControlsRunnable = hideControlsRunnable;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The masked action is checked first, so `performClick` runs on every release, including
        // ones that end a long press.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // The switch uses the unmasked action, so pointer-down and pointer-up events of extra
        // fingers match no case and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX[0] = event.getX();
                touchStartY[0] = event.getY();
                longPressTriggered[0] = false;
                longPressRunnables[0] = new SpeedBoostRunnable(this, longPressTriggered, speedOverlay);
                // A fresh runnable is stored each time so that the later `removeCallbacks` calls
                // cancel the one belonging to this gesture.
                longPressHandler.postDelayed(longPressRunnables[0], 320);
                return true;

            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - touchStartX[0]);
                float moveY = Math.abs(event.getY() - touchStartY[0]);
                // Only movement beyond twice the slop cancels the long press. With `touchSlop` 8,
                // a 12 px drift keeps the long press armed but is too far to count as a tap on
                // release.
                if (moveX > touchSlop * 2 || moveY > touchSlop * 2) {
                    longPressHandler.removeCallbacks(longPressRunnables[0]);
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pending boost is cancelled before anything else so it cannot fire after the
                // finger lifts.
                longPressHandler.removeCallbacks(longPressRunnables[0]);
                // A completed long press consumes the release and never toggles the controls.
                if (longPressTriggered[0]) {
                    if (host.owner.player != null) {
                        host.owner.player.setPlaybackParameters(
                                new PlaybackParameters(1.0f));
                    }
                    speedOverlay.setVisibility(View.GONE);
                    longPressTriggered[0] = false;
                    return true;
                }
                float deltaX = Math.abs(event.getX() - touchStartX[0]);
                float deltaY = Math.abs(event.getY() - touchStartY[0]);
                // `controlsTop` stands for the visibility of the whole set of controls.
                if (deltaX < touchSlop && deltaY < touchSlop) {
                    if (controlsTop.getVisibility() == View.VISIBLE) {
                        controlsTop.setVisibility(View.GONE);
                        controlsBottom.setVisibility(View.GONE);
                        controlsRight.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        controlsHandler.removeCallbacks(hideControlsRunnable);
                    } else {
                        controlsTop.setVisibility(View.VISIBLE);
                        controlsBottom.setVisibility(View.VISIBLE);
                        controlsRight.setVisibility(View.VISIBLE);
                        // The play/pause button is shown only when a player exists and is not
                        // buffering. Its icon reflects whether the player is playing at that
                        // moment.
                        if (host.owner.player != null && host.owner.player.getPlaybackState() != Player.STATE_BUFFERING) {
                            playPauseButton.setImageResource(
                                    host.owner.player.isPlaying() ? R.drawable.ic_pause_big : R.drawable.ic_play_big);
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                        // Removing the callback first leaves a single auto-hide pending, 3000 ms
                        // after the latest tap.
                        controlsHandler.removeCallbacks(hideControlsRunnable);
                        controlsHandler.postDelayed(hideControlsRunnable, 3000);
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
}
