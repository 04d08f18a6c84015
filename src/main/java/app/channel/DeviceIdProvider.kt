package app.channel

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

/** The phone's device id (IMEI/MEID) where the app may read it, else null. */
object DeviceIdProvider {
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId
    } catch (e: Exception) {
        null
    }
}
