/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** A filled express (feed/banner) ad; the stand-in never fills one. */
public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View v, int type);
        void onAdShow(View v, int type);
        void onRenderFail(View v, String msg, int code);
        void onRenderSuccess(View v, float width, float height);
    }

    View getExpressAdView();

    void render();

    void destroy();

    void setSlideIntervalTime(int ms);

    void setExpressInteractionListener(ExpressAdInteractionListener l);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb);
}
