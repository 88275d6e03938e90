package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.dorvomex.player.PlayActivity;

/**
 * Error recovery:
 * 1. Behind live window, or any error once loaded -> seek to the default position and prepare again.
 * 2. Parsing failure on the pending URL -> load the original link again, without the redirect check.
 * 3. Errors other than the listed HTTP and parsing ones -> up to 3 retries.
 * 4. Otherwise the error name is shown.
 * Playback that ends is restarted from the default position.
 */
public class PlayerErrorListener implements Player.Listener {

    public final PlayActivity activity;

    public PlayerErrorListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        // Without a player there is nothing to recover.
        if (activity.exoPlayer == null) return;
        final int errorCode = error.errorCode;

        // Behind live window
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            activity.exoPlayer.seekToDefaultPosition();
            activity.exoPlayer.prepare();
            return;
        }

        // Once loaded, every remaining error restarts from the default position. It does not count
        // toward loadAttempts.
        if (activity.isloaded) {
            activity.exoPlayer.seekToDefaultPosition();
            activity.exoPlayer.prepare();
            return;
        }

        // Parsing failure on the pending URL: load the original link again; the failed URL then plays
        // without the redirect check (PlayActivity skips it for _last_failed_url).
        if (activity._pending_retry_url != null && activity._pending_retry_url.equals(activity._stream_url) &&
            (errorCode >= PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED &&
             errorCode <= PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED)) {
            // Cleared so this branch is not taken again for the same URL until pendingUrl is set
            // anew.
            activity._pending_retry_url = null;
            activity._last_failed_url = activity._stream_url;
            final String originalUrl = activity._last_url;
            // Posted so that the new load runs after this listener callback returns.
            new Handler(Looper.getMainLooper()).post(() -> activity.loadStream(originalUrl, activity._user_agent, activity._referer, activity._origin, activity._cookie, activity._drm_multi, activity._stream_type));
            return;
        }

        // Retry on other errors
        if (errorCode != PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS &&
            errorCode != PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND &&
            errorCode != PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE &&
            errorCode != PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED &&
            errorCode != PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED &&
            errorCode != PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED &&
            errorCode != PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED &&
            errorCode != PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED &&
            activity._times < 3) {
            // Caps retries at 3: attempts 0, 1 and 2 retry, and at 3 the error is shown. The count
            // is not reset here.
            activity._times++;
            activity.exoPlayer.prepare();
            return;
        }

        // Fatal error
        activity._show_error_controls(error.getErrorCodeName());
    }

    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        // Ended playback loops: it restarts from the default position and plays again.
        if (activity.exoPlayer == null || playbackState != Player.STATE_ENDED) return;
        activity.exoPlayer.seekToDefaultPosition();
        activity.exoPlayer.prepare();
        activity.exoPlayer.play();
    }
}
