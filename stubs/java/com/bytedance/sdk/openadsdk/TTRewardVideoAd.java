/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** A filled reward video ad; the stand-in never fills one, so it never grants a reward. */
public interface TTRewardVideoAd {
    interface RewardAdInteractionListener {
        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);
        void onRewardArrived(boolean verify, int type, Bundle extra);
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onSkippedVideo();
    }

    TTFullScreenVideoAd.MediationManager getMediationManager();

    void showRewardVideoAd(Activity activity);

    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName);

    void setRewardAdInteractionListener(RewardAdInteractionListener l);
}
