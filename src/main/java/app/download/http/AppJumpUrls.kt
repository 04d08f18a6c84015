package app.download.http

import android.content.Context
import com.torvenix.chongya.basecommons.base.BaseApplication

/**
 * The page each downloaded package leads back to (e.g. its details page), kept per package name.
 */
object AppJumpUrls {
    private const val FILE = "app_jump_urls"

    private fun prefs() = BaseApplication.baseApplication.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun putJumpUrl(packageName: String?, url: String?) {
        if (packageName.isNullOrEmpty()) return
        prefs().edit().putString(packageName, url).apply()
    }

    @JvmStatic
    fun getJumpUrl(packageName: String, defaultValue: String): String =
        prefs().getString(packageName, null) ?: defaultValue

    /** Keeps a value under [key] (e.g. the id of the app started last). */
    @JvmStatic
    fun put(context: Context, key: String, value: String?) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
