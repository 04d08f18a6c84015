/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardedAdShow();
    void onRewardedAdShowFail(AdError error);
    void onRewardClick();
    void onRewardVerify(RewardItem item);
    void onSkippedVideo();
    void onRewardedAdClosed();
    void onVideoComplete();
    void onVideoError();
}
