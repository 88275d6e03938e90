/*
 * Applies one fixed playback speed chosen from a bottom sheet: the player gets the new rate, the
 * speed label is rewritten through EspActivity.formatSpeed, and the sheet closes.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackParameters;

import com.dorvomex.player.EspActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the speed sheet: sets that speed, shows it on the speed chip, closes the sheet.
 */
public class SpeedOptionClickListener implements View.OnClickListener {
    public final EspActivity activity;
    public final float speed;
    public final BottomSheetDialog sheet;

    public SpeedOptionClickListener(EspActivity activity, float speed, BottomSheetDialog sheet) {
        this.activity = activity;
        this.speed = speed;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // Either view may be absent, so each step checks for null on its own, and the sheet is
        // dismissed even when there is no player.
        if (activity.player != null) {
            activity.player.setPlaybackParameters(new PlaybackParameters(speed));
        }
        if (activity.speedView != null) {
            activity.speedView.setText(EspActivity.formatSpeed(speed));
        }
        sheet.dismiss();
    }
}
