/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import android.app.Activity;

/** A filled interstitial ad; the stand-in never fills one. */
public interface KsInterstitialAd {
    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    void setAdInteractionListener(AdInteractionListener l);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
}
