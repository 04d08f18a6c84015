/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public static void init(Context context, String appId) {}
}
