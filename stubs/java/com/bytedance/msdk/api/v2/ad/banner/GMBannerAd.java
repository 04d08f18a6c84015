/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    public GMBannerAd(Activity activity, String adUnitId) {}

    public void setAdBannerListener(GMBannerAdListener l) {}

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback cb) { adstubs.NoFill.later(() -> cb.onAdFailedToLoad(AdError.noFill())); }

    public View getBannerView() { return null; }

    public GMAdEcpmInfo getShowEcpm() { return null; }
}
