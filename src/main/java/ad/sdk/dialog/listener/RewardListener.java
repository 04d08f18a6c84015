package ad.sdk.dialog.listener;

/** Events of a reward video ad; onReward only when the ad network grants it, onAdClose(isRewarded). */
public interface RewardListener {
    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onReward();

    void onVideoComplete();

    void onAdClose(boolean isReward);

    void onError(String msg);
}
