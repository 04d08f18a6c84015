/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A filled full-screen video ad; the stand-in never fills one. */
public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener { void onAdShow(); void onAdVideoBarClick(); void onAdClose(); void onVideoComplete(); void onSkippedVideo(); }

    interface MediationManager { boolean isReady(); }

    MediationManager getMediationManager();

    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l);
}
