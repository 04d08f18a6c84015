/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    public static void initialize(Context context, GMAdConfig config) {}

    /** The stand-in has its (empty) config at once. */
    public static void registerConfigCallback(GMSettingConfigCallback cb) { adstubs.NoFill.later(cb::configLoad); }
}
