package unnamed;

import android.view.View;

import com.dorvomex.player.PlayActivity;

/**
 * При нажатии показывает окно настроек Google Cast,
 * в зависимости от устройства
 */
public class CastSettingsClickListener implements android.view.View.OnClickListener {

    public final PlayActivity activity;

    public CastSettingsClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayActivity activity = this.activity;
        // Controls are scheduled to hide before another screen opens.
        activity._ui_auto_hide();
        // Opens Cast settings if an activity handles the action. Otherwise it shows a toast and
        // falls back to general settings, doing nothing if neither resolves.
        android.content.Intent intentlair = new android.content.Intent("android.settings.CAST_SETTINGS");
        if (intentlair.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intentlair, 0);
        } else {
            android.widget.Toast.makeText(activity, "إعدادات الإرسال غير متوفرة على هذا الجهاز.", android.widget.Toast.LENGTH_SHORT).show();
            android.content.Intent intent = new android.content.Intent("android.settings.SETTINGS");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 0);
            }
        }
    }
}
