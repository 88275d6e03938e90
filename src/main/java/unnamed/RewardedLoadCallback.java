/*
 * Takes the result of a rewarded interstitial load and writes it into AdSessionHelper's static
 * state.
 */
package unnamed;

import com.dorvomex.player.AdSessionHelper;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/** Keeps a loaded rewarded ad and releases a caller waiting in showRewarded: shown, or finished. */
public class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        AdSessionHelper.rewardedAd = ad;
        // The loading flag is cleared on both outcomes before dispatchPendingAd runs. That call
        // gets true only after an ad has been stored.
        AdSessionHelper.rewardedLoading = false;
        AdSessionHelper.dispatchPendingAd(true);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdSessionHelper.rewardedLoading = false;
        AdSessionHelper.dispatchPendingAd(false);
    }
}
