package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorvomex.player.SettingFragmentActivity;

/**
 * The notifications row: switches what the row shows. It stores otto_prefs/"notif", subscribes to
 * or leaves the topics the splash subscribes to, and switching on asks for POST_NOTIFICATIONS where
 * it is needed (the answer comes back to the fragment's onRequestPermissionsResult, code 101).
 */
public class NotifRowClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public NotifRowClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        // The opposite of what the row shows: on only when stored on and allowed.
        boolean on = !("true".equals(fragment.prefs.getString("notif", "true")) && granted);
        fragment.prefs.edit().putString("notif", String.valueOf(on)).apply();
        NotificationClickListener.subscribe(on);
        if (on && !granted) {
            fragment.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }
        fragment.refreshNotificationState();
    }
}
