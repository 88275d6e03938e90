/*
 * Run again on each player change. It reads the shared ExoPlayer's state and shows either the
 * spinner or the icon, never both.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

/**
 * The play button's look for the current player state: a spinner while buffering (or before the
 * first state), the play/pause icon otherwise; rewind and forward only for seekable streams.
 */
public class BufferingUiTask implements Runnable {
    public final PlayActivity activity;
    public final ImageView icon;
    public final ProgressBar spinner;
    public final View rewindButton;
    public final View forwardButton;

    public BufferingUiTask(PlayActivity activity, ImageView icon, ProgressBar spinner, View rewindButton, View forwardButton) {
        this.activity = activity;
        this.icon = icon;
        this.spinner = spinner;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
    }

    @Override
    public final void run() {
        ExoPlayer player = activity.exoPlayer;
        // With no player yet, the views keep their current look.
        if (player == null) return;
        int state = player.getPlaybackState();
        // Idle with no error is the state before the first prepare and counts as loading. Idle
        // with an error does not, so the icon shows. Ready and ended also show the icon.
        boolean loading = state == Player.STATE_BUFFERING || (state == Player.STATE_IDLE && player.getPlayerError() == null);
        if (spinner != null) spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (icon != null) icon.setVisibility(loading ? View.GONE : View.VISIBLE);
        // INVISIBLE instead of GONE keeps the buttons' space, so the controls row does not shift
        // for live streams.
        int seekable = player.isCurrentMediaItemSeekable() ? View.VISIBLE : View.INVISIBLE;
        if (rewindButton != null) rewindButton.setVisibility(seekable);
        if (forwardButton != null) forwardButton.setVisibility(seekable);
    }
}
