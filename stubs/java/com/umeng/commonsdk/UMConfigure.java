/* Stand-in for Umeng analytics (com.umeng), not rebuilt: only the members this app calls; it records and sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {}
}
