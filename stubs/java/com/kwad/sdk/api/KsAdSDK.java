/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager manager;

    public static boolean init(Context context, SdkConfig config) {
        manager = new KsLoadManager();
        return true;
    }

    /** Null until init, as the app expects. */
    public static KsLoadManager getLoadManager() { return manager; }
}
