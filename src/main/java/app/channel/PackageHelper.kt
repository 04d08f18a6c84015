/*
 * Reads facts about the running app from PackageManager and ActivityManager: a colon-separated
 * uppercase hex digest (MD5 or SHA-1) of the first signing certificate, the label, the version
 * code and name, a channel from manifest meta-data, and the current process name.
 * getPackageNameWithSign combines the process name with the MD5 digest. It adds a suffix only when
 * both equal the fixed constants below. Most lookups catch package-lookup failures and return
 * null, an empty string or zero instead of throwing.
 */
package app.channel

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.jvm.JvmStatic

object PackageHelper {
    const val JOKE_PACKAGENAME_VALUE = "com.zhangkongapp.joke.bamenshenqi"
    /**
     * Compared by exact string equality with getKeyStoreMD5's output, so it has to keep that same
     * uppercase, colon-separated form.
     */
    const val JOKE_KEYSTORE_MD5_VALUE = "A6:29:E8:83:E1:82:26:F3:21:D4:02:F7:DD:14:13:29"

    /**
     * 获取签名
     */
    fun getKeyStoreMD5(context: Context): String? {
        try {
            val pis =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pis.signatures
            // Only signatures[0] is digested, and the digest covers the certificate's encoded
            // bytes.
            val cert = signatures[0].toByteArray()
            val md = MessageDigest.getInstance("MD5")
            val publicKey = md.digest(cert)
            val hexString = StringBuffer()
            for (i in publicKey.indices) {
                // Masking with 0xFF maps a signed byte into 0..255, so toHexString gives one or
                // two digits. For example, byte -6 becomes 0xFA and gives "FA". Byte 10 gives "A",
                // which the next line pads to "0A".
                val appendString = Integer.toHexString(0xFF and publicKey[i].toInt()).uppercase(
                    Locale.US
                )
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            var regMD5 = hexString.toString()
            // Drops the trailing colon left by the loop. The 16 MD5 bytes give 16 pairs and 15
            // colons, 47 characters in all.
            regMD5 = regMD5.substring(0, regMD5.length - 1)
            return regMD5
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    fun getKeyStoreSHA1(context: Context): String? {
        try {
            val pis =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pis.signatures
            val cert = signatures[0].toByteArray()
            // Same formatting as the MD5 method, but the 20-byte SHA-1 digest yields 20 pairs and
            // 19 colons, 59 characters.
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuffer()
            for (i in publicKey.indices) {
                val appendString = Integer.toHexString(0xFF and publicKey[i].toInt()).uppercase(Locale.US)
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            var regMD5 = hexString.toString()
            regMD5 = regMD5.substring(0, regMD5.length - 1)
            return regMD5
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Synchronized on the PackageHelper object, so concurrent callers run this one at a time.
     */
    @Synchronized
    fun getAppName(context: Context): String? {
        try {
            val pis = context.packageManager.getPackageInfo(context.packageName, 0)
            val app = pis.applicationInfo
            // The label is resolved through labelRes in this context's resources. If the lookup
            // throws, the catch prints it and the method returns null.
            return context.resources.getString(app.labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前进程名
     */
    fun getAppProcessName(context: Context): String {
        // When AvatarImageLoader.checkContext returns true, the method returns an empty string
        // without querying ActivityManager.
        if (AvatarImageLoader.checkContext(context)) return ""

        //1）通过进程ID和进程名称来区分不同的进程
        val pid = Process.myPid()
        //2）获取Android系统的ActivityManager管理类，可以通过Context的getSystemService获取
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //3）通过ActivityManager获取所有正在运行的进程列表
        val runningAppList = manager.runningAppProcesses

        //4）通过枚举进程列表中的信息查看对应的ID下进程名称
        for (processInfo in runningAppList) {
            //5）如果ID和进程ID相同则可以认为是同一个进程
            if (processInfo.pid == pid) return processInfo.processName
        }
        // Empty when no listed process has this pid.
        return ""
    }

    fun getPackageName(context: Context): String = try {
        val pis = context.packageManager.getPackageInfo(context.packageName, 0)
        pis.packageName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            val pis = context.packageManager.getPackageInfo(context.packageName, 0)
            // Stays 0 if the package lookup fails.
            versionCode = pis.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    fun getVersionName(context: Context): String? {
        var versionName = ""
        try {
            //获取包管理器
            val packageManager = context.packageManager
            //获取包信息
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName becomes empty, so despite the nullable return type this method
            // only ever returns a String.
            versionName = packageInfo.versionName ?: ""
            return if (versionName.isNotEmpty()) {
                versionName
            } else {
                ""
            }
        } catch (e: Exception) {
            //ignore
        }
        return versionName
    }

    /**
     * 获取渠道
     */
    fun getChannel(context: Context?): String? {
        if (context == null) {
            // A null context gives a fixed fallback channel, whereas a missing meta-data entry
            // gives null.
            return "chongya"
        }
        return try {
            val appi = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares none, and getString is null when the key
            // is absent. Either case yields a null channel.
            val newChannelId = appi.metaData
                ?.getString("UMENG_CHANNEL")
            newChannelId
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * 获取进程名，签名MD5与包名都匹配笑话包时加上"_joke"后缀
     */
    @JvmStatic
    fun getPackageNameWithSign(context: Context?): String {
        if (context == null) {
            return ""
        }
        // The process name is used, not the package name. A secondary process named
        // "package:remote" can never equal the constant, so it never gets the suffix.
        val packageName = getAppProcessName(context)
        val md5Value = getKeyStoreMD5(context)
        //通过Md5值和原始包名判断是不是笑话
        return if (TextUtils.equals(JOKE_KEYSTORE_MD5_VALUE, md5Value) && TextUtils.equals(
                JOKE_PACKAGENAME_VALUE,
                packageName
            )
        ) {
            packageName + "_joke"
        } else {
            packageName
        }
    }
}
