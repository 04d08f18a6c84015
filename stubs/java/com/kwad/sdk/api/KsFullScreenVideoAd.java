/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import android.app.Activity;

/** A filled full-screen video ad; the stand-in never fills one. */
public interface KsFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);
}
