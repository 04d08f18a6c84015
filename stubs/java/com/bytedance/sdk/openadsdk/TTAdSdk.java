/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {
    public interface InitCallback { void success(); void fail(int code, String msg); }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) adstubs.NoFill.later(callback::success);
    }

    public static TTAdManager getAdManager() { return MANAGER; }

    /** No mediation layer in the stand-in. */
    public static IMediationManager getMediationManager() { return null; }
}
