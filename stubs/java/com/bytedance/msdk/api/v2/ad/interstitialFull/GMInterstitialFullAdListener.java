/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullClick();
    void onInterstitialFullShow();
    void onInterstitialFullShowFail(AdError error);
    void onInterstitialFullClosed();
    void onRewardVerify(RewardItem item);
    void onSkippedVideo();
    void onVideoComplete();
    void onAdOpened();
    void onAdLeftApplication();
    void onVideoError();
}
