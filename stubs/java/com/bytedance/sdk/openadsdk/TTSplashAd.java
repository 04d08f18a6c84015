/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A filled splash ad; the stand-in never fills one. */
public interface TTSplashAd {
    interface AdInteractionListener { void onAdClicked(View v, int type); void onAdShow(View v, int type); void onAdSkip(); void onAdTimeOver(); }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener l);
}
