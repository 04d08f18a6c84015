/*
 * Shows a loading page for one game and, depending on the intent's "load_type" extra, waits for
 * its download, adds it to the sandbox, or launches it. Before adding or launching from initView
 * or a finished download, checkModInstalled checks for a 64-bit device running a 32-bit apk. In
 * that case it makes sure the 32-bit helper package is installed and current, and
 * checkRemoteServiceAndPermission confirms the helper's remote service and floating-window
 * permission before the 32-bit listener runs; in every other case the 64-bit listener runs at
 * once. The listeners either post the game to the sandbox over EventBus or launch it through
 * initStart. Sandbox results come back in eventSuccess, and download updates arrive through
 * updateProgress. Delayed rechecks share mRemoteCheckHandler, and the mTemp fields carry one
 * check's arguments across a helper install so they can be replayed later.
 */
package com.torvenix.chongya.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.databinding.ActivityGameLoadingBinding
import com.torvenix.chongya.sandbox.bean.AppInfoLite
import com.torvenix.chongya.sandbox.interfaces.OnCallbackListener
import com.torvenix.chongya.sandbox.utils.MODInstalledAppUtils
import com.torvenix.chongya.sandbox.utils.Mod64Utils
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.ModStartUtils
import com.torvenix.chongya.sandbox.utils.ModTimerTask
import com.torvenix.chongya.sandbox.utils.TaskUtils
import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import com.torvenix.chongya.sandbox.widget.Download32DialogFragment
import com.torvenix.chongya.vm.GameLoadingProgressVM
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.ui.activity.BaseObserverFragmentActivity
import app.feature.model.AppItem
import app.feature.model.EmptyModelA
import app.feature.sandbox.SandboxManager
import app.channel.SpUtils
import app.channel.PermissionHelper
import app.channel.ToastHelper
import app.channel.AvatarImageLoader
import app.common.core.ui.utils.PlayTimeRecorder
import app.channel.EventReporter
import app.dialog.confirm.DialogHelper
import app.config.AppConfig
import app.download.http.AppJumpUrls
import app.download.http.HttpDownloader
import app.download.http.ParseUtils
import app.download.helper.DownloadHelper
import app.download.helper.FileUtils2
import app.core.shared.ui.utils.StatusBarUtils
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path; callers supply the extras initView reads, such as
 * "load_type", "appInfo_package_name", "appInfo_Id", "load_app_name" and "load_app_is_32apk".
 */
