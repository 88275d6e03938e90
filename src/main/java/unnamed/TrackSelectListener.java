package unnamed;

import com.dorvomex.player.TrackInfo;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * One listener class for several call sites, told apart by kind (11: reward earned; 22: a row of
 * the quality dialog chosen).
 */
public class TrackSelectListener implements OnUserEarnedRewardListener, TrackSelectionListener {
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

    /** Kind 22: the quality dialog (its target) handles the chosen row. */
    @Override
    public final void onTrackSelected(TrackInfo track) {
        if (kind == 22) {
            ((TrackSelectionListener) target).onTrackSelected(track);
        }
    }
}
