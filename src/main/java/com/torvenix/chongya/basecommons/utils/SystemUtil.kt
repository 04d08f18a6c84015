/*
 * Gathers device and network identifiers and provides a few window and settings helpers, all as
 * static members of SystemUtil's companion object. The identifier getters read from
 * Settings.Secure, DeviceIdProvider, SystemUserCache, network interfaces, sysfs files and shell
 * commands. Most of them fall back to an empty string, null, "0" or ERROR_MAC_STR instead of
 * throwing. getDeviceID keeps one generated id in the SpUtils preference "id_key" and, when
 * storage permission is granted, in a hidden file under the public Downloads directory, copying
 * the value between the two stores. MAC lookup branches on SDK level and shares the lazily filled
 * mWifiManager. setSystemStatus and toOtherRomPermission act on an Activity window and the
 * app-details settings screen.
 */
package com.torvenix.chongya.basecommons.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torvenix.chongya.basecommons.base.BaseApplication
import app.channel.DeviceIdProvider
import app.channel.RomChecker
import app.channel.SpUtils
import app.channel.ToastHelper
import app.download.http.SystemUserCache
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no instance state; every member sits in the companion object and is reached statically.
 */
class SystemUtil {


    companion object {

        /**
         * 获取Android 系统唯一标识
         */
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context): String? {
            // Starts as the empty string, so if the Settings lookup throws, the method returns ""
            // rather than null.
            var android_ID: String? = ""
            try {
                android_ID = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // A missing value or one shorter than 16 characters is replaced by "0". For
                // example, a 15-character id comes back as "0".
                if (android_ID == null || android_ID.length < 16) {
                    android_ID = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return android_ID
        }

        /**
         * 取IMEI号
         *
         * @param ctx
         * @return
         */
        @SuppressLint("MissingPermission")
        @Synchronized
        fun getIMEI(ctx: Context?): String {
            var imeicode = ""

            // A null context skips the provider entirely, which leaves imeicode at "".
            val deviceId = if (ctx != null) DeviceIdProvider.getDeviceId(ctx) else null

            // Only a non-empty value of at least 14 characters that is not the literal text "null"
            // is accepted. Only an accepted value is cached in SystemUserCache; anything else
            // returns "" and leaves the cache untouched. @Synchronized serializes concurrent
            // callers on the companion object.
            if (!TextUtils.isEmpty(deviceId) && "null" != deviceId && (deviceId?.length ?: 0) >= 14) {
                imeicode = deviceId ?: ""
                SystemUserCache.putImei(imeicode)
            }

            return imeicode
        }

        fun saveDeviceID(context: Context) {
            // Runs on GlobalScope, so the method returns immediately and the cache write happens
            // later. Unlike getIMEI, it applies no length or "null" check before caching.
            GlobalScope.launch {
                val deviceId = DeviceIdProvider.getDeviceId(context)
                SystemUserCache.putImei(deviceId)
            }
        }


        /**
         * Evaluated once, when the companion object is initialized. It is the public Downloads
         * directory plus "/bm".
         */
        @JvmField
        val pathDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/bm"
        /**
         * The file name starts with a dot, so it lives inside pathDir as a hidden file.
         */
        @JvmField
        val path: String = "$pathDir/.jokeID" // 文件路径

        fun getDeviceID(context: Context): String {
            val packageManager = context.packageManager
            val permission = packageManager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, context.packageName
            )
            val permission1 = packageManager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, context.packageName
            )
            // Both read and write storage permissions must be granted. Otherwise the file is never
            // touched and only the "id_key" preference is used.
            val isPermission: Boolean =
                permission == PackageManager.PERMISSION_GRANTED && permission1 == PackageManager.PERMISSION_GRANTED

            var idKey: String? =
                if (isPermission) {
                    // When the file exists, its content takes precedence over the preference
                    // value.
                    File(path).let {
                        if (it.exists()) {
                            SpUtils.read(path)
                        } else SpUtils.getString("id_key")
                    }
                } else SpUtils.getString("id_key")
            if (idKey.isNullOrEmpty()) {
                // Because Random is seeded with the constant 10L, nextInt(8)+1 produces the same
                // digit in 1..8 on every call.
                val random: Int = Random(10L).nextInt(8) + 1
                println(random)
                // The sign of the hash is dropped so that the formatted value below normally
                // contains only digits.
                var uuidHashCode: Int = UUID.randomUUID().toString().hashCode()
                if (uuidHashCode < 0) {
                    uuidHashCode = -uuidHashCode
                }
                // %015d zero-pads the value to 15 characters. For example, 123456789 becomes
                // "000000123456789".
                val title = String.format("%015d", uuidHashCode)
                // With a leading digit of 3, the example above gives "3000000123456789", which is
                // 16 characters long.
                idKey = "$random$title"

                // The file is written only with permission, but the preference is always written.
                // As a result the preference always holds a newly generated id.
                if (isPermission) {
                    if (!File(pathDir).exists()) File(pathDir).mkdirs() // 创建目录
                    SpUtils.write(idKey, path)
                }
                SpUtils.putString("id_key", idKey)
            } else {
                // 写入
                if (isPermission) {
                    // An existing id is copied into the file only when the file is missing. An
                    // existing file is never overwritten, even if its content differs from the
                    // preference.
                    if (!File(pathDir).exists()) {
                        File(pathDir).mkdirs() // 创建目录
                    }
                    File(path).let {
                        if (!it.exists()) SpUtils.write(idKey, path)
                    }
                }
            }
            return idKey
        }

