/*
 * Reacts to a full-screen ad closing or failing to show. Either way it clears the shared
 * interstitial slot and runs the dismiss listener at most once, guarded by a one-element flag
 * array shared with the caller. Only a normal dismissal records the show time in preferences and
 * starts loading the next interstitial.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dorvomex.player.AdSessionHelper;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AdDismissListener listener;
    public final Activity activity;
    public final boolean[] shownFlag;
    public final SharedPreferences prefs;

    public AppOpenAdCallback(SharedPreferences preferences, Activity activity, boolean[] shownFlag, AdDismissListener listener) {
        this.prefs = preferences;
        this.activity = activity;
        this.shownFlag = shownFlag;
        this.listener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdSessionHelper.interstitialAd = null;
        prefs.edit().putLong("app_open_last_show", System.currentTimeMillis()).apply();
        AdSessionHelper.loadInterstitial(activity.getApplicationContext());
        // The shared array lets the creator and both callbacks see one flag, so the listener fires
        // once even if several callbacks or repeated calls arrive.
        if (!shownFlag[0]) {
            shownFlag[0] = true;
            if (listener != null) {
                ((DismissAction) listener).perform();
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdSessionHelper.interstitialAd = null;
        if (!shownFlag[0]) {
            shownFlag[0] = true;
            if (listener != null) {
                ((DismissAction) listener).perform();
            }
        }
    }
}
