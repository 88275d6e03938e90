/*
 * Click handler that shows the quality selection dialog for the activity's current player. It
 * shows a short message instead when there is no player or when showing the dialog fails.
 */
package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;
import com.dorvomex.player.QualityDialog;

/**
 * Handles click events for the quality button to show the quality selection dialog.
 */
public class QualityDialogClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public QualityDialogClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // This runs before the null check, so the auto-hide happens even when no dialog can be
            // shown.
            activity._ui_auto_hide();
            ExoPlayer player = activity.exoPlayer;
            if (player != null) {
                // The tag lets the fragment manager identify this dialog instance.
                new QualityDialog(player).show(activity.getSupportFragmentManager(), "QualityDialogTag");
            } else {
                AdsInitializer.showMessage(activity.getApplicationContext(), "Player not initialized");
            }
        } catch (Exception e) {
            // Any exception from the steps above, including the auto-hide call, is shown with its
            // text instead of propagating to the click dispatcher.
            AdsInitializer.showMessage(activity.getApplicationContext(),
                    "حدث خطأ عند عرض الإعدادات: " + e.toString());
        }
    }
}
