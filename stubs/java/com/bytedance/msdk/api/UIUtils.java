/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api;

import android.content.Context;

public final class UIUtils {
    public static int getScreenWidth(Context c) { return c.getResources().getDisplayMetrics().widthPixels; }

    public static int getScreenHeight(Context c) { return c.getResources().getDisplayMetrics().heightPixels; }
}