        /**
         * 获取aaid
         */
        fun getAAID(): String {
            // A null cache value becomes "", so callers never receive null.
            return SystemUserCache.getAaid() ?: ""
        }

        /**
         * 获取oaid
         */
        fun getOAID(): String {
            var oaid = ""
            // Both a null and an empty oaid leave the result as "".
            if (!TextUtils.isEmpty(SystemUserCache.oaid)) oaid =
                SystemUserCache.oaid ?: ""
            return oaid
        }

        /**
         * 获取vaid
         */
        fun getVAID(): String {
            return SystemUserCache.vaid ?: ""
        }

        /**
         * 获取UA
         */
        fun getUserAgent(): String {
            return SystemUserCache.userAgent ?: ""
        }


        // 缓存的WifiManager
        @JvmField
        var mWifiManager: WifiManager? = null

        /**
         * 获取当前手机的IP
         *
         * @param context context
         * @return IP地址
         */
        fun getIpAddress(context: Context): String? {
            // Returns null when there is no connected active network, or when its type is not
            // wifi, mobile or ethernet.
            val activeNetworkInfo: NetworkInfo?
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                when (activeNetworkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // WifiInfo reports the address as an int, which intIP2StringIP converts to
                        // dotted form.
                        return intIP2StringIP(wifiManager.connectionInfo.ipAddress)
                    }

                    ConnectivityManager.TYPE_MOBILE -> {
                        // Returns the first non-loopback IPv4 address on any interface. If none is
                        // found or a SocketException occurs, control falls through to the final
                        // null.
                        try {
                            // 获取网络接口列表
                            val networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces()
                            while (networkInterfaceEnumeration.hasMoreElements()) {
                                // 获取网络接口
                                val networkInterface = networkInterfaceEnumeration.nextElement()
                                // 获取该网络接口上的IP地址列表
                                val inetAddressEnumeration = networkInterface.inetAddresses
                                // 遍历IP地址列表
                                while (inetAddressEnumeration.hasMoreElements()) {
                                    val inetAddress = inetAddressEnumeration.nextElement()
                                    // 如果不是回环地址且是IPv4地址，则返回该地址
                                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                        return inetAddress.getHostAddress()
                                    }
                                }
                            }
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        }
                    }

