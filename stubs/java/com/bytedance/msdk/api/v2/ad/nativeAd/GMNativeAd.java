/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;

/** A filled feed ad; the stand-in never fills one. */
public interface GMNativeAd {
    View getExpressView();
    GMAdEcpmInfo getShowEcpm();
    String getAdNetworkPlatformName();
    void setNativeAdListener(GMNativeAdListener l);
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb);
    void render();
    void destroy();
}
