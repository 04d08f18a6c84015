/*
 * Starts a package through FloatCommonStart.gameStart, passing "0" and an empty string alongside
 * the package name.
 */
package com.torvenix.chongya.sandbox.utils;

import android.content.Context;

public class ModStartUtils {

    public static void startApp(Context context, String packageName) {
        FloatCommonStart.getInstance().gameStart(context, "0", packageName, "");
    }

    public static void startAppSkipTime(Context context, String packageName, String skipTime) {
        FloatCommonStart.getInstance().gameStart(context, "0", packageName, "");
    }


}
