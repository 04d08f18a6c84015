/*
 * Connects the app layer to the BlackBoxCore sandbox. It lists host-installed apps, APK files in
 * storage and apps inside a sandbox space; it installs, launches and uninstalls packages and Gms
 * per space id; and it copies obb data into a space. Most results go out through
 * MutableLiveData.postValue, which any thread may call. installApk instead calls a ResultCallback,
 * which addAppToVirtualBox uses to look up the new app. The second group of methods only reorders
 * arguments under the VirtualCore-style names. getInstance returns one lazily created instance,
 * and mInstalledList is its only shared mutable state.
 */
package app.game.callback

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.URLUtil
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import chongya.haiwai.sandbox.BlackBoxCore
import chongya.haiwai.sandbox.bean.pm.InstallResult
import chongya.haiwai.sandbox.d.GmsCore
import chongya.haiwai.sandbox.d.env.BEnvironment
import chongya.haiwai.sandbox.utils.FileUtils
import com.solrotro.virtualbox_core.bean.PackageAppData
import sandbox.install.InstallResult2
import sandbox.install.SandboxAppInfo
import java.io.File
import java.util.zip.ZipFile

class VirtualAppManager {
    /**
     * getInstalledAppList and getStorageApps share this list. Each clears and refills it under its
     * lock and posts its own new list, which a later call leaves as it is.
     */
    var mInstalledList = mutableListOf<SandboxAppInfo>()
    /**
     * Directories under the external storage root that getStorageApps scans; "." is the root
     * itself. Each is read one level deep with no recursion.
     */
    val SCAN_PATH_LIST:List<String> = listOf(".", "BamenDownload")

    /**
     * Parses each file whose name ends in .apk in any letter case. A directory that is missing or
     * unreadable gives null from listFiles and is skipped. A file the package manager cannot parse
     * is dropped without an error. A null scanDirs gives an empty list.
     */
    private fun findAndParseAPKs(
        context: Context,
        root: File,
        scanDirs: List<String>?
    ): List<PackageInfo> {
        val infoList: MutableList<PackageInfo> = ArrayList()
        if (scanDirs == null) return infoList
        for (scanDir in scanDirs) {
            val downloadApps = File(root, scanDir)
            val files = downloadApps.listFiles() ?: continue
            for (file in files) {
                val name = file.name
                if (name.lowercase().endsWith(".apk")) {
                    var packageInfo: PackageInfo? = null

                    try {
                        packageInfo = context.packageManager.getPackageArchiveInfo(
                            file.absolutePath,
                            PackageManager.GET_PERMISSIONS
                        )
                    } catch (ignore: Exception) {

                    }
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                    // loadLabel in getStorageApps read resources from this APK file.
                    try {
                        if (packageInfo?.applicationInfo != null) {
                            packageInfo.applicationInfo.sourceDir = file.absolutePath
                        }
                        if (packageInfo?.applicationInfo != null) {
                            packageInfo.applicationInfo.publicSourceDir = file.absolutePath
                        }
                    } catch (ignore: Exception) {

                    }
                    packageInfo?.let { infoList.add(it) }
                }
            }
        }
        return infoList
    }

