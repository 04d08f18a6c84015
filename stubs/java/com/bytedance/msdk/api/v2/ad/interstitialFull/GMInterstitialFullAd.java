/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    public GMInterstitialFullAd(Activity activity, String adUnitId) {}

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener l) {}

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback cb) {
        adstubs.NoFill.later(() -> cb.onInterstitialFullLoadFail(AdError.noFill()));
    }

    /** Nothing was loaded, so nothing shows. */
    public void showAd(Activity activity) {}

    public GMAdEcpmInfo getShowEcpm() { return null; }
}
