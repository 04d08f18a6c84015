/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import adstubs.NoFill;
import java.util.List;

public final class KsLoadManager {
    public interface FeedAdListener { void onError(int code, String msg); void onFeedAdLoad(List<KsFeedAd> ads); }

    public interface InterstitialAdListener { void onError(int code, String msg); void onRequestResult(int count); void onInterstitialAdLoad(List<KsInterstitialAd> ads); }

    public interface SplashScreenAdListener { void onError(int code, String msg); void onRequestResult(int count); void onSplashScreenAdLoad(KsSplashScreenAd ad); }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    KsLoadManager() {}

    /**
     * The scene is ignored and no request is made, so only onError ever comes back; the real
     * KsLoadManager requests an ad for the scene's position and can report filled ads through the
     * matching load callback.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) { NoFill.later(() -> l.onError(NoFill.CODE, NoFill.MSG)); }
}
