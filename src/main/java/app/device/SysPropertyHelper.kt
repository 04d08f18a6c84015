package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/** Reads system properties; tells an emulator from a phone. */
class SysPropertyHelper private constructor() {

    /** True when the system properties show an emulator (qemu kernel, generic build). */
    fun readSysProperty(context: Context?, name: String?): Boolean {
        return get("ro.kernel.qemu") == "1" || Build.FINGERPRINT.startsWith("generic") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
    }

    @SuppressLint("PrivateApi")
    private fun get(name: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, name) as? String ?: ""
    } catch (e: Exception) {
        ""
    }

    companion object {
        private val instance by lazy { SysPropertyHelper() }

        @JvmStatic
        fun getSingleInstance(): SysPropertyHelper = instance
    }
}
