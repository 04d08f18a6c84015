package ads.sdk.util

import android.app.Application
import android.content.Context

/** The last accepted ad config (decrypted JSON), kept in the app's preferences; "" before the first. */
object ConfigStore {
    private const val FILE = "ad_sdk_config"
    private const val KEY = "config"

    fun getConfig(app: Application): String =
        app.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "") ?: ""

    fun setConfig(app: Application, config: String) {
        app.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, config).apply()
    }
}
