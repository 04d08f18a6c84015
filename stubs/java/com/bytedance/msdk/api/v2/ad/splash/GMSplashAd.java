/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    public GMSplashAd(Activity activity, String adUnitId) {}

    public void setAdSplashListener(GMSplashAdListener l) {}

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback cb) { adstubs.NoFill.later(() -> cb.onSplashAdLoadFail(AdError.noFill())); }

    public void showAd(ViewGroup container) {}

    public GMAdEcpmInfo getShowEcpm() { return null; }
}
