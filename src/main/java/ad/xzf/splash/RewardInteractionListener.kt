/*
 * Turns the reward video's interaction callbacks into GroMoreAd state: isReward tracks whether the
 * current showing earned a reward, isValid is cleared when a showing ends, and the close and error
 * events call the owner's onReward and onError set in initAdReward.
 */
package ad.xzf.splash

import android.os.Bundle
import android.util.Log

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励交互
 */
class RewardInteractionListener(private val owner: GroMoreAd) :
    TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Both reward callbacks set isReward when they report a valid reward. onAdShow clears it, so
     * each showing starts unrewarded.
     */
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int, errorMsg: String?
    ) {
        if (rewardVerify) owner.isReward = true
        //看完广告后的奖励校验回调
        val content =
            "verify:$rewardVerify amount:$rewardAmount name:$rewardName errorCode:$errorCode errorMsg:$errorMsg"
        Log.d(owner.TAG, "Callback --> $content")
    }

    override fun onRewardArrived(
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        if (isRewardValid) owner.isReward = true
        //奖励到账回调
        Log.d(owner.TAG, "Callback --> $isRewardValid")
    }

    override fun onAdShow() {
        owner.isReward = false
        Log.d(owner.TAG, "Callback --> rewardVideoAd show")
    }

    override fun onAdVideoBarClick() {
        Log.d(owner.TAG, "Callback --> rewardVideoAd bar click")
    }

    /**
     * Runs the wrapper from initAdReward, which reports isReward to onSuccess and then calls
     * onClose; clearing isValid first makes the next showAdReward load a new ad.
     */
    override fun onAdClose() {
        owner.isValid = false
        owner.onReward?.invoke(owner.isReward)
        Log.d(owner.TAG, "Callback --> rewardVideoAd close")
    }

    override fun onVideoComplete() {
        Log.d(owner.TAG, "Callback --> rewardVideoAd complete")
    }

    /**
     * Calls the onFail passed to initAdReward, as a failed load does.
     */
    override fun onVideoError() {
        owner.isValid = false
        owner.onError?.invoke()
        Log.d(owner.TAG, "Callback --> rewardVideoAd error")
    }

    /**
     * A skip only clears isValid and calls nothing back to the caller.
     */
    override fun onSkippedVideo() {
        owner.isValid = false
        Log.d(owner.TAG, "Callback --> rewardVideoAd has onSkippedVideo")
    }
}
