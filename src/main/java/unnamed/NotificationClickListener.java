/*
 * Toggles notifications from the TV settings screen: it flips the "notif" flag in otto_prefs,
 * subscribes to or leaves the Firebase topics, requests POST_NOTIFICATIONS when needed, then
 * rebuilds the rows. Its static subscribe is also called by the phone settings row.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dorvomex.player.AdSessionHelper;
import com.dorvomex.player.TvSettingsFragment;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The notifications row: switches the stored "notif" value and the topic subscriptions the splash
 * makes; switching on asks for the notification permission where it is needed.
 */
public class NotificationClickListener implements Runnable {
    public final TvSettingsFragment fragment;

    public NotificationClickListener(TvSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Context context = fragment.requireContext();
        SharedPreferences prefs = context.getSharedPreferences("otto_prefs", Context.MODE_PRIVATE);
        // An absent value counts as "true", so the first tap on a fresh install turns
        // notifications off.
        boolean on = !"true".equals(prefs.getString("notif", "true"));
        prefs.edit().putString("notif", String.valueOf(on)).apply();
        subscribe(on);
        // The permission exists only from Android 13; below that, or when already granted, no
        // prompt appears. The answer arrives in the fragment's onRequestPermissionsResult with
        // code 101.
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }
        // Rows are rebuilt at once from the stored value, before any permission answer arrives.
        fragment.buildRows();
    }

    /** Subscribes to or leaves the topics the splash subscribes to. */
    public static void subscribe(boolean on) {
        try {
            String[] topics = AdSessionHelper.topics;
            // Only the first two entries of AdSessionHelper.topics are used; any exception, such
            // as Firebase not being initialised, is swallowed.
            for (int i = 0; i < 2; i++) {
                if (on) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topics[i]);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topics[i]);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
