/* Stand-in for Umeng analytics (com.umeng), not rebuilt: only the members this app calls; it records and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onKillProcess(Context context) {}
}