                    ConnectivityManager.TYPE_ETHERNET -> {
                        return getLocalIp()
                    }

                    else -> {}
                }
            }
            return null
        }

        private fun getLocalIp(): String? {
            var hostIp = "0.0.0.0"
            try {
                val nis = NetworkInterface.getNetworkInterfaces()
                var ia: InetAddress? = null
                while (nis.hasMoreElements()) {
                    val intf = nis.nextElement()
                    val ias = intf.inetAddresses
                    while (ias.hasMoreElements()) {
                        ia = ias.nextElement()
                        if (ia is Inet4Address && !ia.isLoopbackAddress) {
                            hostIp = ia.hostAddress
                            return hostIp
                        }
                    }
                }
            } catch (e: SocketException) {
            }
            return hostIp
        }

        private fun intIP2StringIP(ip: Int): String {
            return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
        }


        //--------------------------------------------------------------------------------------------------------------------
        /**
         * 获取当前手机系统版本号
         *
         * @return 系统版本号
         */
        val systemVersion: String
            get() = Build.VERSION.RELEASE

        /**
         * 获取手机型号
         *
         * @return 手机型号
         */
        val systemModel: String
            get() = Build.MODEL

        /**
         * 获取手机厂商
         *
         * @return 手机厂商
         */
        val deviceBrand: String
            get() = Build.BRAND

        /**
         * Chooses a source by SDK level. Below M it uses WifiInfo, from M up to N it reads the
         * wlan0 sysfs file, and from N on it tries the interface scan and then busybox. Below N, a
         * null result or ERROR_MAC_STR (compared case-insensitively) ends in "".
         */
        fun getMacFromHardware(context: Context?): String {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val mMac = getMacDefault(context)
                if (mMac != null && !mMac.equals(ERROR_MAC_STR, ignoreCase = true)) {
                    return mMac.uppercase(Locale.getDefault())
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val mMac = phoneMacAddress
                if (mMac != null && !mMac.equals(ERROR_MAC_STR, ignoreCase = true)) {
                    return mMac.uppercase(Locale.getDefault())
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var mMac = ""
                if (!TextUtils.isEmpty(mMac)) {
                    mMac = mMac.uppercase(Locale.getDefault())
                } else {
                    // The machineHardwareAddress getter is evaluated again on the next line, so
                    // the interfaces are enumerated twice.
                    if (!TextUtils.isEmpty(machineHardwareAddress)) {
                        mMac = machineHardwareAddress ?: ""
                        mMac = mMac.uppercase(Locale.getDefault())
                    } else {
                        // Used only when no interface reports a hardware address. It may itself
                        // return "" or unparsed command output.
                        mMac = localMacAddressFromBusybox
                        mMac = mMac.uppercase(Locale.getDefault())
                    }
                }
                return mMac
            }
            return ""
        }

        private val machineHardwareAddress: String?
            /**
             * 遍历网络接口，返回第一个可读取到的硬件地址
             */
            private get() {
                // If enumeration throws, interfaces stays null and the getter returns null.
                var interfaces: Enumeration<NetworkInterface>? = null
                try {
                    interfaces = NetworkInterface.getNetworkInterfaces()
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
                if (interfaces == null) {
                    return null
                }
                var hardWareAddress: String? = null
                while (interfaces.hasMoreElements()) {
                    val iF = interfaces.nextElement()
                    try {
                        // bytesToString returns null for an absent or empty address, so such
                        // interfaces are skipped. The loop stops at the first formatted address.
                        hardWareAddress = bytesToString(iF?.hardwareAddress)
                        if (hardWareAddress == null) continue
                        break
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    }
                }
                // Null when no interface reports an address.
                return hardWareAddress
            }

        private val localMacAddressFromBusybox: String
            /**
             * 通过busybox命令获得mac地址
             */
            get() {
                // callCmd returns the first output line containing "HWaddr". If no line matches,
                // it returns all other lines joined, and the check below then leaves that text
                // unparsed.
                var result =
                    callCmd("busybox ifconfig", "HWaddr")
                //对该行数据进行解析
                //例如：eth0      Link encap:Ethernet  HWaddr 00:16:E8:3E:DF:67
                if (result.length > 0 && result.contains("HWaddr")) {
                    // Keeps the text after "HWaddr", with surrounding whitespace trimmed.
                    result = result.substring(result.indexOf("HWaddr") + 6).trim()
                }
                return result
            }

        /**
         * Fills mWifiManager on the first call only, using the given context's getSystemService.
         * Later calls return the cached manager and ignore their context.
         */
        private fun getInstant(context: Context): WifiManager? {
            if (mWifiManager == null) {
                mWifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            }
            return mWifiManager
        }

        private fun getMacDefault(context: Context?): String? {
            if (context == null) {
                return null
            }
            // Uses the application context for the lookup. A connectionInfo failure is swallowed
            // and then treated as no info.
            val wifi =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var info: WifiInfo? = null
            try {
                info = wifi.connectionInfo
            } catch (e: Exception) {
            }

            if (info == null) {
                return null
            }
            var mac = info.macAddress
            if (!TextUtils.isEmpty(mac)) {
                // The value is uppercased with Locale.ENGLISH, while getMacFromHardware uppercases
                // again with the default locale.
                mac = mac!!.uppercase(Locale.ENGLISH)
            }
            return mac
        }

        /**
         * 获取第一个非回环的IPv4地址
         *
         * @return
         */
        private fun getLocalInetAddress(): InetAddress? {
            // Treats an address as IPv4 when its text contains no ':'.
            var ip: InetAddress? = null
            try {
                //列举
                val en_netInterface = NetworkInterface.getNetworkInterfaces()
                while (en_netInterface.hasMoreElements()) {//是否还有元素
                    val ni = en_netInterface.nextElement()//得到下一个元素
                    val en_ip = ni.inetAddresses//得到一个ip地址的列举
                    while (en_ip.hasMoreElements()) {
                        ip = en_ip.nextElement()
                        if (!ip.isLoopbackAddress &&
                            ip.hostAddress.indexOf(":") == -1
                        )
                            break
                        // Clears a rejected candidate so that it cannot be returned. The outer
                        // break at 418 fires only after an accepted address.
                        ip = null
                    }
                    if (ip != null) break
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }

            return ip
        }

        /**
         * Formats each byte as two hex digits followed by a colon. For example, {0x00, 0x16, 0xE8}
         * becomes "00:16:E8:", and the trailing colon is then removed to give "00:16:E8".
         */
        private fun bytesToString(bytes: ByteArray?): String? {
            if (bytes == null || bytes.size == 0) {
                return null
            }
            val buf = StringBuilder()
            for (b in bytes) {
                buf.append(String.format("%02X:", b))
            }
            if (buf.length > 0) {
                buf.deleteCharAt(buf.length - 1)
            }
            return buf.toString()
        }

        fun getMobileMAC(context: Context?): String? {
            var macAddress: String? = null
            // Resolves the manager through BaseApplication.baseApplication, not through the
            // context passed in, and stores it in the shared mWifiManager.
            mWifiManager = getInstant(BaseApplication.baseApplication)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and above the cached manager is not used; the MAC comes from sysfs and
                // interface lookups instead.
                macAddress = androidHighVersionMac
            } else {
                macAddress = getAndroidLowVersionMac(mWifiManager)
            }
            return macAddress
        }

        private val androidHighVersionMac: String
            /**
             * 6.0 + 系统 获取mac
             *
             * @return
             */
            private get() {
                // Sources are tried in order: cat of the wlan0 address, then the eth0 file, then
                // androidVersion7MAC. The last one is used only if reading eth0 throws.
                var macSerial = ""
                try {
                    val pp =
                        Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
                    val ir = InputStreamReader(pp.inputStream)
                    val input = LineNumberReader(ir)
                    try {
                        // readLine returns null on empty output. Assigning null to this non-null
                        // String throws, and the outer catch then leaves macSerial as "".
                        val str: String = input.readLine()
                        macSerial = str.trim { it <= ' ' }
                    } finally {
                        input.close()
                        pp.destroy()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if ("" == macSerial) {
                    try {
                        val path = "/sys/class/net/eth0/address"
                        // loadFileAsString returns "" for a missing file without throwing, so that
                        // case keeps "" and does not reach the fallback at 484.
                        var macSerial2 = loadFileAsString(path)
                        // Values longer than 17 characters, the length of "XX:XX:XX:XX:XX:XX", are
                        // uppercased and cut to 17. Shorter values keep their original case.
                        if (!TextUtils.isEmpty(macSerial2) && macSerial2.length > 17) macSerial2 =
                            macSerial2.uppercase(Locale.getDefault()).substring(0, 17)
                        macSerial = macSerial2
                    } catch (e: Exception) {
                        e.printStackTrace()
                        macSerial = androidVersion7MAC
                    }
                }
                return macSerial
            }

        /**
         * Android 7.0及以上获取mac地址
         *
         * @return
         */
        private val androidVersion7MAC: String
            /**
             * Looks only at the interface named wlan0, compared case-insensitively. A null
             * hardware address returns "" at once, and having no wlan0 at all returns
             * ERROR_MAC_STR.
             */
            private get() {
                try {
                    val all =
                        Collections.list(NetworkInterface.getNetworkInterfaces())
                    for (nif in all) {
                        if (!nif.name.equals("wlan0", ignoreCase = true)) continue

                        val macBytes = nif.hardwareAddress ?: return ""

                        val res1 = StringBuilder()
                        for (b in macBytes) {
                            res1.append(String.format("%02X:", b))
                        }

                        if (res1.length > 0) {
                            res1.deleteCharAt(res1.length - 1)
                        }
                        return res1.toString()
                    }
                } catch (ex: Exception) {
                    Log.e("mac", "get android version 7.0 mac error:" + ex.message)
                }
                return ERROR_MAC_STR
            }

        /**
         * 系统版本6.0以下获取mac
         *
         * @param wifiManager
         * @return
         */
        private fun getAndroidLowVersionMac(wifiManager: WifiManager?): String {
            // Returns ERROR_MAC_STR when the manager, the connection info or the MAC is null or
            // empty, or when anything throws.
            var macAddress = ERROR_MAC_STR
            try {
                val info = if (wifiManager == null) null else wifiManager
                    .connectionInfo
                var mac: String? =
                    if (null == info) null else info.macAddress
                if (null == mac) {
                    mac = ""
                }
                if (!TextUtils.isEmpty(mac)) {
                    macAddress = mac
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return macAddress
        }

        /**
         * 执行命令，返回第一行包含filter的输出
         *
         * @param callback 要执行的命令
         * @param filter
         * @return
         */
        private fun callCmd(callback: String, filter: String): String {
            // Scans command output line by line and returns the first line that contains filter.
            var result = ""
            var line: String
            try {
                val proc = Runtime.getRuntime().exec(callback)         //执行命令
                val `is` = InputStreamReader(proc.inputStream)
                val br = BufferedReader(`is`)
                try {
                    while (true) {
                        // 读到末尾时为null，抛出异常后返回已拼接的内容
                        line = br.readLine()
                        if (line.contains(filter)) {
                            return line
                        }
                        // Non-matching lines are concatenated without separators. For example,
                        // lines "ab" and "cd" yield "abcd", which is the value returned at 577
                        // once readLine hits end of stream.
                        result += line
                    }
                } finally {
                    // Runs on both the match return and the end-of-stream exception, so the reader
                    // is closed and the process destroyed in either case.
                    br.close()
                    proc.destroy()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Reads the file in 1024-character chunks until read returns -1. A missing file or an I/O
         * error returns whatever was read so far, which may be "".
         */
        private fun loadFileAsStringTwo(filePath: String): String {
            val fileContent = StringBuffer(1000)
            try {
                val reader = BufferedReader(FileReader(filePath))
                val buf = CharArray(1024)
                var numRead: Int =0
                while (true) {
                    numRead = reader.read(buf)
                    if (numRead == -1) {
                        break
                    }
                    fileContent.append(String(buf, 0, numRead))
                }
                reader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return fileContent.toString()
        }

        // Android 6.0获取mac 通过实时读取设备文件下中的mac值
        private val phoneMacAddress: String?
            private get() {
                // Returns "" on IOException and null if the file is empty. getMacFromHardware
                // rejects null and ERROR_MAC_STR.
                var macAddress: String? = ""
                var br: BufferedReader? = null
                try {
                    br = BufferedReader(FileReader(File("/sys/class/net/wlan0/address")))
                    macAddress = br.readLine()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        br?.close()
                    } catch (e: IOException) {
                    }
                }

                return macAddress
            }

        /**
         * 读取系统文件中的文件内容，加载为String
         */
        @Throws(Exception::class)
        fun loadFileAsString(fileName: String?): String {
            // Returns "" when the file does not exist. Read errors propagate to the caller, as the
            // @Throws declaration states.
            var text = ""
            File(fileName).let {
                if (it.exists()) {
                    val reader = FileReader(fileName)

                    text = loadReaderAsString(reader)
                    reader.close()
                }
            }
            return text
        }

        @Throws(Exception::class)
        fun loadReaderAsString(reader: Reader): String {
            // Reads 4096-character chunks until read returns -1; a zero-length read keeps the loop
            // going. The reader is left open, so closing it is the caller's job.
            val builder = StringBuilder()
            val buffer = CharArray(4096)
            var readLength: Int = reader.read(buffer)
            while (readLength >= 0) {
                builder.append(buffer, 0, readLength)
                readLength = reader.read(buffer)
            }
            return builder.toString()
        }

        /**
         * 设置状态栏
         *
         * @param activity
         * @param isTransparent 状态栏是否需要透明
         * @param isBlack 状态栏字体是否为深色
         */
        fun setSystemStatus(activity: Activity, isTransparent: Boolean, isBlack: Boolean) {
            // Adds the light status-bar flag only on M and above when isBlack is set. Assigning
            // systemUiVisibility replaces every previously set visibility flag with this single
            // value.
            val deFlag =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isBlack) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.decorView.systemUiVisibility = deFlag

            // Covers API 19 and 20 only, where the status bar can be made translucent but content
            // is not drawn beneath it automatically.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //顶上状态栏透明，但是不填充
                if (isTransparent) {
                    activity.window
                        .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                } else {
                    activity.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                (activity.window
                    .findViewById<ViewGroup>(android.R.id.content))
                    .getChildAt(0)?.setFitsSystemWindows(!isTransparent)
            }
            // EMUI 3.x on KitKat and later receives the same treatment. On a KitKat device running
            // EMUI, both blocks run with identical settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (RomChecker.getInstance()?.isEMUI3_x() == true)) {
                if (isTransparent) {
                    activity.window
                        .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                } else {
                    activity.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                (activity.window
                    .findViewById<ViewGroup>(android.R.id.content))
                    .getChildAt(0)?.setFitsSystemWindows(!isTransparent)
            }
        }

        fun toOtherRomPermission(context: Context) {
            try {
                // Opens this app's details page in system settings. Any exception from building or
                // starting the intent shows the toast instead.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            } catch (e: Exception) {
                ToastHelper.show(context, "进入设置页面失败，请手动设置")
            }
        }

        /**
         * Serves as the failure value from getAndroidLowVersionMac and androidVersion7MAC, and
         * getMacFromHardware rejects it as "no MAC".
         */
        const val ERROR_MAC_STR = "02:00:00:00:00:00"
    }


}
