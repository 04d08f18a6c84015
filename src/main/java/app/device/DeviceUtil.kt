/*
 * Reads the device's ANDROID_ID from secure settings, and gives an empty string when no context is
 * passed in.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtil {
    /** Settings.Secure.ANDROID_ID, or "" without a context. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}
