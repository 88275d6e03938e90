package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.dorvomex.player.NoNetActivity;

/** Watches for a network with internet while the offline screen shows; one appearing leads back to the splash. */
public class NetworkCallback extends ConnectivityManager.NetworkCallback implements Runnable {
    public final NoNetActivity activity;

    public NetworkCallback(NoNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        // Called on the connectivity thread; the screen changes on the main thread.
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        activity.finishToSplash();
    }
}
