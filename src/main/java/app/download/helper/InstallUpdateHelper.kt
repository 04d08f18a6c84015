package app.download.helper

import android.content.Context
import com.torvenix.downframework.data.entity.AppInfo

/** Sets a game's record to what the sandbox holds: installed (appstatus 2) or not yet (0). */
object InstallUpdateHelper {
    @JvmStatic
    fun installUpdate(context: Context?, appInfo: AppInfo?, installed: Boolean) {
        if (appInfo == null) return
        if (installed) appInfo.appstatus = 2 else if (appInfo.appstatus == 2) appInfo.appstatus = 0
    }
}
