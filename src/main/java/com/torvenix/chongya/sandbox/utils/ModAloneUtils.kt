/*
 * Bridges this app to a separate helper package that hosts mods and sandboxed apps, reached
 * through a Hermes IPC service that hands back a ModBinderServiceUtils proxy. Most public
 * operations first need that proxy; when it is missing they launch the helper's transparent
 * activity, which then schedules a bind 100 ms later, and the caller's request is dropped rather
 * than queued. Results from the helper arrive on background threads, update the cached package
 * list appInstallApk, and are passed to the optional HomeView on the main thread. The companion
 * holds one lazily created shared instance.
 */
package com.torvenix.chongya.sandbox.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.sandbox.interfaces.OnCallbackListener
import com.torvenix.chongya.sandbox.presenter.HomeView
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.modifier.ipc.ModAppInfo
import com.modifier.ipc.ModMessage
import com.modifier.ipc.service.ModBinderServiceUtils
import com.solrotro.virtualbox_core.VirtualCore
import com.solrotro.virtualbox_core.bean.PackageAppData

import app.channel.AvatarImageLoader
import app.channel.EventReporter
import app.channel.SpUtils
import app.config.AppConfig

import joke.library.hermes.Hermes
import joke.library.hermes.HermesListener
import joke.library.hermes.HermesService
import joke.library.hermes.HermesService.HermesService0

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.concurrent.CopyOnWriteArrayList

class ModAloneUtils {
    /**
     * Proxy into the helper's service, null until a bind succeeds or isConnect finds the service
     * connected; every helper call goes through it.
     */
    private var modUtils: ModBinderServiceUtils? = null
    /**
     * Set by the first start64OnePixelActivity variant given a non-null context; without it, calls
     * made while unbound return without trying to bind.
     */
    var applicationContext: Context? = null
    /**
     * Package names reported by the helper; modInstallApkType trusts this list whenever it is
     * non-empty.
     */
    var appInstallApk: MutableList<String> = CopyOnWriteArrayList<String>()//本地已安装的64位ipc apk
    /**
     * Screen told about adds, deletes and list loads; when null those results are dropped
     * silently.
     */
    var sandboxHomeView: HomeView? = null

