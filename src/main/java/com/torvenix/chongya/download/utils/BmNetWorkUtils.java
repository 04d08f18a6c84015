/*
 * Reports whether the device has a connected network, and whether it is Wi-Fi or mobile data, from
 * the active network of the application's ConnectivityManager. Each check queries again on every
 * call. isConnected and isNetwork just return isNetworkAvailable.
 */
package com.torvenix.chongya.download.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvenix.chongya.basecommons.base.BaseApplication;

/** The device's network state, read from the ConnectivityManager of the app's context. */
public final class BmNetWorkUtils {
    private BmNetWorkUtils() {
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.Companion.baseApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null info, so every check then reports false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetwork() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = active();
        // Being connected is not enough: a connected mobile network returns false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileData() {
        NetworkInfo info = active();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
