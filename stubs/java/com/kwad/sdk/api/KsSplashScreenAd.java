/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A filled splash ad; the stand-in never fills one. */
public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    View getView(Context context, SplashScreenAdInteractionListener l);
}
