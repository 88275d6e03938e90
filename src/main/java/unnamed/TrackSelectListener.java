package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** One listener class for several call sites, told apart by kind (11: reward earned). */
public class TrackSelectListener implements OnUserEarnedRewardListener {
    public final Object target;
    public final int kind;

    public TrackSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        if (kind == 11) {
            ((boolean[]) target)[0] = true;
        }
    }
}
