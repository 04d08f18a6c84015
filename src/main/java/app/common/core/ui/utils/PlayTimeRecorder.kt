package app.common.core.ui.utils

import android.content.Context

/** When each game was last started, kept per package name. */
object PlayTimeRecorder {
    private const val FILE = "play_time"

    @JvmStatic
    fun savePlayTime(context: Context, packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putLong(packageName, System.currentTimeMillis()).apply()
    }
}
