/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdOpened();
    void onAdShow();
    void onAdShowFail(AdError error);
}
