/*
 * Stores and reads the Wi-Fi-only download flag in the download_settings preferences. Without a
 * context the getter reports false and the setter does nothing.
 */
package app.download.http

import android.content.Context

/**
 * The user's download settings: whether downloads may run only on Wi-Fi.
 */
object DownloadSettings {
    private const val FILE = "download_settings"
    private const val ONLY_WIFI = "is_only_wifi_down"

    @JvmStatic
    fun getIsOnlyWifiDown(context: Context?): Boolean =
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.getBoolean(ONLY_WIFI, false) ?: false

    @JvmStatic
    fun setIsOnlyWifiDown(context: Context?, onlyWifi: Boolean) {
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()?.putBoolean(ONLY_WIFI, onlyWifi)?.apply()
    }
}
