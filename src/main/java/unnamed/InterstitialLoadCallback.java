/*
 * Records the outcome of an interstitial load in AdSessionHelper's static fields.
 */
package unnamed;

import com.dorvomex.player.AdSessionHelper;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps a loaded interstitial for AdSessionHelper.showInterstitial; either way the load is over. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Only a successful load replaces the stored ad; a failed load leaves any earlier ad in
        // place.
        AdSessionHelper.interstitialAd = ad;
        AdSessionHelper.interstitialLoading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdSessionHelper.interstitialLoading = false;
    }
}
