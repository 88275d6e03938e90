/*
 * Polls the shared player every 500 ms for one reel page. It updates that page's seek bar and time
 * labels, saves progress while playing, and moves to the next episode when playback ends. Each
 * instance belongs to one adapter index and reposts itself through the given handler. It stops
 * once its page is no longer current, the player is gone, or it has advanced to the next episode.
 */
package com.dorvomex.player;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import unnamed.HideErrorRunnable;

public class ProgressUpdater implements Runnable {

    public final EspActivity.ReelsAdapter owner;

    public final int           index;
    public final SeekBar       seekBar;
    public final TextView      positionText;
    public final TextView  durationText;
    public final PlayerView    playerView;
    public final View      itemView;
    public final Handler   handler;

    public ProgressUpdater(
            EspActivity.ReelsAdapter outer, int index, SeekBar seekBar,
            TextView  positionText, TextView  durationText,
            PlayerView    playerView, View itemView, Handler handler) {
        this.index        = index;
        this.seekBar      = seekBar;
        this.positionText = positionText;
        this.durationText = durationText;
        this.playerView   = playerView;
        this.itemView     = itemView;
        this.handler      = handler;
        this.owner        = outer;
    }

    @Override
    public final void run() {
        final EspActivity activity = owner.owner;

        // Returning without reposting ends this page's polling loop.
        if (index != activity.currentIndex || activity.player == null) return;

        long pos = activity.player.getCurrentPosition();
        long dur = activity.player.getDuration();

        if (activity.player.isPlaying() && dur > 0) {
            // The seek bar uses a 0 to 1000 scale, and multiplying before dividing keeps
            // precision. For example, 30000 ms into a 120000 ms episode gives 30000*1000/120000 =
            // 250.
            seekBar.setProgress((int)((pos * 1000L) / dur));
            long posSec = pos / 1000; if (posSec < 0) posSec = 0;
            long durSec = dur / 1000; if (durSec < 0) durSec = 0;
            // Hours appear only from 3600 seconds. For example, 3725 s prints as 1:02:05 and 125 s
            // prints as 02:05.
            String posStr = posSec >= 3600
                    ? String.format(Locale.US,"%d:%02d:%02d", posSec/3600,
                    (posSec%3600)/60, posSec%60)
                    : String.format(Locale.US,"%02d:%02d", posSec/60, posSec%60);
            positionText.setText(posStr);
            String durStr = durSec >= 3600
                    ? String.format(Locale.US,"%d:%02d:%02d", durSec/3600,
                    (durSec%3600)/60, durSec%60)
                    : String.format(Locale.US,"%02d:%02d", durSec/60, durSec%60);
            durationText.setText(durStr);
        }

        // It advances only when a next episode exists. On the last episode, the loop keeps
        // polling.
        if (activity.player.getPlaybackState() == Player.STATE_ENDED
                && activity.currentIndex < owner.episodes.size() - 1) {

            // After this increment, this updater's index no longer matches currentIndex, so it
            // returns and does not repost.
            activity.currentIndex++;
            int next = activity.currentIndex;

            activity.player.stop();
            // The player is stopped and detached from this page's view before the list scrolls to
            // the next page.
            playerView.setPlayer(null);

            if (activity.errorView != null)
                activity.runOnUiThread(new HideErrorRunnable(activity));

            activity.recyclerView.smoothScrollToPosition(next);

            // Rebinding every visible page lets them pick up the new currentIndex.
            if (itemView.getParent() instanceof RecyclerView)
                ((RecyclerView)itemView.getParent())
                        .getAdapter().notifyDataSetChanged();

            return;
        }

        // Progress is saved on each tick only while playing. The next tick is then scheduled on
        // the same handler.
        if (activity.player.isPlaying()) activity.saveProgress(false);
        handler.postDelayed(this, 500);
    }
}
