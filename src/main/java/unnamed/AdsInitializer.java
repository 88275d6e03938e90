/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

/** Starts the ads SDK, tells whether the device is online and shows short messages. */
public final class AdsInitializer {
    private AdsInitializer() {
    }

    public static void initialize(Context context) {
        // Started without a completion listener, so nothing here waits for the SDK to be ready.
        MobileAds.initialize(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Online means that the active network declares internet capability; whether the internet
        // can actually be reached is not checked.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
