/*
 * Reads build and install details of the running app from the package manager and manifest
 * meta-data, and opens the system installer for a downloaded apk. The channel string from
 * getChannel drives most of the rest. getStatistical and getTestStatistical map it to numeric
 * statistics IDs, getTjId picks one of those two tables by AppConfig.CURRENT_NETWORK, and isDxCps
 * checks it against a fixed set of names. Lookup failures are caught and turned into fallbacks
 * such as an empty string, zero, null or "joke" instead of being thrown.
 */
package app.channel

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.config.AppConfig
import com.torvenix.chongya.basecommons.base.BaseApplication
import java.io.File

object AppUtils {

    @JvmStatic
    fun getAppVersionName(context: Context): String? {
        var versionName = ""
        // Any exception, including a missing package, is swallowed and leaves the result as the
        // empty string.
        try {
            versionName =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName
            if (versionName.isNotEmpty()) {
                return versionName
            }
        } catch (e: Exception) {
            // 取不到版本名时返回空字符串
        }
        return versionName
    }

    /***获取渠道****/
    @JvmStatic
    fun getChannel(context: Context?): String? {
        // Starts empty so that a null application, a missing package or missing meta-data all end
        // at the "joke" fallback below.
        var channelName: String? = ""
        try {
            if (context != null) {
                channelName =
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData.getString("UMENG_CHANNEL")
            } else {
                // With no context, falls back to the application instance held by BaseApplication;
                // if that is null too, nothing is read.
                val baseApplication: Application? = BaseApplication.baseApplication
                if (baseApplication != null) {
                    channelName =
                        baseApplication.packageManager.getApplicationInfo(
                            baseApplication.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData.getString("UMENG_CHANNEL")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            channelName = ""
        } catch (e: RuntimeException) {
            // The RuntimeException branch also catches the NullPointerException raised when the
            // manifest has no meta-data bundle.
            e.printStackTrace()
            channelName = ""
        }

        // For example, a build whose manifest has no channel entry returns "joke", which the
        // statistics tables map to their default IDs 1 and 21.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "joke"//如果渠道为null 自己设置为joke
        }
        return channelName
    }

    /**
     * 通过渠道获取相应的统计ID
     */
    @JvmStatic
    fun getTjId(context: Context?): String {
        // The test table is the default. CURRENT_NETWORK 1 or 4 switches to the production table,
        // while 2, 3 or any other value keeps the test one. For channel "chongya" this gives 1717
        // under 1 or 4 and 1776 otherwise.
        var sb = AppUtils.getTestStatistical(context)
        when (AppConfig.CURRENT_NETWORK) {
            1, 4 -> sb = AppUtils.getStatistical(context)
            2, 3 -> sb = AppUtils.getTestStatistical(context)
        }
        return sb
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        // Stays 0 when the package lookup fails.
        var versionCode = 0
        try {
            versionCode =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return versionCode
    }

    fun getAppProcessName(context: Context): String {
        // Finds this process by matching its pid among the running app processes and returns an
        // empty string if none matches.
        val pid = android.os.Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }

    /**
     * 渠道号对应統計ID
     *
     * @return 统计Id
     */
    fun getStatistical(context: Context?): String {
        val channel = AppUtils.getChannel(context)
        var sb = ""
        if (TextUtils.isEmpty(channel)) {
            sb = "1"
        } else {
            // Unlisted channels, including the "joke" fallback, map to 1. Most IDs match the test
            // table, but "chongya" differs (1717 here, 1776 there), and the three "cyxiazaizhan"
            // channels appear only here.
            var nid = 1
            when (channel) {
                "chongya" -> nid = 1717
                "cyoppo" -> nid = 1792
                "cyvivo" -> nid = 1791
                "cyhuawei" -> nid = 1790
                "cyxiaomi" -> nid = 1789
                "cyuc" -> nid = 1855
                "cybaidu" -> nid = 1788
                "cy360" -> nid = 1857
                "cymeizu" -> nid = 1856
                "cymyapp" -> nid = 1793
                "bmbsvivo" -> nid = 3204
                "bmbsxm" -> nid = 3206
                "bmbs360" -> nid = 3207
                "bmbsyyb" -> nid = 3208
                "bmbsuc" -> nid = 3209
                "bmbsbd" -> nid = 3210
                "bmbshw" -> nid = 3205
                "cyxiazaizhan1" -> nid = 2171
                "cyxiazaizhan2" -> nid = 2172
                "cyxiazaizhan3" -> nid = 2173
                else -> nid = 1
            }
            sb = nid.toString()
        }
        return sb
    }

    fun getTDkey(context: Context?): String? {
        // A null context returns "joke" instead of a key. A missing package returns null, and so
        // does a manifest without meta-data, through the safe call.
        if (context == null) {
            return "joke"
        } else {
            var ai: ApplicationInfo? = null
            try {
                ai = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val key = ai!!.metaData?.getString("TD_APP_ID")
                return key
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }

        return null
    }

    /**
     * 渠道号对应測試統計ID
     *
     * @return 统计id
     */
    fun getTestStatistical(context: Context?): String {
        val channel = AppUtils.getChannel(context)
        var sb = ""
        if (TextUtils.isEmpty(channel)) {
            sb = "21"
        } else {
            // Unlisted channels, including "joke" and the three channels found only in the
            // production table, map to 21.
            var nid = 21
            when (channel) {
                "chongya" -> nid = 1776
                "cyoppo" -> nid = 1792
                "cyvivo" -> nid = 1791
                "cyhuawei" -> nid = 1790
                "cyxiaomi" -> nid = 1789
                "cyuc" -> nid = 1855
                "cybaidu" -> nid = 1788
                "cy360" -> nid = 1857
                "cymeizu" -> nid = 1856
                "bmbsvivo" -> nid = 3204
                "bmbsxm" -> nid = 3206
                "bmbs360" -> nid = 3207
                "bmbsyyb" -> nid = 3208
                "bmbsuc" -> nid = 3209
                "bmbsbd" -> nid = 3210
                "bmbshw" -> nid = 3205
                "cymyapp" -> nid = 1793
                else -> nid = 21
            }
            sb = nid.toString()
        }
        return sb
    }

    /**
     * 调起系统安装界面安装指定路径的apk
     */
    fun install(context: Context, filename: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // A null filename throws here, before the intent gets any data.
        val file = File(filename!!)
        // from Android 7 a file Uri may not leave the app: the installer reads the apk through the FileProvider
        intent.setDataAndType(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(context, context.packageName + ".FileProvider", file) else Uri.fromFile(file),
            "application/vnd.android.package-archive"
        )
        // Lets the installer read the content URI that is built for Android 7 and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // No new-task flag is set, so the context must be able to start an activity directly, such
        // as an Activity.
        context.startActivity(intent)
    }

    /**
     * 是否是dx渠道
     */
    fun isDxCps(context: Context?): Boolean {
        val channel = AppUtils.getChannel(context)
        // Exact, case-sensitive match against the listed channel names; the "joke" fallback and
        // any other name give false.
        when (channel) {
            "bamenshenqi1", "dx9", "dx58", "dx70", "dx71", "dx72", "dx73", "dx74", "dx75", "dx76", "dx77", "dx78", "dx79", "dx150", "mgdx4", "myapptg", "dx1", "dx2", "dx68", "dx69", "dx80", "dx81", "dx82", "dx83", "dx84", "dx85", "dx86", "dx87", "dx88", "dx89", "dx90", "dx91", "dx92", "dx93", "dx94", "dx95", "dx96", "dx97", "dx98", "dx99", "dx100", "dx101", "dx102", "dx103", "dx104", "dx105", "dx106", "dx107", "dx108", "dx109", "dx110", "dx111", "dx112", "dx113", "dx114", "dx115", "dx116", "dx117", "dx118", "dx119", "dx120", "dx121", "dx122", "dx123", "dx124", "dx125", "dx126", "dx127", "dx128", "dx129", "dx130", "dx131", "dx132", "dx133", "dx134", "dx135", "dx136", "dx137", "dx138", "dx139", "dx140", "dx141", "dx142", "dx143", "dx144", "dx145", "dx146", "dx147", "dx148", "dx149" -> return true
            else -> {
            }
        }
        return false
    }
}