    /**
     * Copies only the plain files directly inside the child named fileName into hostDir;
     * subfolders are not entered. A file that fails to open or copy is skipped and the rest
     * continue. If no child has that name, nothing is copied.
     */
    private fun listDocumentFile(docFile: DocumentFile, hostDir: File, fileName: String) {
        val dataFile = docFile.findFile(fileName)
        if (dataFile != null && docFile.isDirectory) {
            val files = dataFile.listFiles()
            for (file in files) {
                if (file.isFile) {
                    try {
                        val inputStream = BlackBoxCore.getContext().contentResolver
                            .openInputStream(file.uri)
                        FileUtils.copyFile(inputStream, File(hostDir, file.name))
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Posts a success result with an empty message once clearPackage returns; nothing from that
     * call feeds the result.
     */
    fun clearApkData(packName: String, spaceId: Int, resultLiveData: MutableLiveData<InstallResult2>) {
        BlackBoxCore.get().clearPackage(packName, spaceId)
        resultLiveData.postValue(InstallResult2(true, "", packName))
    }

    /**
     * @param spaceid 多开id
     * @param packName 包名
     * @description 拷贝obb文件
     */
    fun copyObb(spaceid: Int, packName: String) {
        // Reads the shared Android/obb folder through a storage-access tree URI, so files are only
        // found when the app holds a grant for that tree. A null from fromTreeUri skips the copy.
        val documentFile = DocumentFile.fromTreeUri(
            BlackBoxCore.getContext(),
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb")
        )
        if (documentFile != null) {
            // The target folder under the space's external user directory is created before
            // copying, so each copied file has a parent directory.
            val dir = File(BEnvironment.getExternalUserDir(spaceid), "Android/obb/$packName")
            FileUtils.mkdirs(dir)
            listDocumentFile(documentFile, dir, packName)
        }
    }

    /**
     * 获取已安装应用列表
     */

    fun getInstalledAppList(spaceId: Int, appsLiveData: MutableLiveData<List<SandboxAppInfo>>) {
        // Locking mInstalledList makes this method and getStorageApps run one at a time, so the
        // clear and addAll of one never interleave with the other's.
        synchronized(mInstalledList) {
            val mAppInfoList = BlackBoxCore.getPackageManager().getInstalledApplications(0)
            val appInfoList: MutableList<SandboxAppInfo> = ArrayList()
            val pm = BlackBoxCore.getPackageManager()
            for (applicationInfo in mAppInfoList) {
                // publicSourceDir is preferred. The elvis binds only to sourceDir, so an app is
                // skipped only when both are null.
                val path =
                    if (applicationInfo.publicSourceDir != null) applicationInfo.publicSourceDir else applicationInfo.sourceDir
                        ?: continue
                val file = File(path)
                // Leaves out system apps, this app itself, and any package that GmsCore reports as
                // a Google app or service.
                if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    || BlackBoxCore.getContext().packageName == applicationInfo.packageName
                    || GmsCore.isGoogleAppOrService(applicationInfo.packageName)
                ) {
                    continue
                }
                val appInfo = SandboxAppInfo()
                appInfo.packageName = applicationInfo.packageName
                // exitName is set only when the path exists on disk; otherwise it keeps
                // SandboxAppInfo's default.
                if (file.exists()) {
                    appInfo.exitName = file.name
                }
                appInfo.cloneMode = true
                appInfo.path = path
                appInfo.icon = applicationInfo.loadIcon(pm)
                appInfo.name = applicationInfo.loadLabel(pm)
                appInfo.targetSdkVersion = applicationInfo.targetSdkVersion
                appInfoList.add(appInfo)
            }
            mInstalledList.clear()
            mInstalledList.addAll(appInfoList)
            appsLiveData.postValue(appInfoList)
        }
    }

    /**
     * 扫描本地存储. 获取APP列表
     */

    fun getStorageApps(appsLiveData: MutableLiveData<List<SandboxAppInfo>>) {
        synchronized(mInstalledList) {
            // Uses the same filter and mapping as getInstalledAppList, but its input is APK files
            // found under SCAN_PATH_LIST rather than installed applications.
            val dirs = findAndParseAPKs(
                BlackBoxCore.getContext(),
                Environment.getExternalStorageDirectory(),
                SCAN_PATH_LIST
            )
            val appInfoList: MutableList<SandboxAppInfo> = ArrayList()
            val pm = BlackBoxCore.getPackageManager()
            for (packageInfo in dirs) {
                val applicationInfo = packageInfo.applicationInfo
                val path =
                    if (applicationInfo.publicSourceDir != null) applicationInfo.publicSourceDir else applicationInfo.sourceDir
                        ?: continue
                val file = File(path)
                if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    || BlackBoxCore.getContext().packageName == applicationInfo.packageName
                    || GmsCore.isGoogleAppOrService(applicationInfo.packageName)
                ) {
                    continue
                }
                val appInfo = SandboxAppInfo()
                appInfo.packageName = applicationInfo.packageName
                if (file.exists()) {
                    appInfo.exitName = file.name
                }
                appInfo.cloneMode = true
                appInfo.path = path
                appInfo.icon = applicationInfo.loadIcon(pm)
                appInfo.name = applicationInfo.loadLabel(pm)
                appInfo.targetSdkVersion = applicationInfo.targetSdkVersion
                appInfoList.add(appInfo)
            }
            mInstalledList.clear()

            mInstalledList.addAll(appInfoList)
            appsLiveData.postValue(appInfoList)
        }
    }

    /**
     * 从指定的用户空间. 获取APP列表
     */

    fun getVmInstallList(spaceId: Int, appsLiveData: MutableLiveData<List<PackageAppData>>) {
        // Lists the apps inside the given space, drops one fixed package name, and posts the rest.
        // The list is not stored in any field.
        val applicationInfoList = BlackBoxCore.get().getInstalledApplications(0, spaceId)
        val appInfoList: MutableList<PackageAppData> = ArrayList()
        for (ai in applicationInfoList) {
            val appData = PackageAppData(BlackBoxCore.getContext(), ai)
            if ("com.huawei.hwid" == appData.packageName) {
                continue
            }
            appInfoList.add(appData)
        }
        appsLiveData.postValue(appInfoList)
    }

    /**
     * 获取指定包名的已安装应用
     */
    fun getVmOneInstall(packageName: String, userId: Int): PackageAppData {
        // isInstallVirtualApp uses the same lookup with flags 0 and treats a null result as not
        // installed.
        val installedApplication = BlackBoxCore.get().getInstalledApplication(
            packageName,
            0, userId
        )
        return PackageAppData(BlackBoxCore.getContext(), installedApplication)
    }


    /**
     * 安装应用
     */

    fun installApk(apkPath: String, spaceId: Int, resultLiveData: ResultCallback<InstallResult2>) {
        val res: InstallResult
        // Picks the install overload from the form of apkPath: a valid URL goes through Uri, a
        // string containing "/" is treated as a file path, and anything else is passed as a plain
        // string.
        if (URLUtil.isValidUrl(apkPath)) {
            res = BlackBoxCore.get().installPackageAsUser(Uri.parse(apkPath), spaceId)
        } else if (apkPath.contains("/")) {
            val file = File(apkPath)
            // For a path like /sdcard/a.apk that does not exist, the result is a failure with an
            // empty package name and message, and no sandbox install is attempted.
            if (file.exists()) {
                res = BlackBoxCore.get().installPackageAsUser(file, spaceId)
            }else{
                res = InstallResult()
                res.success= false
                res.packageName = ""
                res.msg = ""
            }
        } else {
            res = BlackBoxCore.get().installPackageAsUser(apkPath, spaceId)
        }
        // Both branches below call the callback the same way, synchronously on the calling thread.
        val t = InstallResult2(res.success, res.msg, res.packageName)
        if (res.success) {
            resultLiveData.onResult(t)
        } else {
            resultLiveData.onResult(t)
        }

    }

    /**
     * 安装Gms
     */

    fun installGms(spaceId: Int, mUpdateInstalledLiveData: MutableLiveData<InstallResult2>) {

        // Converts the sandbox result to InstallResult2 and posts it whether or not the install
        // succeeded.
        var res = BlackBoxCore.get().installGms(spaceId)
        var t = InstallResult2(res.success, res.msg, res.packageName)
        if (res.success) {
            mUpdateInstalledLiveData.postValue(t)
        } else {
            mUpdateInstalledLiveData.postValue(t)
        }

    }

    /**
     * 启动APK
     */

    fun launchApk(pkg: String, userId: Int, data: MutableLiveData<Boolean>?) {
        // The launch happens even when data is null; only the posting of its result is skipped.
        val res = BlackBoxCore.get().launchApk(pkg, userId)
        data?.postValue(res)
    }

    /**
     * 卸载APK
     */
    fun unInstall(packName: String, spaceId: Int, resultLiveData: MutableLiveData<InstallResult2>) {
        // Posts success with the package name once uninstallPackageAsUser returns; nothing from
        // that call feeds the result.
        BlackBoxCore.get().uninstallPackageAsUser(packName, spaceId)
        resultLiveData.postValue(InstallResult2(true, "", packName))
    }

    /**
     * 卸载Gms
     */

    fun uninstallGms(spaceId: Int, mUpdateInstalledLiveData: MutableLiveData<InstallResult2>) {
        // Uninstalls only when Gms is present in that space. If it is absent, res is false and a
        // failure with an empty message and package name is posted.
        val res =
            if (BlackBoxCore.get().isInstallGms(spaceId)) BlackBoxCore.get().uninstallGms(spaceId) else false
        val t = InstallResult2(res, "", "")
        if (res) {
            mUpdateInstalledLiveData.postValue(t)
        } else {
            mUpdateInstalledLiveData.postValue(t)
        }
    }


    // The names the sandbox's callers use (VirtualCore).

    fun attachBaseContext(base: Context) {
        BlackBoxCore.get().doAttachBaseContext(base)
    }

    fun initVirtualBox() {
        BlackBoxCore.get().doCreate()
    }

    fun applicationOnCreate(application: Application) {
        // Makes the same call as attachBaseContext; doCreate is reached only through
        // initVirtualBox.
        BlackBoxCore.get().doAttachBaseContext(application)
    }

    fun getVirtualBoxInstallAppList(appsLiveData: MutableLiveData<List<PackageAppData>>, userId: Int) =
        getVmInstallList(userId, appsLiveData)

    /**
     * Posts the installed app, or null when the install failed.
     */
    fun addAppToVirtualBox(source: String, notCopyApk: Boolean, addLiveData: MutableLiveData<PackageAppData>, userId: Int) {
        // installApk calls back synchronously on this thread, so the Looper check below reflects
        // the thread this method runs on. On success the app is looked up in the space by the
        // package name the install reported.
        installApk(source, userId) { res ->
            val app = if (res.success) getVmOneInstall(res.packageName, userId) else null
            // on the main thread each add is handed on at once: posted values of several adds in a row would
            // replace one another before the observer saw them
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) addLiveData.value = app
            else addLiveData.postValue(app)
        }
    }

    fun launchApk(data: MutableLiveData<Boolean>?, pkg: String, userId: Int) = launchApk(pkg, userId, data)

    fun delVirtualBoxapp(packName: String, resultLiveData: MutableLiveData<InstallResult2>, userId: Int) =
        unInstall(packName, userId, resultLiveData)

    fun installGms(resultLiveData: MutableLiveData<InstallResult2>, userId: Int) = installGms(userId, resultLiveData)

    fun unInstallGms(resultLiveData: MutableLiveData<InstallResult2>, userId: Int) = uninstallGms(userId, resultLiveData)

    fun getPhoneInstallApplist(appsLiveData: MutableLiveData<List<SandboxAppInfo>>, userId: Int) =
        getInstalledAppList(userId, appsLiveData)

    /**
     * userId defaults to 0; the check is only whether the sandbox returns a non-null application
     * for pkg.
     */
    fun isInstallVirtualApp(pkg: String, userId: Int = 0): Boolean =
        BlackBoxCore.get().getInstalledApplication(pkg, 0, userId) != null

    /**
     * True when the APK has native code for 32-bit ABIs only while the phone runs 64-bit: such a
     * game goes to the 32-bit helper app.
     */
    fun isRemotApk(path: String): Boolean {
        // On a device with no 64-bit ABI, no APK goes to the helper, so the archive is never
        // opened.
        if (Build.SUPPORTED_64_BIT_ABIS.isEmpty()) return false
        // ABI names are the second path segment of entries under lib/. For example,
        // lib/armeabi-v7a/a.so and lib/x86/b.so give {armeabi-v7a, x86}; neither is 64-bit, so the
        // result is true. Adding lib/arm64-v8a/c.so makes it false. An APK with no lib/ entries,
        // or one that cannot be opened as a zip, returns false.
        val abis = try {
            ZipFile(path).use { zip ->
                zip.entries().toList().map { it.name }.filter { it.startsWith("lib/") }
                    .mapNotNull { it.split("/").getOrNull(1) }.toSet()
            }
        } catch (e: Exception) {
            return false
        }
        val has64 = abis.any { it == "arm64-v8a" || it == "x86_64" }
        return abis.isNotEmpty() && !has64
    }

    /**
     * True when the app runs in this app's sandbox, false when it goes to the 32-bit helper.
     */
    fun installHostProject(path: String?): Boolean = path == null || !isRemotApk(path)

    companion object {
        // Created on the first getInstance call; lazy's default synchronized mode gives concurrent
        // first callers the same instance.
        private val core by lazy { VirtualAppManager() }

        @JvmStatic
        fun getInstance(): VirtualAppManager = core
    }
}
