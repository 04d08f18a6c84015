/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** Never grants a reward: nothing is loaded, so nothing shows. */
public class GMRewardAd {
    public GMRewardAd(Activity activity, String adUnitId) {}

    public void setRewardAdListener(GMRewardedAdListener l) {}

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback cb) { adstubs.NoFill.later(() -> cb.onRewardVideoLoadFail(AdError.noFill())); }

    public void showRewardAd(Activity activity) {}

    public GMAdEcpmInfo getShowEcpm() { return null; }
}