    /**
     * 64需先检查是否已存在
     */
    fun checkAppInstalled(context: Context?): Boolean {
        // When AvatarImageLoader.checkContext reports true for this context, the package lookup is
        // skipped and the helper counts as absent.
        if (AvatarImageLoader.checkContext(context)) {
            return false
        }
        var pinfo: PackageInfo? = null
        context?.packageManager?.let {
            try {
                pinfo = it.getPackageInfo(MAGICBOX_PACKAGENAME, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        // Stores the helper's versionCode under a key equal to its package name, or 0 when it is
        // not installed, so the stored value follows the latest check.
        if (pinfo == null) {
            SpUtils.putInt("com.feiquan.biansu.virtual", 0);
        } else {
            SpUtils.putInt("com.feiquan.biansu.virtual", pinfo!!.versionCode);
        }
        return pinfo != null
    }

    /**
     * Returns true when the caller must stop (a dialog or helper activity was shown instead) and
     * false only when the proxy is bound. The install and permission checks run only when their
     * flag is passed as false. When only the binding is missing, isBindSuccess runs once bound.
     */
    fun judge(context: Context?, setpInstalled: Boolean = true, setGms: Boolean = true, setpPermissions: Boolean = true, isBindSuccess: (() -> Unit)? = null): Boolean {
        // A null context falls back to the application context, so the dialog and helper
        // activities below can still be started.
        var contextApp = context
        if (contextApp == null) {
            contextApp = BaseApplication.getBaseApplication().applicationContext
        }
        // With this config flag off, every caller is told to stop, whatever the other arguments.
        if (!AppConfig.ISSHOW32MAGICFUN) {
            return true
        }
        if (!setpInstalled) {
            if (!checkAppInstalled(contextApp)) {
                Mod64Utils.getInstance().showDown32Dialog(contextApp)
                Log.w("dev_magic_64", "弹窗提示下载64位专用安装包")
                return true
            }
        }
        if (!setpPermissions) {
            if (!hasWRPermissions()) {
                start64OnePixelActivityPermissions(contextApp)
                Log.w("dev_magic_64", "检查权限")
                return true
            }
        }
        // isConnect may fetch the proxy itself, so an already-connected service with no cached
        // proxy still passes here.
        if (isConnect()) {
            return false
        } else {
            Log.w("dev_magic_64", "检查是否连接")
            // The Boolean passed back by the bind is ignored; isBindSuccess runs only on a
            // successful bind, because connect never reports failure.
            start64OnePixelActivity(contextApp) { isBindSuccess?.invoke() }
            return true
        }
    }

    /**
     * Binds only when Hermes reports no connection; on success it caches the proxy and reloads the
     * installed list into the home view. When already connected it just fills a missing proxy and
     * never calls isBindSuccess.
     */
    private fun connect(context: Context?, isBindSuccess: ((Boolean) -> Unit)?) {
        if (!Hermes.isConnected(HermesService0::class.java)) {
            // Drops any previous Hermes connection before rebinding, which needs
            // applicationContext to be set.
            disModServiceConnect()
            Log.w("hermes", "正在连接服务")
            val intent = Intent()
            intent.action = "com.torvenix.mod.modservice"
            intent.setClassName(MAGICBOX_PACKAGENAME,
                    HermesService0::class.java.name)
            Hermes.connectApp(intent, context, HermesService0::class.java)
            Hermes.setHermesListener(object : HermesListener() {
                override fun onHermesConnected(service: Class<out HermesService>) {
                    Log.w("hermes", "服务连接成功" + service.name + "::")
                    if (service.name == HermesService0::class.java.name) {
                        Log.w("hermes", "服务连接成功22" + service.name + "::")
                        // Only the HermesService0 connection yields the proxy; a null proxy leaves
                        // isBindSuccess uncalled.
                        modUtils = Hermes.getInstanceInService(HermesService0::class.java, ModBinderServiceUtils::class.java)
                        if (modUtils != null) {
                            isBindSuccess?.invoke(true)
                            // The cache is cleared before the reload because modListData appends
                            // names rather than replacing them.
                            appInstallApk.clear()
                            getInstallApps(false)
                        }
                    }
                }
            })
        } else {
            if (modUtils == null) {
                modUtils = Hermes.getInstanceInService(HermesService0::class.java, ModBinderServiceUtils::class.java)
            }
        }
    }

    /**
     * Runs 100 ms after the helper activity is launched, giving the helper time to start before
     * binding. The bind is posted to the main Looper, so any calling thread may use it.
     */
    private fun delayBindService(context: Context?, isBindSuccess: ((Boolean) -> Unit)?) {
        Handler(Looper.getMainLooper()).postDelayed({
            connect(context, isBindSuccess)
        }, 100)
    }

    /**
     * Unlike connect, this sets the listener before binding, reports failure with false, and never
     * fetches the proxy, so modUtils can stay null after a true result.
     */
    fun connectStartApp(context: Context?, isBindSuccess: ((Boolean) -> Unit)?) {
        if (!Hermes.isConnected(HermesService0::class.java)) {
            disModServiceConnect()
            Log.w("hermes", "正在连接服务")
            Hermes.setHermesListener(object : HermesListener() {
                override fun onHermesConnected(service: Class<out HermesService>) {
                    Log.w("hermes", "服务连接成功" + service.name + "::")
                    isBindSuccess?.invoke(true)
                }

                override fun onHermesConnectedFail() {
                    Log.w("dev", "通信连接失败中")
                    isBindSuccess?.invoke(false)
                }
            })
            val intent = Intent()
            intent.action = "com.torvenix.mod.modservice"
            intent.setClassName(MAGICBOX_PACKAGENAME,
                    HermesService0::class.java.name)
            Hermes.connectApp(intent, context, HermesService0::class.java)
        } else {
            // Already connected: reports success at once without any new bind.
            isBindSuccess?.invoke(true)
        }
    }

    /**
     * Both checks default to true, which skips them; passing false makes judge run the install or
     * permission check first.
     */
    fun addApp(packageName: String?, path: String?, context: Context?, setpPermissions: Boolean = true, setpInstalled: Boolean = true) {
        if (judge(context, setpInstalled, true, setpPermissions)) {
            return
        }
        addModApp(packageName, path, false, null)
    }

    /**
     * When unbound this only launches the helper to bind, so the add is lost and isAddSuccess is
     * never called; callers must retry once connected.
     */
    fun addModApp(packageName: String?, path: String?, notCopyApk: Boolean, isAddSuccess: ((Boolean) -> Unit)?) {
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        // The helper is asked on an IO thread; the home view is called back on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            Log.w("dev_install", "64位添加")
            modUtils?.addModData(packageName, path, notCopyApk) {
                if (it.isSuccess) {
                    // Recording the name lets modInstallApkType answer true for this package
                    // straight away.
                    appInstallApk.add(it.packageName)
                    val data = PackageAppData(it.packageName)
                    data.isRemotApk = true
                    data.name = it!!.name
                    // A result with no icon string falls back to asking the helper for the
                    // package's icon; if that is also empty the entry has no icon.
                    if (TextUtils.isEmpty(it.drawable) && modUtils != null) {
                        val drawable = modUtils?.getModIcon(it.packageName)
                        if (!TextUtils.isEmpty(drawable)) {
                            data.icon = StringToDrawable(drawable)
                        }
                    } else {
                        data.icon = StringToDrawable(it.drawable)
                    }
                    onMain { sandboxHomeView?.addAppVirtualBox(data, true) }
                    isAddSuccess?.invoke(true)
                } else {
                    isAddSuccess?.invoke(false)
                    // A failed add still reaches the view, with null data.
                    onMain { sandboxHomeView?.addAppVirtualBox(null, true) }
                }
            }
        }
    }

    @Synchronized
    private fun StringToDrawable(icon: String?): Drawable? {
        val isBitmap = Base64.decode(icon?.toByteArray(), Base64.DEFAULT)
        if (isBitmap != null) {
            return BitmapDrawable(BitmapFactory.decodeByteArray(isBitmap, 0, isBitmap!!.size))
        }
        return null
    }

    /**
     * Turns the helper's list into PackageAppData entries and records each package name. When
     * noCallbackSandboxHome is true, icons are still requested per package but not decoded, and
     * the view is not told. For example, two entries give two names in appInstallApk and one view
     * call with a list of size 2.
     */
    private fun modListData(list: MutableList<ModAppInfo>, noCallbackSandboxHome: Boolean) {
        val mDatas = mutableListOf<PackageAppData>()
        for (info in list!!) {
            val data = PackageAppData(info.packageName)
            val drawable = modUtils?.getModIcon(info.packageName)
            if (!TextUtils.isEmpty(drawable) && !noCallbackSandboxHome) {
                data.icon = StringToDrawable(drawable)
            }
            data.isRemotApk = true
            data.name = info.name
            mDatas.add(data)
            appInstallApk.add(info.packageName)
        }
        // An empty result still produces a finish call with an empty list, so the view can stop
        // waiting.
        if (mDatas.size == 0) {
            if (!noCallbackSandboxHome) {
                onMain { sandboxHomeView?.loadVirtualBoxFinsh(mutableListOf<PackageAppData>(), true) }
            }
        } else {
            val listNew = mutableListOf<PackageAppData>()
            listNew.addAll(mDatas)
            if (!noCallbackSandboxHome) {
                onMain { sandboxHomeView?.loadVirtualBoxFinsh(listNew, true) }
            }
        }
    }

    fun delApp(packageName: String, context: Context?, setpInstalled: Boolean = true) {
        // The permission check runs here because false is passed for it; the install check runs
        // only if the caller passes false.
        if (judge(context, setpInstalled, false, false)) {
            return
        }
        clearModAppByPackageName(packageName, null)
    }

    /**
     * Removes the package through the helper; when unbound it only launches the helper to bind and
     * onFinished never runs.
     */
    fun clearModAppByPackageName(packageName: String, onFinished: (() -> Unit)?) {
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.clearModApp(packageName) {
            Log.w("hermes", "删除成功-----")
            // removeAll drops every copy of the name, including duplicates left by repeated list
            // loads.
            appInstallApk.removeAll(listOf(packageName))
            // The view is told only when the helper's result names a package, but onFinished runs
            // in either case.
            if (it!= null && it!!.packageName != null) onMain { sandboxHomeView?.delAppVirtualBox(it!!.packageName!!, true) }
            onFinished?.invoke()
        }
    }

    /** The helper answers on a background thread; the home view is a screen, so its calls go to the main thread. */
    private fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

    /**
     * Does nothing until applicationContext has been captured by a helper activity launch.
     */
    fun disModServiceConnect() {
        if (applicationContext != null) {
            Hermes.disconnect(applicationContext, HermesService0::class.java)
        }
    }

    /**
     * Asks the helper for its installed list as JSON on an IO thread and hands the parsed entries
     * to modListData.
     */
    fun getInstallApps(noCallbackSandboxHome: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            if (modUtils == null) {
                if (applicationContext == null) {
                    return@launch
                }
                start64OnePixelActivity(applicationContext)
                return@launch
            }
            modUtils?.getInstallAppList { s ->
                if (TextUtils.isEmpty(s)) {
                    modListData(mutableListOf(), noCallbackSandboxHome)
                    return@getInstallAppList
                }
                val listType = object : TypeToken<MutableList<ModAppInfo>?>() {
                }.type
                val list: MutableList<ModAppInfo>? = Gson().fromJson(s, listType)
                // If Gson yields null, nothing is delivered and the cache is left unchanged.
                if (list != null) {
                    modListData(list, noCallbackSandboxHome)
                }
            }
        }
    }

    /**
     * Starts a mod-hosted app inside the helper; when unbound the launch request is dropped after
     * starting a bind.
     */
    fun launchAloneMod(noAds: Boolean, packageName: String?, modMessage: ModMessage?) {
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.startModApp(noAds, packageName, modMessage)
    }

    /**
     * Uses the cached list when it has entries; otherwise it scans
     * SandboxHomeFragment.mModDataRemote. For example, with an empty cache and a remote list
     * holding "a", the input "a" gives true.
     */
    fun modInstallApkType(packageName: String?): Boolean {
        if (appInstallApk.size != 0) {
            return appInstallApk.contains(packageName)
        } else {
            for (i in SandboxHomeFragment.mModDataRemote.indices) {
                if (SandboxHomeFragment.mModDataRemote.get(i).packageName == packageName) {
                    return true
                }
            }
            return false
        }
    }

    fun isInstallGms(): Boolean {
        // Reports false while unbound and, unlike most calls here, does not start a bind.
        return modUtils?.isInstallGms() ?: false
    }

    fun unInstallGms() {
        // Silently does nothing when unbound.
        modUtils?.unInstallGms()
    }

    fun installGms() {
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.installGms()
    }

    /**
     * When unbound this returns false and also starts a bind, so judge's permission check then
     * opens the helper twice, once to bind and once to ask for permissions.
     */
    fun hasWRPermissions(): Boolean {
        if (modUtils == null) {
            if (applicationContext == null) {
                return false
            }
            start64OnePixelActivity(applicationContext)
            return false
        }
        return modUtils?.hasPermissions() ?: false
    }

    //64位apk 本地安装
    fun installLocal(packageName: String?) {
        // Needs the proxy: the helper activity is opened without extras or a bind before the
        // helper installs the package.
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        start64OnePixelActivityN(applicationContext)
        if (packageName != null) {
            modUtils?.modBaseApkInstallLocal(packageName)
        }
    }

    //是否已连接服务
    fun isConnect(): Boolean {
        // True only when Hermes reports the connection and a proxy could be obtained; the proxy is
        // cached as a side effect.
        if (Hermes.isConnected(HermesService0::class.java)) {
            if (modUtils == null) {
                modUtils = Hermes.getInstanceInService(HermesService0::class.java, ModBinderServiceUtils::class.java)
            }
            if (modUtils != null) {
                return true
            }
        }
        return false
    }

    fun getModIcon(packageName: String?): String {
        // An empty string means no icon, or no connection yet, in which case a bind has been
        // started.
        return if (modUtils == null) {
            if (applicationContext == null) {
                return ""
            }
            start64OnePixelActivity(applicationContext)
            return ""
        } else {
            modUtils?.getModIcon(packageName) ?: ""
        }
    }

    fun isRemotApk(path: String?): Boolean {
        return if (path == null) {
            false
        } else {
            // Null paths are never treated as remote; other paths are judged by VirtualCore.
            VirtualCore.getInstance().isRemotApk(path)
        }
    }

    fun getRunningAppProcessesPid(): String? {
        // Null while unbound; no bind is attempted.
        return modUtils?.runningAppProcessesPid
    }

    /**
     * 启动64位辅助包的透明Activity，并延迟绑定服务
     */
    fun start64OnePixelActivity(context: Context?, isBindSuccess: ((Boolean) -> Unit)? = null) {
        if (context == null) {
            return
        }
        // Only the first context is kept, so later unbound calls made without a context can still
        // relaunch the helper.
        if (applicationContext == null) {
            applicationContext = context.applicationContext
        }
        try {
            val intent = Intent()
            val comp = ComponentName(MAGICBOX_PACKAGENAME, "com.torvenix.chongya.blackbox.view.OnePixelActivity")
            intent.component = comp
            //enter package
            intent.putExtra("bmPackageName", context.packageName)
            //enter package
            intent.putExtra("mainPackage", context.packageName)
            // Passes the stored "bm_speed_mod" value to the helper along with this app's package
            // name.
            intent.putExtra("jiasu", SpUtils.getString("bm_speed_mod"))
            // NEW_TASK is required because the context may be an application context rather than
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
            // The bind is scheduled only after startActivity returns; if starting fails, for
            // example because the helper is not installed, the exception is dropped and no bind
            // happens.
            delayBindService(context, isBindSuccess)
        } catch (e: Exception) {
        }
    }

    /**
     * Asks the helper's start-up activity to launch a game with its name, id and accelerator
     * value, after logging an event. It neither catches launch failures nor captures
     * applicationContext.
     */
    fun start64ShaheDefaultActivity(context: Context?, appName: String, packageName: String?, appId: String, foreignAccelerator: Int) {
        if (context == null) {
            return
        }
        EventReporter.onEvent(context, " 64启动", appName)
        val intent = Intent()
        val comp = ComponentName(MAGICBOX_PACKAGENAME, "com.torvenix.chongya.blackbox.view.OnePixelStartUpActivity")
        intent.component = comp
        intent.putExtra("gamePackage", packageName)
        intent.putExtra("mainPackage", context?.packageName)
        intent.putExtra("appName", appName)
        intent.putExtra("appId", appId)
        intent.putExtra("foreignAccelerator", foreignAccelerator)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "OnePixelStartUpActivity"
        context.startActivity(intent)
    }

    /**
     * Opens the same helper activity with no extras and schedules no bind.
     */
    fun start64OnePixelActivityN(context: Context?) {
        if (context == null) {
            return
        }
        if (applicationContext == null) {
            applicationContext = context.applicationContext
        }
        try {
            val intent = Intent()
            val comp = ComponentName(MAGICBOX_PACKAGENAME, "com.torvenix.chongya.blackbox.view.OnePixelActivity")
            intent.component = comp
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 64位权限申请
     */
    fun start64OnePixelActivityPermissions(context: Context?) {
        // Opens the helper activity with a "permissions" extra to request permissions there; no
        // bind is scheduled.
        if (context == null) {
            return
        }
        if (applicationContext == null) {
            applicationContext = context.applicationContext
        }
        try {
            val intent = Intent()
            val comp = ComponentName(MAGICBOX_PACKAGENAME, "com.torvenix.chongya.blackbox.view.OnePixelActivity")
            intent.component = comp
            intent.putExtra("permissions", "permissions")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Asks the helper to cover-install every package listed in MODInstalledAppUtils.mLists,
     * reporting each result the way addModApp does but with no success callback. When unbound it
     * only starts a bind.
     */
    fun magicCoverOldMod(callInstallNumbackListener: OnCallbackListener<String>?) {
        if (modUtils == null) {
            if (applicationContext == null) {
                return
            }
            start64OnePixelActivity(applicationContext)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            Log.w("dev_install", "64覆盖安装")
            val s = StringBuilder()
            // Joins names with a trailing comma: packages a and b give "a,b,".
            for (i in MODInstalledAppUtils.mLists.indices) {
                s.append(MODInstalledAppUtils.mLists.get(i).packageName).append(",")
            }
            modUtils?.magicCoverOldMod(s.toString(), callInstallNumbackListener) {
                if (it.isSuccess) {
                    appInstallApk.add(it.packageName)
                    val data = PackageAppData(it.packageName)
                    data.isRemotApk = true
                    data.name = it!!.name
                    if (TextUtils.isEmpty(it.drawable) && modUtils != null) {
                        val drawable = modUtils?.getModIcon(it.packageName)
                        if (!TextUtils.isEmpty(drawable)) {
                            data.icon = StringToDrawable(drawable)
                        }
                    } else {
                        data.icon = StringToDrawable(it.drawable)
                    }
                    onMain { sandboxHomeView?.addAppVirtualBox(data, true) }
                } else {
                    onMain { sandboxHomeView?.addAppVirtualBox(null, true) }
                }
            }
        }
    }

    companion object {
        /**
         * Used both as the helper's package name and as the SpUtils key written by
         * checkAppInstalled.
         */
        const val MAGICBOX_PACKAGENAME = "com.feiquan.biansu.virtual"
        var chongyaSpeedInitConfig: String? = null
        var restSpeedNumber: Int = 0
        /**
         * Lazily created on first use; Kotlin's default lazy is synchronized, so concurrent first
         * calls get the same instance.
         */
        val instance: ModAloneUtils by lazy { ModAloneUtils() }
    }

}
