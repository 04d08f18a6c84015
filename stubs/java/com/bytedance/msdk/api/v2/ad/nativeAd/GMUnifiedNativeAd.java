/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMUnifiedNativeAd {
    public GMUnifiedNativeAd(Context context, String adUnitId) {}

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback cb) { adstubs.NoFill.later(() -> cb.onAdLoadedFail(AdError.noFill())); }
}
