package unnamed;

/** Told once a rewarded ad is over, shown or not. */
public interface RewardedResultListener {
    void onFinished();

    /** Told before onFinished when the user earned the reward. */
    default void onRewardEarned() {}
}
