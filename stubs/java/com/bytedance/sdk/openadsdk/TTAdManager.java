/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