@Route(path = "/app/GameLoadingProgressActivity")
class GameLoadingProgressActivity :
        BaseObserverFragmentActivity<ActivityGameLoadingBinding>() {

    private val viewModel: GameLoadingProgressVM by viewModels()

    override fun getLayoutId() = R.layout.activity_game_loading

    /**
     * The four mTemp fields keep the arguments of a checkModInstalled call whose helper download
     * reported "2". eventSuccess replays checkRemoteServiceAndPermission with them once the helper
     * install succeeds, but only when both listeners are set, which does not happen before then.
     */
    var mTempIs64Phone = false
    var mTempIs32apk = false
    var mTempGame32Listener: (() -> Unit)? = null
    var mTempGame64Listener: (() -> Unit)? = null

    //0:未动作, 1、2：悬浮框权限未打开
    var permissionsFlag = 0
    /**
     * Set by the first matching updateProgress call whose app reaches state 5, so the install step
     * starts once even though progress updates keep arriving.
     */
    private var mIsAutoInstall = false

    /**
     * Seconds the simulated bar in startShowLoadProgress runs; with 5 the bar shows 0, 20, 40, 60
     * and 80 and never reaches 100 on its own.
     */
    private var mMaxProgressTime: Int = 5
    /**
     * Latest AppInfo for mCurrentAppId, captured by updateProgress and read by both buttons wired
     * in initDownloadView; it is null until the first matching update.
     */
    private var mCurrentAppInfo: AppInfo? = null
    //通知安装完成
    private var mIsInstallFinish = false
    //是32位远程Apk
    private var isRemotApk: Boolean = false
    //通知安装包名
    private var mCurrentAppPkgName: String? = null
    //通知安装AppId
    private var mCurrentAppId: Long? = null

    /**
     * The helper apk download started from showDownload32Dialog; onDestroy cancels it if it is
     * still running.
     */
    private var downloadCall: Call? = null

    /**
     * Built without a Looper, so it binds to the thread constructing the activity, the main
     * thread. It carries the 2 s and 3 s delayed rechecks and is cleared in onDestroy so none run
     * after the page is gone.
     */
    private val mRemoteCheckHandler = Handler()
    
    // 防重复执行标记
    private var isDownloading32 = false

    /**
     * Launches an installed game and closes the page; the activity finishes even when packageName
     * is null, and then nothing is launched.
     */
    fun initStart(packageName: String?) {
        Log.i("Neo.Park", "initStart -> start app : $packageName")
        if (packageName != null) {
            // The status entry is set to "fail" before launch; the ModTimerTask scheduled next
            // gets the same package name and runs after the delay chosen in startGameStatus.
            ModTimerTask.StatusMap[packageName] = "fail"
            // The index is looked up with this activity's own package name (this.packageName), not
            // the game's.
            val gameIndex = TaskUtils.getCurrentGameIndex(this, this.packageName)
            //开启游戏进程检查监听
            startGameStatus(intent.getStringExtra("load_app_name"), packageName, gameIndex)
            //event：启动应用
            EventReporter.onEvent(this, "启动应用", intent.getStringExtra("load_app_name"))
            PlayTimeRecorder.savePlayTime(BaseApplication.baseApplication, packageName)
            ModStartUtils.startApp(this, packageName)
        }
        // Runs on every call, so the page closes as soon as a launch has been attempted.
        finish()
    }

    /**
     * 添加游戏到沙盒Home
     */
    fun addGameToSandHome(context: Context, app: AppInfo) {
        //event：添加应用
        EventReporter.onEvent(this, "添加应用", intent.getStringExtra("load_app_name"))
        //上报启动成功结果
        SandboxReportVM.reportModStartResult(true, 1)
        Log.i("Neo.Park", "post install eventBus msg: save path = ${app.apksavedpath}, pkg = ${app.apppackagename}")
        // Posts a Message with both what and arg1 set to -3000 and the AppInfo as obj; whichever
        // subscriber handles that message does the actual add.
        val msg = Message().apply {
            what = -3000
            arg1 = -3000
            obj = app
        }
        EventBus.getDefault().post(msg)
    }

    /**
     * Full-width params whose height is the status bar height, so statusBarFix pads the layout by
     * exactly the bar.
     */
    private fun getLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStateBarHeight(this)
        )
    }

    /**
     * Paints statusBarFix white and sizes it through getLayoutParams; does nothing while binding
     * is null.
     */
    private fun setStatusBar() {
        binding?.statusBarFix?.apply {
            setBackgroundColor(ContextCompat.getColor(this@GameLoadingProgressActivity, R.color.color_white))
            layoutParams = this@GameLoadingProgressActivity.getLayoutParams()
        }

    }

    /**
     * Reads the launch extras, saves the app id, package and name, and picks one of three flows by
     * "load_type". An unknown or missing type leaves only the saved values and the status bar set
     * up.
     */
    override fun initView() {
        // eventSuccess (-6000 once the game is in the sandbox) and eventFinish are heard from here on
        EventBus.getDefault().register(this)
        setStatusBar()

        val loadType = intent.getStringExtra("load_type")
        mCurrentAppPkgName = intent.getStringExtra("appInfo_package_name")
        // Defaults to true when the extra is missing, so a caller that omits it is treated as
        // sending a 32-bit apk.
        isRemotApk = intent.getBooleanExtra("load_app_is_32apk", true)
        Log.w("jqr", "is32Apk:$isRemotApk")

        //存储应用ID、包名和名称
        AppJumpUrls.put(this, "rencent_start_apppid", intent.getLongExtra("appInfo_Id", 0).toString())
        // The same id and package go to both AppJumpUrls and SpUtils; a missing "appInfo_Id" is
        // stored as "0".
        SpUtils.putString("sh_package", intent.getStringExtra("appInfo_package_name"))
        SpUtils.putString("sh_appId", intent.getLongExtra("appInfo_Id", 0).toString())
        SpUtils.putString("sh_appName", intent.getStringExtra("load_app_name"))

        // The hint banner appears only for 32-bit apks, and its clear button hides it.
        if (isRemotApk) {
            binding?.apply {
                gameHint.visibility = View.VISIBLE
                gameloadHintClear.setOnClickListener {
                    gameHint.visibility = View.GONE
                }
            }
        }
        when (loadType) {
            "load_type_download" -> {
                // Download flow: the id is kept so updateProgress can match incoming AppInfo
                // against it.
                mCurrentAppId = intent.getLongExtra("appInfo_Id", 0)
                val pkgName = intent.getStringExtra("appInfo_package_name")
                setAppNameIcon(intent.getStringExtra("load_app_name"), intent.getStringExtra("load_app_icon_url"))
                // With no package name, or a package not yet installed, the page waits for
                // download progress; only an installed package goes straight to the launch checks.
                if (TextUtils.isEmpty(pkgName)) {
                    initDownloadView()
                } else {
                    if (!MODInstalledAppUtils.isAppInstalled(pkgName)) {
                        initDownloadView()
                    } else {
                        binding?.apply {
                            tvStartUpProgress.text = getString(R.string.start_up_ing)
                            tvStartUpTips.text = getString(R.string.start_up_ing_tips)
                        }

                        checkModStart(mCurrentAppPkgName, isRemotApk)
                    }
                }
            }
            "load_type_start" -> {
                // Start flow: an installed game is launched through checkModStart; otherwise the
                // apk at "app_save_path" is handed to the sandbox.
                val appInstalled = MODInstalledAppUtils.isAppInstalled(mCurrentAppPkgName)
                Log.i("Neo.Park", "extra_loading_app_type_start $mCurrentAppPkgName isInstalled result = $appInstalled")
                val appName = intent.getStringExtra("load_app_name")
                val appIcon = intent.getByteArrayExtra("load_app_icon_drawable")
                val appIconUrl = intent.getStringExtra("load_app_icon_url")
                Log.i("Neo.Park", "extra_loading_app_type_start: pkgName:$mCurrentAppPkgName, is32Apk:$isRemotApk")
                binding?.apply {
                    tvStartUpProgress.text = getString(R.string.start_up_ing)
                    tvStartUpTips.text = getString(R.string.start_up_ing_tips)
                }

                // An icon URL wins over icon bytes; with neither, the icon view is left unchanged.
                if (appIconUrl != null) {
                    setAppNameIcon(appName, appIconUrl)
                } else if (appIcon != null) {
                    setAppNameIcon(appName, BitmapFactory.decodeByteArray(appIcon, 0, appIcon.size))
                }
                if (!appInstalled) {
                    val apkSavePath = intent.getStringExtra("app_save_path")
                    val apkName = intent.getStringExtra("load_app_name")
                    Log.i("Neo.Park", "文件已存在, 准备安装 $apkSavePath")

                    // Here the 32/64 decision comes from inspecting the saved apk through
                    // ModAloneUtils, not from the "load_app_is_32apk" extra. Both listeners build
                    // the same AppInfo and call addGameToSandHome.
                    checkModInstalled(
                            this, ModAloneUtils.instance.isRemotApk(apkSavePath),
                            {
                                val temapp = AppInfo().apply {
                                    apksavedpath = apkSavePath
                                    apppackagename = mCurrentAppPkgName
                                    appname = apkName
                                }
                                Log.i("Neo.Park", "文件已存在, 32自动安装")
                                addGameToSandHome(this, temapp)
                            },
                            {
                                val temapp = AppInfo().apply {
                                    apksavedpath = apkSavePath
                                    apppackagename = mCurrentAppPkgName
                                    appname = apkName
                                }
                                Log.i("Neo.Park", "文件已存在, 64自动安装")
                                addGameToSandHome(this, temapp)
                            }
                    )
                } else {
                    checkModStart(mCurrentAppPkgName, isRemotApk)
                }
            }
            "load_type_add_local_accelerated" -> {
                // Local-accelerate flow: the apps arrive as AppInfoLite parcelables and the icon
                // as raw bytes decoded to a Bitmap.
                Log.i("Neo.Park", "extra_loading_app_type_add_local_accelerated")
                val installList = intent.getParcelableArrayListExtra<AppInfoLite>("load_type_add_local_accelerated_list")
                val appName = intent.getStringExtra("load_app_name")
                val appIcon = intent.getByteArrayExtra("load_app_icon_drawable")
                val appIconBitmap = if (appIcon != null) {
                    BitmapFactory.decodeByteArray(appIcon, 0, appIcon.size)
                } else null
                binding?.apply {
                    tvStartUpProgress.text = getString(R.string.start_up_ing)
                    tvStartUpTips.text = getString(R.string.start_up_ing_tips)
                }
                setAppNameIcon(appName, appIconBitmap)
                // A null list shows the name and icon and does nothing else.
                if (installList != null) {
                    //一次只操作一个
                    val app = installList[0]
                    // Only the first entry's path decides the 32/64 check, but both listeners post
                    // the whole list on EventBus.
                    checkModInstalled(
                            this, ModAloneUtils.instance.isRemotApk(app.path),
                            {
                                Log.i("Neo.Park", "post event install 32 Local Accelerate: $appName")
                                EventBus.getDefault().post(installList)
                            },
                            {
                                Log.i("Neo.Park", "post event install 64 Local Accelerate: $appName")
                                EventBus.getDefault().post(installList)
                            }
                    )
                }
            }
        }
    }

    /**
     * Loads the icon from a URL through AvatarImageLoader; a null URL leaves the icon untouched,
     * and an empty name leaves the name untouched.
     */
    private fun setAppNameIcon(appName: String?, iconUrl: String?) {
        val iconview = binding?.itemAppIcon
        if (iconUrl != null) {
            AvatarImageLoader.displayImage(this, iconUrl, iconview)
        }
        val appNameView = binding?.itemAppName
        if (!TextUtils.isEmpty(appName) && appNameView != null) {
            appNameView.text = appName
        }
    }

    /**
     * Bitmap variant for icons passed as bytes in the intent; a null bitmap, an empty name or
     * missing views are skipped.
     */
    private fun setAppNameIcon(appName: String?, appIcon: Bitmap?) {
        binding?.apply {
            val iconview = itemAppIcon
            if (appIcon != null && iconview != null) {
                iconview.setImageBitmap(appIcon)
            }
            val appNameView = itemAppName
            if (!TextUtils.isEmpty(appName) && appNameView != null) {
                appNameView.text = appName
            }
        }
    }

    // 模拟倒计时协程
    private fun countDownCoroutines(
            total: Int,
            onTick: (Int) -> Unit,
            onFinish: () -> Unit,
            scope: CoroutineScope = lifecycleScope
    ): Job {
        // Counts upward, emitting 0 through total inclusive with a 1 s pause after each value, so
        // total 5 gives six ticks over about six seconds. The emitter runs on Dispatchers.Default
        // while onEach and onCompletion run on the main thread. launchIn ties the job to
        // lifecycleScope, so onFinish also runs when the activity's destruction cancels it.
        return flow {
            for (i in 0..total) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default) // 指定上游执行线程
                .onCompletion {
                    onFinish()
                }
                .onEach { time ->
                    onTick(time)
                }
                .flowOn(Dispatchers.Main)  // 指定下游执行线程
                .launchIn(scope)
    }

    /**
     * Starts the simulated bar; the returned Job is not kept, so the bar only stops when the
     * lifecycle scope ends or the count runs out.
     */
    private fun startShowLoadProgress() {
        Log.i("Neo.Park", "startShowLoadProgress")
        countDownCoroutines(
                total = mMaxProgressTime,
                onTick = { time ->
                    if (!mIsInstallFinish) {

                        //正常进度, 最后错位的进度
                        if (BigDecimal.valueOf(time.toLong()).setScale(2)
                                        .divide(BigDecimal.valueOf(mMaxProgressTime.toLong()), RoundingMode.HALF_EVEN)
                                        .multiply(BigDecimal.valueOf(100L)).toInt() < 100
                        ) {
                            // Example with mMaxProgressTime 5: tick 3 gives 3.00/5 = 0.60, times
                            // 100 = 60, below 100, so the bar shows 60. Tick 5 gives 100 and is
                            // skipped, leaving 100 to eventSuccess. Once mIsInstallFinish is set,
                            // ticks are ignored so a late tick cannot pull the bar back below 100.
                            binding?.progressBar?.setProgress(time * 100 / mMaxProgressTime)
                        }
                    }
                },
                onFinish = {
                }
        )
    }

    override fun getClassName() = "冲鸭-启动中页"

    /**
     * Runs on the main thread; msg.what selects one of three sandbox results, and any other
     * Message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventSuccess(msg: Message) {
        when (msg.what) {
            SandboxManager.MESSAGE_CLOSE_INSTALLACTIVITY -> {
                // For this message, obj must be the package name String. The bar is forced to 100,
                // but the game is launched only if the package is really installed, so a failed
                // install leaves the page open.
                val pkg = msg.obj as String
                Log.i("Neo.Park", "install finish 111111 ${msg.obj}")
                mIsInstallFinish = true
                binding?.progressBar?.setProgress(100)
                //安装失败就不再走逻辑
                val appInstalled = MODInstalledAppUtils.isAppInstalled(pkg)
                Log.i("Neo.Park", "add_local_accelerated_success $pkg isInstalled result = $appInstalled")
                if (appInstalled) {
                    initStart(pkg)
                }
            }

            SandboxManager.MESSAGE_EVENT_ADD_LOCAL_ACCELERATED_SUCCESS -> {
                // This result carries no package, so the one from the intent extras is checked and
                // launched.
                val appInstalled = MODInstalledAppUtils.isAppInstalled(mCurrentAppPkgName)
                Log.i("Neo.Park", "add_local_accelerated_success $mCurrentAppPkgName isInstalled result = $appInstalled")
                if (appInstalled) {
                    initStart(mCurrentAppPkgName)
                }
            }

            // Arrives once the 32-bit helper has been installed; 2 s later the saved mTemp
            // arguments replay checkRemoteServiceAndPermission so the original add or launch
            // continues.
            SandboxManager.MESSAGE_EVENT_INSTALL_32_MOD_SUCCESS -> {
                Log.i("Neo.Park", "message_event_install_32_mod_success")
                //延迟2秒后重新检查远程服务和权限
                mRemoteCheckHandler.postDelayed({
                    runOnUiThread {
                        Log.i("Neo.Park", "message_event_install_32_mod_success delay 2s")
                        // Both listeners are set only after the helper download dialog reported
                        // "2"; otherwise this message changes nothing.
                        if (mTempGame32Listener != null && mTempGame64Listener != null) {
                            checkRemoteServiceAndPermission(this, mTempIs64Phone, mTempIs32apk, mTempGame32Listener!!, mTempGame64Listener!!)
                        }
                    }
                }, 2 * 1000)
            }
        }
    }
   
    /**
     * Receives download progress for any app; only the AppInfo whose appid equals mCurrentAppId
     * updates the page, and the base implementation's result is returned in every case.
     */
    override fun updateProgress(data: kotlin.Any?): Int {
        val appInfo = data as AppInfo?
        if (appInfo != null) {
            if (appInfo.appid == mCurrentAppId) {
                mCurrentAppInfo = appInfo
                AvatarImageLoader.displayImage(this, appInfo.icon, binding?.itemAppIcon)
                binding?.apply {
                    val appNameView = itemAppName
                    if (!TextUtils.isEmpty(appInfo.appname) && appNameView != null) {
                        appNameView.text = appInfo.appname
                    }
                }
                // Reveals the background and stop buttons wired in initDownloadView; they become
                // visible only once progress arrives.
                showStopLoadingView()
                binding?.progressBar?.setProgress(appInfo.progress)
                binding?.tvStartUpProgress?.text = "${getString(R.string.start_up_ing)} ${appInfo.progress}%"
                binding?.tvStartUpTips?.text = getString(R.string.start_up_ing_tips)

                // mIsAutoInstall limits this block to a single run, even though updates in state 5
                // may repeat.
                if (appInfo.state == 5 && !mIsAutoInstall) {
                    mIsAutoInstall = true
                    binding?.tvStartUpProgress?.text = getString(R.string.start_up_ing)
                    Log.i("Neo.Park", "下载完成, 准备安装 ${appInfo.apksavedpath}")
                    // Recomputed from the downloaded apk, replacing the intent value, because it
                    // picks the 32/64 path in checkModInstalled.
                    isRemotApk = ModAloneUtils.instance.isRemotApk(appInfo.apksavedpath)

                    checkModInstalled(
                            this, isRemotApk,
                            {
                                Log.i("Neo.Park", "下载完成, 32自动安装")
                                addGameToSandHome(this, appInfo)
                            },
                            {
                                Log.i("Neo.Park", "下载完成, 64自动安装")
                                addGameToSandHome(this, appInfo)
                            })
                }
            }
        }
        return super.updateProgress(data)
    }

    private fun showStopLoadingView() {
        binding?.apply {
            tvBgLoad.visibility = View.VISIBLE
            tvStopLoad.visibility = View.VISIBLE
        }

    }

    /**
     * Only wires the two buttons; they stay hidden until showStopLoadingView runs.
     */
    private fun initDownloadView() {
        // Posts an AppItem for the current id with the known icon and name, then closes, leaving
        // the download to continue.
        binding?.tvBgLoad?.setOnClickListener {
            val message = AppItem(mCurrentAppId, true)
            message.appIconUrl = mCurrentAppInfo?.icon
            message.appName = mCurrentAppInfo?.appname
            EventBus.getDefault().post(message)
            finish()
        }

        // Hands the captured AppInfo to DownloadHelper.startDownload and closes; before any
        // progress update mCurrentAppInfo is null, so only the close happens.
        binding?.tvStopLoad?.setOnClickListener {
            mCurrentAppInfo?.let { app ->
                DownloadHelper.startDownload(this, app, null, "")
            }
            finish()
        }
    }

    /**
     * Both listeners launch the same package, so the 32/64 branch only decides which checks run
     * before initStart.
     */
    private fun checkModStart(pkgName: String?, is32Apk: Boolean) {
        Log.i("Neo.Park", "checkAndStart called")
        checkModInstalled(
                this, is32Apk,
                {
                    Log.i("Neo.Park", "game32Listener initStart: ${pkgName}")
                    initStart(pkgName)
                },
                {
                    Log.i("Neo.Park", "game64Listener initStart: ${pkgName}")
                    initStart(pkgName)
                }
        )
    }

    /**
     * 显示下载32位模拟器包对话框
     */
    private fun showDownload32Dialog(context: Context, downloadUrl: String?, callbackListener: OnCallbackListener<String>?) {
        // Codes sent to callbackListener: "3" when the dialog is closed, "1" on a failed download,
        // and "2" after the installer has been opened for the finished file.
        val download32Dialog = Download32DialogFragment().apply {
            closeListener = View.OnClickListener {
                dismissAllowingStateLoss()
                callbackListener?.onResult("3")
            }
            confirmListener = View.OnClickListener {
                // The download starts only inside the callback passed to
                // PermissionHelper.getDenied.
                PermissionHelper.getDenied(
                        context,
                        {
                            Log.i("Neo.Park", "showDownload32Dialog download32Url = $downloadUrl")
                            // The file name embeds the online version code from Mod64Utils, so
                            // each helper version gets its own file in the default download
                            // directory.
                            val apkName = "cy32_${Mod64Utils.getInstance().getOnlineVersionCode(this@GameLoadingProgressActivity)}.apk"
                            // isDownloading32 is set here and never cleared in this class, so
                            // later confirms on this page start no new download.
                            if (!isDownloading32) {
                                isDownloading32 = true
                                downloadCall = HttpDownloader.getInstance()?.downApk(
                                        FileUtils2.getDefaultFilePath(), apkName, downloadUrl,
                                        object : HttpDownloader.DownloadCallback {
                                            override fun onComplete(file: File?) {
                                                runOnUiThread {
                                                    //获取file地址然后修改644
                                                    val command = arrayOf("chmod", "644", file!!.absolutePath)
                                                    val processBuilder = ProcessBuilder(*command)
                                                    try {
                                                        processBuilder.start().also { it.waitFor(); it.destroy() }
                                                    } catch (e: IOException) {
                                                        e.printStackTrace()
                                                    }
                                                    val intent = Intent()
                                                    intent.action = Intent.ACTION_VIEW
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        //provider authorities
                                                        FileProvider.getUriForFile(context, "${context.packageName}.FileProvider", file!!)
                                                    } else {
                                                        Uri.fromFile(file!!)
                                                    }
                                                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                                                    // Opens the package installer, then closes the
                                                    // dialog and reports "2"; this means the installer
                                                    // was shown, not that installation finished.
                                                    context.startActivity(intent)
                                                    dismissAllowingStateLoss()
                                                    callbackListener?.onResult("2")
                                                }
                                            }

                                            override fun onProgress(totalRead: Long, total: Long, progress: Int) {
                                                runOnUiThread {
                                                    // Inside apply, this resolves to the dialog
                                                    // fragment's own two-argument updateProgress, not
                                                    // the activity's override.
                                                    updateProgress(2, progress)
                                                }
                                            }

                                            override fun onFail(errorMsg: String?) {
                                                runOnUiThread {
                                                    dismissAllowingStateLoss()
                                                    callbackListener?.onResult("1")
                                                }
                                            }
                                        })
                            }
                        })
            }
        }
        // showNow adds the fragment synchronously. Making it non-cancelable afterwards means back
        // or outside taps cannot dismiss it, so only its close and confirm paths end it.
        if (!download32Dialog.isResumed) {
            download32Dialog.showNow(supportFragmentManager, "download32")
            download32Dialog.isCancelable = false
        }
    }

    /**
     * Only a 64-bit device running a 32-bit apk needs the helper package; every other case goes
     * straight to checkRemoteServiceAndPermission, which then calls game64Listener.
     */
    private fun checkModInstalled(
            context: Context,
            is32apk: Boolean,
            game32Listener: () -> Unit,
            game64Listener: () -> Unit
    ) {
        Log.i("Neo.Park", "checkModInstalled called")
        // bean may be null; its fields then read as null, and updateType becomes the text "null"
        // through Any?.toString().
        val bean = Mod64Utils.getInstance().getMod64Info(context)
        val packageVersionCode = bean?.packageVersionCode
        val updateContent = bean?.updateContent
        val updateType = bean?.updateType.toString()
        val packageUrl = bean?.packageUrl
        val is64Phone = Mod64Utils.getInstance().is64PhoneAbi(context)

        //如果是64位系统并且游戏是32的游戏打开CY32模拟环境.
        if (is64Phone && is32apk) {
            // With the 32-bit feature switched off in AppConfig, the user gets a toast and the
            // page closes.
            if (!AppConfig.ISSHOW32MAGICFUN) {
                ToastHelper.show("这款游戏属于32位游戏，暂不支持游戏的添加或启动")
                finish()
                return
            }
            // Missing helper: offer the download. Result "2" stores the arguments for the replay
            // in eventSuccess and keeps the page open, while "1" or "3" closes it.
            if (!ModAloneUtils.instance.checkAppInstalled(context)) {
                Log.i("Neo.Park", "checkMod -> 32mod not installed")
                showDownload32Dialog(this, packageUrl, object :
                        OnCallbackListener<String> {
                    override fun onResult(msg: String) {
                        //下载完成
                        if (msg == "2") {
                            mTempIs64Phone = is64Phone
                            mTempIs32apk = is32apk
                            mTempGame32Listener = game32Listener
                            mTempGame64Listener = game64Listener
                        } else {
                            finish()
                        }
                    }
                })
                return
            } else {
                // Installed helper with a newer version available: "4" continues the checks, and
                // any other result, including "2" after an update download, closes the page.
                if (Mod64Utils.getInstance().checkBMVirtualVersion(context, packageVersionCode)) {
                    Log.i("Neo.Park", "checkMod -> 32mod already installed")
                    Log.i("Neo.Park", "checkMod -> 32mod can Update")
                    showUpdate32Dialog(context, updateContent, updateType, packageUrl, object :
                            OnCallbackListener<String> {
                        override fun onResult(msg: String) {
                            //忽略更新
                            if (msg == "4") {
                                Log.i("Neo.Park", "checkMod -> 32mod Update ignore")
                                checkRemoteServiceAndPermission(context, is64Phone, is32apk, game32Listener, game64Listener)
                            } else {
                                finish()
                            }
                        }
                    })
                    return
                }
            }
            checkRemoteServiceAndPermission(context, is64Phone, is32apk, game32Listener, game64Listener)
        } else {
            Log.i("Neo.Park", "checkMod -> 32mod version is newest")
            checkRemoteServiceAndPermission(context, is64Phone, is32apk, game32Listener, game64Listener)
        }
    }

    /**
     * 检查远程服务和悬浮窗权限
     * game64Listener 不检查悬浮框权限
     */
    private fun checkRemoteServiceAndPermission(
            context: Context,
            is64Phone: Boolean,
            is32apk: Boolean,
            game32Listener: () -> Unit,
            game64Listener: () -> Unit
    ) {
        Log.i("Neo.Park", "checkRemoteServiceAndPermission called")
        // game32Listener needs the helper's remote service and its floating-window permission;
        // game64Listener needs neither.
        if (is64Phone && is32apk) {
            //如果远程服务未连接就尝试打开并延时三秒检测, 如果还未连接就结束流程
            if (!ModAloneUtils.instance.isConnect()) {
                // Not connected: the bar starts, the helper's one-pixel activity is launched, and
                // the connection is checked once more after 3 s by checkRemoteServiceOrFinish.
                Log.i("Neo.Park", "checkMod -> RemoteService not start, ready to start")
                startShowLoadProgress()
                ModAloneUtils.instance.start64OnePixelActivity(context)
                mRemoteCheckHandler.postDelayed({
                    runOnUiThread {
                        Log.i("Neo.Park", "checkMod -> again after 2s")
                        //检查远程服务，远程服务不存在的话则关闭页面
                        checkRemoteServiceOrFinish(context, is64Phone, is32apk, game32Listener, game64Listener)
                    }
                }, 3 * 1000)
            } else {
                if (!ModAloneUtils.instance.hasWRPermissions()) {
                    Log.i("Neo.Park", "checkMod -> RemoteService already started")
                    Log.i("Neo.Park", "checkMod -> RemoteService has no float ball permission")
                    // A nonzero flag makes onResume close the page when the user returns from the
                    // permission screen, so the game is not launched in this pass.
                    permissionsFlag = 1
                    ModAloneUtils.instance.start64OnePixelActivityPermissions(context)
                } else {
                    Log.i("Neo.Park", "checkMod -> RemoteService already has float ball permission")
                    Log.i("Neo.Park", "checkMod -> game32Listener.invoke()")
                    startShowLoadProgress()
                    game32Listener.invoke()
                }
            }
        } else {
            Log.i("Neo.Park", "checkMod -> game64Listener.invoke()")
            startShowLoadProgress()
            game64Listener.invoke()
        }
    }

    /**
     * 检查远程服务
     */
    private fun checkRemoteServiceOrFinish(
            context: Context,
            is64Phone: Boolean,
            is32apk: Boolean,
            game32Listener: () -> Unit,
            game64Listener: () -> Unit
    ) {
        Log.i("Neo.Park", "checkRemoteServiceOrFinish called")
        // Second and last check after the 3 s wait: still no connection closes the page. The bar
        // is not restarted here because the first pass already started it.
        if (is64Phone && is32apk) {
            if (!ModAloneUtils.instance.isConnect()) {
                Log.i("Neo.Park", "RemoteService == null, finish activity after 2s")
                finish()
            } else {
                Log.i("Neo.Park", "checkMod -> RemoteService already started")
                if (!ModAloneUtils.instance.hasWRPermissions()) {
                    Log.i("Neo.Park", "checkMod -> RemoteService has no float ball permission")
                    // Value 2 marks a permission request made from the delayed recheck; onResume
                    // treats 1 and 2 alike.
                    permissionsFlag = 2
                    ModAloneUtils.instance.start64OnePixelActivityPermissions(context)
                } else {
                    Log.i("Neo.Park", "checkMod -> RemoteService already has float ball permission")
                    Log.i("Neo.Park", "checkMod -> game32Listener.invoke()")
                    game32Listener.invoke()
                }
            }
        } else {
            Log.i("Neo.Park", "checkMod -> game64Listener.invoke()")
            game64Listener.invoke()
        }
    }

    /**
     * Type "1" shows a single-button forced update; any other value, including the "null" text
     * produced in checkModInstalled, shows two buttons. The HTML text is parsed and then flattened
     * with toString, so its styling spans are dropped.
     */
    private fun showUpdate32Dialog(context: Context, updateContent: String?, updateType: String?, updateDownloadUrl: String?, callbackListener: OnCallbackListener<String>?) {
        var type = updateType
        if (type == null) type = "2"
        val builder = SpannableStringBuilder()
                .append(ParseUtils.fromHtml(updateContent))
        if (type == "1") {                                        //1	强制更新
            DialogHelper.getDialogOneBtn(
                    context,
                    context.getString(R.string.str_update_64mod),
                    builder.toString(),
                    context.getString(R.string.update_now),
                    object : BmCommonDialog.OnViewClickListener {
                        override fun onViewClick(dialog: BmCommonDialog?, viewId: Int) {
                            // The single button opens the download dialog whatever view id is
                            // reported.
                            showDownload32Dialog(context, updateDownloadUrl, callbackListener)
                        }
                    }).show()
        } else {
            DialogHelper.getDialogTwoBtn(
                    context,
                    context.getString(R.string.str_update_64mod),
                    builder.toString(),
                    context.getString(R.string.cancel),
                    context.getString(R.string.update_now),
                    object : BmCommonDialog.OnViewClickListener {
                        override fun onViewClick(dialog: BmCommonDialog?, viewId: Int) {
                            // View id 3 opens the download dialog, and id 2 reports "4", which
                            // checkModInstalled treats as skipping the update; other ids do
                            // nothing.
                            when (viewId) {
                                3 -> {
                                    showDownload32Dialog(context, updateDownloadUrl, callbackListener)
                                }
                                2 -> {
                                    callbackListener?.onResult("4")
                                }
                            }
                        }
                    }).show()
        }
    }

    override fun loadData() {}
    /**
     * Sticky: an EmptyModelA posted with postSticky before registration is delivered as soon as
     * initView registers, so the page closes at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventFinish(event: EmptyModelA) {
        Log.i("Neo.Park", "close loading page")
        finish()
    }

    @SuppressLint("ServiceCast")
    private fun startGameStatus(gameName: String?, packageName: String, gameIndex: Int) {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        // Integer division by 1024 twice first truncates to whole megabytes, then dividing by
        // 1024f gives gigabytes. For example, 3,000,000,000 bytes becomes 2861 MB, about 2.79 GB,
        // which selects 20 s. If the ActivityManager is unavailable, availMem stays 0 and the
        // longest wait, 25 s, is used.
        val availableRamG = memoryInfo.availMem / 1024 / 1024 / 1024f
        val monitorTime: Int
        monitorTime = if (availableRamG >= 2f) {
            //20s监测
            20 * 1000
        } else if (availableRamG < 2f && availableRamG >= 1f) {
            //22s监测
            22 * 1000
        } else {
            //25s监测
            25 * 1000
        }
        // Each call creates a new Timer, which runs the task once after the delay on that Timer's
        // own thread.
        Timer().schedule(
                ModTimerTask(
                        this,
                        packageName,
                        gameName,
                        "",
                        isRemotApk,
                        Mod64Utils.getInstance().is64PhoneAbi(this),
                        gameIndex
                ),
                monitorTime.toLong()
        )
    }

    /**
     * Removes pending rechecks, stops EventBus delivery and cancels an unfinished helper download;
     * the countdown job ends with lifecycleScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRemoteCheckHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        if (downloadCall != null && !downloadCall!!.isCanceled()) {
            downloadCall?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        //已跳转申请悬浮框权限, 返回时关闭页面
        if (permissionsFlag!= 0) {
            finish()
        }
    }

    /**
     * Maps a size in MB to seconds using strict less-than bounds: 120 MB gives 20, exactly 50
     * gives 15, and anything from 1500 up gives 200.
     */
    private fun getMaxTime(mbSize: Long): Int {
        var time = 5
        if (mbSize < 50) {   //50MB以下
            time = 5
        } else if (mbSize < 100) {   //100MB以下
            time = 15
        } else if (mbSize < 200) {    //200MB以下
            time = 20
        } else if (mbSize < 300) {    //300MB以下
            time = 30
        } else if (mbSize < 400) {    //400MB以下
            time = 40
        } else if (mbSize < 500) {    //500MB以下
            time = 50
        } else if (mbSize < 600) {    //600MB以下
            time = 70
        } else if (mbSize < 800) {    //800MB以下
            time = 90
        } else if (mbSize < 1000) {   //1GB以下
            time = 120
        } else if (mbSize < 1500) {   //1.5GB以下
            time = 150
        } else {
            time = 200
        }
        return time
    }
}
