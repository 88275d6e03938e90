/*
 * Listens to a rewarded ad while it is on screen. Dismissal and failure to show both end in
 * finish.
 */
package unnamed;

import android.app.Activity;

import com.dorvomex.player.AdSessionHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A shown rewarded ad is used up: the next one is preloaded and the caller is told it is over. */
public class RewardedContentCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final RewardedResultListener listener;
    /**
     * A one-element array, so a value written into the same array after construction is what
     * finish reads.
     */
    public final boolean[] earnedReward;

    public RewardedContentCallback(Activity activity, RewardedResultListener listener, boolean[] earnedReward) {
        this.activity = activity;
        this.listener = listener;
        this.earnedReward = earnedReward;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        finish();
    }

    private void finish() {
        // The stored ad is cleared before a replacement load starts.
        AdSessionHelper.rewardedAd = null;
        AdSessionHelper.loadRewardedAd(activity.getApplicationContext());
        // onRewardEarned comes before onFinished, and only when the flag is set. A null listener
        // still gets the clear and the reload.
        if (listener != null && earnedReward[0]) listener.onRewardEarned();
        if (listener != null) listener.onFinished();
    }
}
