/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A filled feed ad; the stand-in never fills one. */
public interface KsFeedAd {
    interface AdInteractionListener { void onAdClicked(); void onAdShow(); void onDislikeClicked(); void onDownloadTipsDialogShow(); void onDownloadTipsDialogDismiss(); }

    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener l);
}
