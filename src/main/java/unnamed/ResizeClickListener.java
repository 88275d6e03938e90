/*
 * Click handler for the player's resize button. It calls _ui_auto_hide, reads the PlayerView's
 * current resize mode and sets the next one in the cycle.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.dorvomex.player.PlayActivity;

/** Steps the video's resize mode: fill, then fit, then zoom, then fill again. */
public class ResizeClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ResizeClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._ui_auto_hide();
        PlayerView playerView = activity._player;
        switch (playerView.getResizeMode()) {
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
            // Any other mode, such as fixed width, fixed height or zoom, lands on fill, so the
            // cycle closes from whatever mode the view starts in.
            default:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
        }
    }
}
