package app.channel

import android.content.Context
import android.content.SharedPreferences
import com.torvenix.chongya.basecommons.base.BaseApplication
import java.io.File

/**
 * The app's key-value store: the preferences file "CHONGYACommon" (also read directly by the speed
 * overlay), plus small text files for values that must outlive a reinstall.
 */
object SpUtils {
    const val FILE_NAME = "CHONGYACommon"

    private val sp: SharedPreferences
        get() = BaseApplication.baseApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun getInt(key: String): Int = sp.getInt(key, 0)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String): Long = sp.getLong(key, 0L)

    @JvmStatic
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun removeKey(key: String) = sp.edit().remove(key).apply()

    /** A flag in a preferences file of its own. */
    @JvmStatic
    fun getBooleanSharePreference(context: Context, fileName: String, key: String): Boolean =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false)

    @JvmStatic
    fun setBooleanSharePreference(context: Context, fileName: String, key: String, value: Boolean) =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()

    /** Writes [content] to the file at [path], making its folder. */
    @JvmStatic
    fun write(content: String?, path: String) {
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeText(content ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The text of the file at [path], or null when it can't be read. */
    @JvmStatic
    fun read(path: String): String? = try {
        File(path).readText().trim()
    } catch (e: Exception) {
        null
    }
}
