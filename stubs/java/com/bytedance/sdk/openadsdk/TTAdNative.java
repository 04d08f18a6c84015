/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import adstubs.NoFill;
import java.util.List;

/**
 * Every load method reports no ad later through NoFill.later, with NoFill.CODE and NoFill.MSG, and
 * never returns an ad, unlike the CSJ SDK, which fetches ads.
 */
public final class TTAdNative {
    public interface SplashAdListener { void onError(int code, String msg); void onTimeout(); void onSplashAdLoad(TTSplashAd ad); }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener { void onError(int code, String msg); void onNativeExpressAdLoad(List<TTNativeExpressAd> ads); }

    TTAdNative() {}

    public void loadSplashAd(AdSlot slot, SplashAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    /**
     * The timeout is ignored here.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) { loadSplashAd(slot, l); }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        NoFill.later(() -> l.onSplashLoadFail(new CSJAdError(NoFill.CODE, NoFill.MSG)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) { loadNativeExpressAd(slot, l); }
}
