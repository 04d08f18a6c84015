package app.channel

import android.content.Context

/** When each app was added to the sandbox (ms, as text), kept in preferences "sandbox_install_info". */
object SandboxInstallInfo {
    private const val FILE_NAME = "sandbox_install_info"

    fun saveInstallTime(context: Context?, packageName: String) {
        context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putString(packageName, System.currentTimeMillis().toString())?.apply()
    }

    fun getInstallTime(context: Context?, packageName: String): String? =
        context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.getString(packageName, null)
}
