/*
 * Picks and caches ad SDK implementations for three ad roles: splash, reward and a second splash
 * slot. init maps each code to an ad type. initAd gets one SDK per type through factory and casts
 * the results into the public static role fields that the getters return. factory keeps one
 * instance per type in hashMap, so roles that resolve to the same type share one object. The
 * getters return null until init has run.
 */
package ad.xzf.splash;

import com.torvenix.chongya.basecommons.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdManager {

    @NotNull
    public static final AdManager INSTANCE = new AdManager();

    @NotNull
    public static final String AD_GROMORE = "GROMOREAD";

    @NotNull
    public final static String AD_XZF = "XZFAD";

    @NotNull
    public static final Map<String, AdSdk> hashMap = new LinkedHashMap();

    @Nullable
    public static SplashAdController splashAd;

    @Nullable
    public static RewardAd rewardAd;

    @Nullable
    public static SplashAdController modSplash;

    private AdManager() {

    }

    /**
     * A cached SDK is returned as is, so isInit is checked and initAdSdk called only for a newly
     * created instance. An unknown type adds no entry and yields null.
     */
    private final AdSdk factory(String adType) {
        if (hashMap.containsKey(adType)) {
            return hashMap.get(adType);
        } else {
            if (Intrinsics.areEqual(adType, AD_GROMORE)) {
                hashMap.put(adType, new GroMoreAd());
            } else if (Intrinsics.areEqual(adType, AD_XZF)) {
                hashMap.put(adType, new XzfAdImpl());
            }
        }

        AdSdk adSdk = hashMap.get(adType);
        if (adSdk != null && !adSdk.isInit()) {
            BaseApplication.Companion companion = BaseApplication.Companion;
            adSdk.initAdSdk(companion.getBaseApplication());
        }
        return adSdk;
    }

    /**
     * "5" maps to GROMOREAD and "4" to XZFAD. Any other code, null included, falls back to
     * GROMOREAD, so init always passes a known type to factory.
     */
    private final String getAdvType(String advCode) {
        if (Intrinsics.areEqual(advCode, "5")) {
            return "GROMOREAD";
        } else return Intrinsics.areEqual(advCode,"4") ? "XZFAD" : "GROMOREAD";
    }

    private final void initAd(String splash, String reward, String splashMod) {
        AdSdk splashAd = AdManager.INSTANCE.factory(splash);
        AdSdk rewardAd = AdManager.INSTANCE.factory(reward);
        AdSdk modAd = AdManager.INSTANCE.factory(splashMod);
        // If the SDK does not implement the role's interface, the role is set to null instead of
        // the cast throwing.
        AdManager.splashAd = splashAd instanceof SplashAdController ? (SplashAdController) splashAd : null;
        AdManager.rewardAd = rewardAd instanceof RewardAd ? (RewardAd) rewardAd : null;
        AdManager.modSplash = modAd instanceof SplashAdController ? (SplashAdController) modAd : null;
    }

    /**
     * Example: init("4", "5", null) gives splash an XzfAdImpl, and gives reward and modSplash the
     * same GroMoreAd instance.
     */
    public final void init(@Nullable String splash, @Nullable String reward, @Nullable String splashMod) {
        String usSplash = getAdvType(splash);
        String usReward = getAdvType(reward);
        String usModSplash = getAdvType(splashMod);
        initAd(usSplash, usReward, usModSplash);
    }

    @Nullable
    public final SplashAdController getSplashAd() {
        return splashAd;
    }

    @Nullable
    public final RewardAd getRewardAd() {
        return rewardAd;
    }

    @Nullable
    public final SplashAdController getModSplash() {
        return modSplash;
    }
}
