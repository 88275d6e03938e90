/*
 * Handles a click by opening the system Cast settings screen when the device has an activity for
 * it. Otherwise it shows a short toast and opens the general Settings screen instead, if that
 * resolves.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;

import com.dorvomex.player.PlayActivity;

/**
 * On a click, shows the Google Cast settings screen, depending on the device.
 */
public class CastSettingsClickListener implements android.view.View.OnClickListener {

    public final PlayActivity activity;

    public CastSettingsClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._ui_auto_hide();
        android.content.Intent castSettings = new android.content.Intent(Settings.ACTION_CAST_SETTINGS);
        // resolveActivity returns null when no installed activity handles the intent, so the start
        // call is skipped rather than throwing ActivityNotFoundException; both branches use
        // request code 0.
        if (castSettings.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(castSettings, 0);
        } else {
            android.widget.Toast.makeText(activity, "إعدادات الإرسال غير متوفرة على هذا الجهاز.", android.widget.Toast.LENGTH_SHORT).show();
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 0);
            }
        }
    }
}
