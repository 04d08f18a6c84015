/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A filled splash ad; the stand-in never fills one. */
public interface CSJSplashAd {
    interface SplashAdListener { void onSplashAdShow(CSJSplashAd ad); void onSplashAdClick(CSJSplashAd ad); void onSplashAdClose(CSJSplashAd ad, int type); }

    View getSplashView();

    void setSplashAdListener(SplashAdListener l);
}
