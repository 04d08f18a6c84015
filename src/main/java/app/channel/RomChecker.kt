package app.channel

import android.annotation.SuppressLint

/** Tells the phone's ROM from its system properties. */
class RomChecker private constructor() {
    private val emuiVersion: String = readProp("ro.build.version.emui")

    /** EMUI 3.x ("EmotionUI_3.0", "EmotionUI 3.1" ...). */
    fun isEMUI3_x(): Boolean = emuiVersion.contains("EmotionUI_3") || emuiVersion.contains("EmotionUI 3")

    companion object {
        private var instance: RomChecker? = null

        @JvmStatic
        fun getInstance(): RomChecker? {
            if (instance == null) instance = RomChecker()
            return instance
        }

        @SuppressLint("PrivateApi")
        private fun readProp(name: String): String = try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, name) as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
