/*
 * Handed to the ads SDK's initialization. When completion is reported, the stored activity is
 * passed to AdSessionHelper to preload the interstitial.
 */
package unnamed;

import android.app.Activity;

import com.dorvomex.player.AdSessionHelper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Once the ads SDK is up, preloads the interstitial. */
public class AdsInitListener implements OnInitializationCompleteListener {
    public final Activity activity;

    public AdsInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The adapter status is not looked at, so the load is attempted whatever it reports.
        AdSessionHelper.loadInterstitial(activity);
    }
}
