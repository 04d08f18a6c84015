/*
 * Runs the sandbox home screen. It shows three lists: apps installed into the sandbox, recently
 * played games, and a recommended list that a per-channel switch can turn on. Taps on these lists
 * go either to the loading screen or to a download. observe() calls initView first, which builds
 * the adapters, registers the start-status receiver and EventBus, and wires the AppsViewModel
 * observers; only then does it attach the LiveData observers that fill the adapters. Installed
 * apps live in the shared companion lists mModDataSelf and mModDataRemote, and refreshModAdapter
 * merges them after every add or delete. Install and download progress arrive through EventBus
 * messages and updateProgress. mModListInfo, appInfoHashMap and startGameType carry state between
 * those callbacks.
 */
package com.torvenix.chongya.sandbox.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gf.p.Utils
import com.gf.p.bean.GameOnlineBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.basecommons.weight.BmDetailProgressNewButton
import com.torvenix.chongya.basecommons.weight.guild.model.HighLight
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.adapter.MODAppAdapter
import com.torvenix.chongya.sandbox.adapter.PlayingRecentlyAdapter
import com.torvenix.chongya.sandbox.adapter.SpeedRecommendAdapter
import com.torvenix.chongya.sandbox.bean.AppInfoLite
import com.torvenix.chongya.sandbox.bean.ModInstallEntity
import com.torvenix.chongya.sandbox.bean.ModMorePopBean
import com.torvenix.chongya.sandbox.bean.RecentPlayBean
import com.torvenix.chongya.sandbox.bean.StartedAppInfo
import com.torvenix.chongya.sandbox.bean.event.CheckGameStyleEvent
import com.torvenix.chongya.sandbox.broadcast.StartStatusBroadCast
import com.torvenix.chongya.sandbox.databinding.SandboxHomeFragmentBinding
import com.torvenix.chongya.sandbox.presenter.HomeView
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity
import com.torvenix.chongya.sandbox.ui.activity.SandboxListAppsActivity
import com.torvenix.chongya.sandbox.utils.FloatCommonStart
import com.torvenix.chongya.sandbox.utils.MODInstalledAppUtils
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.ModTimerTask
import com.torvenix.chongya.sandbox.utils.PermissionUtil
import com.torvenix.chongya.sandbox.utils.TaskUtils
import com.torvenix.chongya.sandbox.vm.AppsViewModel
import com.torvenix.chongya.sandbox.vm.RecentPlayVm
import com.torvenix.chongya.sandbox.vm.SandboxModVM
import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import com.torvenix.chongya.sandbox.vm.SpeedRecommendVM
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.data.entity.InstallCYEvent
import com.torvenix.downframework.data.entity.ModApkUninstallReportEvent
import com.torvenix.downframework.data.entity.UnInstallAppEvent
import com.torvenix.downframework.ui.fragments.BaseObserverLazyFragment
import com.solrotro.virtualbox_core.VirtualCore
import com.solrotro.virtualbox_core.bean.PackageAppData
import app.event.DownloadStatusEvent
import app.config.AppConfig
import app.download.http.ACache
import app.download.http.ParseUtils
import app.common.core.config.check.ListUtils
import app.feature.model.AppItem
import app.feature.model.EmptyModelB
import app.feature.sandbox.SandboxManager
import app.channel.ActivityStack
import app.channel.AppInfo2
import app.channel.AppUtils
import app.channel.AvatarImageLoader
import shared.common.base.module.utils.BitmapUtils
import app.channel.DisplayUtils
import app.channel.EventReporter
import shared.common.base.module.utils.NoviceGuideHelper
import app.channel.PackageHelper
import app.channel.PermissionHelper
import shared.common.base.module.utils.ProgressDialogHelper
import app.channel.RouteHelper
import app.channel.SandboxInstallInfo
import app.channel.SpUtils
import app.channel.ToastHelper
import app.image.round.LoadMoreView
import app.dialog.confirm.Platform
import shared.common.base.module.widget.guide.Guide
import shared.common.base.module.widget.guide.model.GuideOptions
import shared.common.base.module.widget.guide.model.GuidePage
import shared.common.base.module.widget.guide.model.OnClickCallback
import app.download.cache.DownloadCache
import app.download.helper.DownloadHelper
import app.download.helper.InstallUpdateHelper
import lib.app.tools.pkg.AppQueryHelper as PackageInfoUtils
import sandbox.install.SandboxAppInfo
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements HomeView so the view-model callbacks and ModAloneUtils (whose sandboxHomeView is set
 * to this fragment in virtualBoxVm) can call addAppVirtualBox, delAppVirtualBox and
 * loadVirtualBoxFinsh.
 */
class SandboxHomeFragment : BaseObserverLazyFragment<SandboxHomeFragmentBinding>(), HomeView {

    /**
     * Set to the merged list by refreshModAdapter, and separately by the mSandBoxModLD observer in
     * observe(). Whichever runs last decides what the list shows.
     */
    var mModAdapter: MODAppAdapter? = null
    var mPlayingRecentlyAdapter: PlayingRecentlyAdapter? = null
    private var mSpeedRecommendVM: SpeedRecommendVM? = null
    /**
     * Holds the recent-play item last tapped. onRecentPlayModClick reads it, so loadGame can only
     * replay type 3 after a tap has set it.
     */
    var recentPlayBean: RecentPlayBean? = null
    private var mRecentPlayVm: RecentPlayVm? = null
    private var mSandboxModVM: SandboxModVM? = null
    var mRecommendAdapter: SpeedRecommendAdapter? = null
    private var startBroadCast: StartStatusBroadCast? = null
    /**
     * Holds the MOD item whose start button was tapped last. onItemClick reads every route extra
     * from it.
     */
    var modBean: PackageAppData? = null
    /**
     * Written by downloadItem and read by startGame. It is the only way startGame learns which app
     * to download or launch.
     */
    var downloadAppInfo: AppInfo? = null
    /**
     * Maps package name to AppInfo for apps added through ModAloneUtils in hasPackage or finished
     * in appStateNotify. removeLocalData drops entries, and initData replaces the map with an
     * empty one.
     */
    private var appInfoHashMap = HashMap<String, AppInfo>()
    /**
     * Time of the last completion dialog in updateProgress. 0 means none has been shown yet, so
     * the first completion always passes the 3000 ms gate.
     */
    var lastHandlerSuccessTime = 0L
    /**
     * True while the completion dialog from updateProgress is open. Its close and jump buttons set
     * it back to false, so only one dialog is open at a time.
     */
    var isDownloadedShow = false
    /**
     * Gains one entry for each StartedAppInfo posted on EventBus.
     */
    var startedApps: ArrayList<StartedAppInfo> = ArrayList()
    var strAppName: String? = null
    var packageName: String? = null
    /**
     * Tracks apps whose message -3000 started a sandbox install that hasn't been matched yet.
     * Entries are removed in hasPackage (already installed or failed) or in appStateNotify. The
     * containsKey check on -3000 makes a second message for the same package do nothing while one
     * is pending.
     */
    private var mModListInfo: HashMap<String, AppInfo> = HashMap()
    var is32apk = false
    val data: List<ModMorePopBean> = mutableListOf(ModMorePopBean(0, "移除", false))
    /**
     * App id shown by the floating loading view. showBgLoadView sets it, a tap on the view clears
     * it, and updateProgress only touches the view when an event's appid equals it.
     */
    var mBgLoadAppId: Long? = null
    var mBgLoadAppIcon: String? = null// 当前显示图标

    var mMagicBoxVM: AppsViewModel? = null

    var isAccelerateStart: Boolean = false
    val mModDatas = ArrayList<PackageAppData>()

    /**
     * Records which start path was last taken, so loadGame can repeat it: 1 is a download from
     * downloadItem, 2 is a MOD item from onItemClick, 3 is a recent-play item. 0 makes loadGame do
     * nothing.
     */
    var startGameType: Int = 0
    /**
     * Set by mod64GameShow. While it stays true, each onResume retries the connection or the
     * magicCoverOldMod call, until one call goes through and it is reset.
     */
    var isRemoteMODApk: Boolean = false

    /**
     * Package names whose leftover base-1.apk is deleted after addAppVirtualBox reports them
     * added. Filled by mod32GameShow and by the magicCoverOldMod results.
     */
    var coverPathPackageName: ArrayList<String>? = null
    /**
     * Number of add callbacks expected in the current batch. addAppVirtualBox counts appSize up to
     * this value, then dismisses the progress dialog and resets both counters.
     */
    var addAppListSize: Int = 0
    private var appSize: Int = 0
    var is64Phone: Boolean = false
    private var modInstallEntity: ModInstallEntity? = null

    /**
     * Static, so both lists outlive any single fragment instance and are shared by all of them.
     * mModDataSelf always comes before mModDataRemote when the two are merged.
     */
    companion object {
        /**
         * 自己安装的MOD
         */
        val mModDataSelf = ArrayList<PackageAppData>()

        /**
         * 独立包安装的MOD
         */
        val mModDataRemote = ArrayList<PackageAppData>()
    }

    /**
     * Logs each broadcast it receives and does nothing else.
     */
    inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.w("devlog", "安装包RefreshReceiver")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.sandbox_home_fragment
    }

    @SuppressLint("ResourceAsColor")
    fun initHeaderView() {
        // Registration happens from initView inside observe(). The matching unregister is in
        // onDestroy, not onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        // Every later use of these view models goes through ?., so any call made before this
        // method runs is silently skipped.
        mSandboxModVM = getFragmentViewModel(SandboxModVM::class.java)
        mSpeedRecommendVM = getFragmentViewModel(SpeedRecommendVM::class.java)
        mRecentPlayVm = getFragmentViewModel(RecentPlayVm::class.java)
        mMagicBoxVM = getFragmentViewModel(AppsViewModel::class.java)
    }

    override fun lazyInit() {
        // Deferred to lazyInit so the guide check happens when the page is first shown rather than
        // when the view is built.
        showGuideView()
    }

    override fun observe() {
        // Must run first: it creates mModAdapter, mRecommendAdapter and mPlayingRecentlyAdapter,
        // which the observers below feed through ?. calls that would otherwise do nothing.
        initView()

        val mainContext = context
        if (mainContext != null) {
            // When the 32-bit feature flag is on and the standalone package is installed but not
            // connected, the one-pixel activity is started to bring up that connection.
            if (AppConfig.ISSHOW32MAGICFUN && ModAloneUtils.instance
                    .checkAppInstalled(mainContext)
            ) {
                if (!ModAloneUtils.instance.isConnect()) {
                    ModAloneUtils.instance.start64OnePixelActivity(mainContext)
                }
            }
        }

        // Ends the pull-to-refresh that initRefreshLayout started and replaces the MOD list. It
        // also stores "mod_speed_data" as true when the list is null or empty and false otherwise.
        mSandboxModVM?.mSandBoxModLD?.observe(
            viewLifecycleOwner
        ) { list ->
            val binding = baseBinding
            binding?.modRefreshLayout?.finishRefresh()
            if (list != null) {
                mModAdapter?.setList(list)
            }
            if ((list?.size ?: 0) > 0) {
                SpUtils.putBoolean("mod_speed_data", false)
            } else {
                SpUtils.putBoolean("mod_speed_data", true)
            }
        }
        // A page value of 1 means the view model is on its first page, so loadSuccess replaces the
        // list instead of appending to it.
        val loadLiveData = mSpeedRecommendVM?.loadLiveData
        if (loadLiveData != null) {
            loadLiveData.observe(viewLifecycleOwner) { list ->
                loadSuccess(mSpeedRecommendVM?.page == 1, list)
            }
        }
        // Both of these stay null-safe because mRecommendAdapter is never created when the
        // recommend switch is off.
        val loadMoreEndLiveData = mSpeedRecommendVM?.loadMoreEndLiveData
        if (loadMoreEndLiveData != null) {
            loadMoreEndLiveData.observe(viewLifecycleOwner) {
                val loadMoreModule = mRecommendAdapter?.loadMoreModule
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd()
                }
            }
        }
        val loadMoreFailLiveData = mSpeedRecommendVM?.loadMoreFailLiveData
        if (loadMoreFailLiveData != null) {
            loadMoreFailLiveData.observe(viewLifecycleOwner) {
                val loadMoreModule = mRecommendAdapter?.loadMoreModule
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreFail()
                }
            }
        }
        // Null or empty lists hide the whole recent-play section; see refreshRecentPlayData.
        val mRecentPlayLD = mRecentPlayVm?.mRecentPlayLD
        if (mRecentPlayLD != null) {
            mRecentPlayLD.observe(viewLifecycleOwner) { list: List<RecentPlayBean>? ->
                refreshRecentPlayData(list)
            }
        }
    }

    /**
     * Replaces only the list named by aloneMod, so a reload of sandbox apps never drops entries
     * from the standalone list, and the reverse holds too. Afterwards it redraws the merged list
     * and asks both view models to reload.
     */
    override fun loadVirtualBoxFinsh(appInfos: List<PackageAppData>, aloneMod: Boolean) {
        if (aloneMod) {
            mModDataRemote.clear()
            mModDataRemote.addAll(appInfos)
        } else {
            mModDataSelf.clear()
            mModDataSelf.addAll(appInfos)
        }
        refreshModAdapter()
        mSandboxModVM?.getModSpeedList()
        mRecentPlayVm?.getRecentPlayListSortByTime(BaseApplication.getBaseApplication())
    }

    /**
     * Shows nothing when AvatarImageLoader.checkContext(activity) is true or when the guide has
     * already been shown once. Otherwise it waits 2000 ms on the main-thread Handler, then runs
     * showGuideView(context) only if the fragment still has a context.
     */
    private fun showGuideView() {
        if (!AvatarImageLoader.checkContext(activity) &&
            !NoviceGuideHelper.isShowGuide(
                activity,
                NoviceGuideHelper.PREFERENCE_NOVICE_GUIDE_MY_PAGE
            )
        ) {
            // The two-second delay means the isShown checks in showGuideView(context) run against
            // whatever the adapters hold by then.
            Handler().postDelayed({
                context?.let {
                    showGuideView(it)
                }
            }, 2000)
        }
    }

    /**
     * Builds the horizontal MOD list. Only the start button inside an item reacts to taps.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initSandBoxModAdapter() {
        baseBinding?.run {
            virtualRecyclerView.run {
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                // Every touch-down on the list posts an EmptyModelB. Returning false leaves the
                // event to the RecyclerView, so scrolling and clicks still work.
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        EventBus.getDefault().post(EmptyModelB())
                    }
                    false
                }
            }

            mModAdapter = MODAppAdapter(null).apply {
                addChildClickViewIds(R.id.tv_start_up_game)
                setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.tv_start_up_game -> {
                            // Type and bean are stored before the click is handled, so loadGame
                            // can later repeat exactly this start.
                            startGameType = 2
                            modBean = adapter.getItem(position) as PackageAppData
                            if (activity != null) {
                                onItemClick()
                            }
                        }
                    }
                }
            }
            virtualRecyclerView.adapter = mModAdapter
        }
    }

    /**
     * Event label used as the first part of every EventReporter call on this page.
     */
    private val className: String
        get() = "示例工具-首页"

    /**
     * Opens the loading screen in start mode for the stored recentPlayBean, passing its name,
     * package and 32-bit flag. The flag defaults to true when missing, while onItemClick defaults
     * to false. The icon bytes are added only when an icon exists.
     */
    private fun onRecentPlayModClick() {
        RouteHelper.byPathParams(
            Bundle().apply {
                putString(
                    "load_type",
                    "load_type_start"
                )
                putString(
                    "load_app_name",
                    recentPlayBean?.appInfo?.sandBoxAppName
                )
                putString(
                    "appInfo_package_name",
                    recentPlayBean?.appInfo?.sandBoxAppPackageName
                )
                putBoolean(
                    "load_app_is_32apk",
                    recentPlayBean?.appInfo?.sandBoxAppIs32apk ?: true
                )
                recentPlayBean?.appInfo?.sandBoxAppIcon?.let {
                    putByteArray(
                        "load_app_icon_drawable",
                        BitmapUtils.drawable2Bytes(it)
                    )
                }
            }, "/app/GameLoadingProgressActivity"
        )

        // Use time is recorded only when both the package name and the app name are present.
        recentPlayBean?.appInfo?.sandBoxAppPackageName?.let { packageName ->
            recentPlayBean?.appInfo?.sandBoxAppName?.let { appName ->
                reportUseTime(packageName, appName)
            }
        }
    }

    /**
     * Apps that allow acceleration go to the loading screen as a one-item AppInfoLite list with
     * load_type_add_local_accelerated. All other apps start directly with load_type_start, and
     * isRemotApk is passed as the 32-bit flag.
     */
    private fun onItemClick() {
        if (modBean?.canAccelerate == true) {
            val pkgName = modBean?.packageName
            val apkPath = modBean?.apkPath
            val appName = modBean?.name
            Log.i(
                "Dev.Home",
                "sandboxModBean onclick: pkgName=$pkgName, apkPath=$apkPath, appName=$appName"
            )
            val appInfoLite = AppInfoLite(pkgName, apkPath, appName, true, null)
            val appInfos = ArrayList<AppInfoLite>().apply {
                add(appInfoLite)
            }

            RouteHelper.byPathParams(
                Bundle().apply {
                    putString(
                        "load_type",
                        "load_type_add_local_accelerated"
                    )
                    putParcelableArrayList(
                        "load_type_add_local_accelerated_list",
                        appInfos
                    )
                    putString("load_app_name", appName)
                    putString("appInfo_package_name", pkgName)
                    modBean?.icon?.let {
                        putByteArray(
                            "load_app_icon_drawable",
                            BitmapUtils.drawable2Bytes(it)
                        )
                    }
                }, "/app/GameLoadingProgressActivity"
            )

        } else {
            RouteHelper.byPathParams(
                Bundle().apply {
                    putString(
                        "load_type",
                        "load_type_start"
                    )
                    putString(
                        "load_app_name",
                        modBean?.name
                    )
                    putString(
                        "appInfo_package_name",
                        modBean?.packageName
                    )
                    putBoolean(
                        "load_app_is_32apk",
                        modBean?.isRemotApk ?: false
                    )
                    modBean?.icon?.let {
                        putByteArray(
                            "load_app_icon_drawable",
                            BitmapUtils.drawable2Bytes(it)
                        )
                    }
                }, "/app/GameLoadingProgressActivity"
            )
        }

        // Unlike onRecentPlayModClick, this path always records use time, substituting empty
        // strings for a missing package or name.
        val packageName: String = modBean?.packageName ?: ""
        val appName = modBean?.name ?: ""
        reportUseTime(packageName, appName)
    }

    /**
     * Saves package, name and app id under the sh_ keys, then updates the ".bm_online" record. The
     * app id is the value cached in ACache for the package when the cache file exists and holds
     * one; otherwise it is the fixed default.
     */
    private fun reportUseTime(packageName: String, appName: String) {
        val strACacheFile = File(DownloadCache.strACachePath)
        var appId: String? = "1999999"
        if (strACacheFile.exists() && !TextUtils.isEmpty(
                ACache.get(strACacheFile).getAsString(packageName)
            )
        ) {
            appId = ACache.get(strACacheFile).getAsString(packageName)
        }

        SpUtils.putString("sh_package", packageName)
        SpUtils.putString("sh_appName", appName)
        SpUtils.putString("sh_appId", appId)

        //获取缓存
        val onlineInfo = Utils.readExternal(".bm_online")
        Log.e("devlog", "onlineInfo--:$onlineInfo")
        // Three outcomes follow. A stored record with nonzero totalTime and userId is passed to
        // TaskUtils.modOnlineTime, and the new record is written in its callback. A stored record
        // failing that check leaves the file unchanged; for example, totalTime 0 writes nothing.
        // No stored record writes the new one at once.
        if (!TextUtils.isEmpty(onlineInfo)) {
            val onlineData = Gson().fromJson(onlineInfo, GameOnlineBean::class.java)
            Log.e("devlog", "onlineInfo:$onlineData")
            if (onlineData != null && onlineData.totalTime != 0L && onlineData.userId != 0L) {
                Log.w("devlog", "${onlineData.totalTime}:::${onlineData.identification}")
                TaskUtils.modOnlineTime(context, onlineData) {
                    val gData = GameOnlineBean()
                    // A userId of -1 marks the fresh record. It also fails the userId != 0 test
                    // above, so the next call passes the record to modOnlineTime.
                    gData.userId = -1
                    gData.packageName = packageName
                    gData.appName = appName
                    gData.appId = appId
                    Utils.writeExternal(".bm_online", Gson().toJson(gData))
                }
            }
        } else {
            val gData = GameOnlineBean()
            gData.userId = -1
            gData.packageName = packageName
            gData.appName = appName
            gData.appId = appId
            Utils.writeExternal(".bm_online", Gson().toJson(gData))
        }
    }

    /**
     * Clears per-session state (appInfoHashMap and ModTimerTask.StatusMap) and registers
     * StartStatusBroadCast on the activity for "mod.game.start.status". onDestroy unregisters it.
     */
    private fun initData() {
        appInfoHashMap = HashMap()
        ModTimerTask.StatusMap.clear()

        val filter = IntentFilter("mod.game.start.status")
        startBroadCast = StartStatusBroadCast()
        activity?.registerReceiver(startBroadCast, filter)

        val isRecommendOn =
            getRecommendSwitch(baseContext)
        Log.i("Dev.Home", "recommend switch === $isRecommendOn")
        // Runs after initRecommendAdapter in initView, so the adapter already exists when the
        // first page arrives through loadLiveData.
        if (isRecommendOn) {
            requestRecommendData()
        }
    }

    private fun requestRecommendData() {
        mSpeedRecommendVM?.refresh()
    }

    /**
     * The stored preference is a JSON map from channel to switch value; a missing preference makes
     * Gson return null, which gives false. The result is true only when the entry for this build's
     * channel is exactly "on". Example: {"ch1":"on"} gives true for channel ch1 and false for ch2.
     */
    private fun getRecommendSwitch(context: Context?): Boolean {
        val type = object : TypeToken<Map<String, String?>?>() {}.type
        val speedColumnMap = Gson().fromJson<Map<String, String>>(
            SpUtils.getString("chongya_speed_column_switch"),
            type
        )
        val channel = PackageHelper.getChannel(context)
        if (channel != null && speedColumnMap != null && "on" == speedColumnMap[channel]) {
            Log.i("Dev.Home", "getRecommendSwitch true")
            return true
        }
        Log.i("Dev.Home", "getRecommendSwitch false")
        return false
    }

    /**
     * Returns early with the title hidden when the switch is off, leaving mRecommendAdapter null.
     * Every later recommend call then becomes a no-op through ?.
     */
    private fun initRecommendAdapter() {
        // 获取速推开关
        val isRecommendOn =
            getRecommendSwitch(baseContext)
        Log.i("Dev.Home", "recommend switch = $isRecommendOn")
        if (!isRecommendOn) {
            baseBinding?.run {
                tvRecommendTitle.visibility = View.GONE
            }
            return
        }
        baseBinding?.run {
            recyclerViewRecommend.run {
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity)
            }

            mRecommendAdapter = SpeedRecommendAdapter(mutableListOf()).apply {
                loadMoreModule?.loadMoreView = LoadMoreView()
                loadMoreModule?.setOnLoadMoreListener {
                    loadMore()
                }
                // Load-more is not offered while the first page is shorter than the screen. Paging
                // is then started from the scroll listener in initLaunchpad.
                loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
                addChildClickViewIds(R.id.tv_start_up_game)
                setOnItemClickListener { adapter, _, position ->
                    val appInfoEntity = adapter.getItem(position) as? AppInfoEntity
                    // A tap on the row opens the detail page; a missing app id is sent as 0.
                    RouteHelper.byPathParams(
                        Bundle().apply {
                            putLong(
                                "app_id",
                                appInfoEntity?.app?.id?.toLong() ?: 0L
                            )
                        }, "/app/AppDetailsActivity"
                    )
                }
                setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.tv_start_up_game -> {
                            // Uses the AppInfo that loadSuccess attached to the entity. Entities
                            // skipped there pass their existing downloadAppInfo.
                            adapter.getItem(position)?.let {
                                val appInfoEntity = it as AppInfoEntity
                                val downloadAppInfo =
                                    appInfoEntity.downloadAppInfo
                                downloadItem(baseActivity, downloadAppInfo)
                            }
                        }
                    }
                }
            }
            recyclerViewRecommend.adapter = mRecommendAdapter
        }
    }

    /**
     * Load-more is re-enabled before the request, so a module left in the end or failed state can
     * show loading again.
     */
    private fun loadMore() {
        mRecommendAdapter?.loadMoreModule?.isEnableLoadMore = true
        mSpeedRecommendVM?.loadMore()
    }

    /**
     * The type and app are stored before the permission check, so loadGame can retry through
     * startGame once permission is granted. With no activity, nothing starts, but the fields are
     * still updated.
     */
    private fun downloadItem(activity: Activity?, downloadAppInfo: AppInfo?) {
        this.startGameType = 1
        this.downloadAppInfo = downloadAppInfo
        if (activity != null) {
            PermissionHelper.getDenied(activity, {
                startGame()
            })
        }
    }

    /**
     * Turns each entity that has both app and androidPackage into a download AppInfo and checks
     * whether the sandbox already has the package. InstallUpdateHelper.installUpdate gets that
     * result, and the AppInfo is stored on the entity for the button handler. Entities missing
     * either part are shown unchanged.
     */
    private fun loadSuccess(isRefresh: Boolean, data: List<AppInfoEntity>?) {
        if (data != null) {
            for (info in data) {
                if (info.app != null && info.androidPackage != null) {
                    val appPackageEntity = info.androidPackage
                    val siteImg = info.app?.name ?: ""
                    val logoAddress = info.app?.icon ?: ""
                    val startMode = info.app?.startMode ?: 0
                    val categoryId = info.app?.categoryId ?: 0
                    val antiAddictionGameFlag = info.app?.antiAddictionGameFlag ?: 0
                    val downloadAppInfo = DownloadHelper.initAppInfo(
                        appPackageEntity,
                        siteImg,
                        logoAddress,
                        startMode,
                        categoryId,
                        antiAddictionGameFlag
                    )
                    info.appDetail?.let {
                        downloadAppInfo.is64apk = it.frameworkSign //1 32  2 64(伪)
                    }
                    val appInfoEntity = info.app
                    val speedMode = appInfoEntity?.speedMode
                    // speedMode becomes true only when the server value equals
                    // AppConfig.COMMON_ONE; a null value gives false.
                    downloadAppInfo.speedMode = speedMode == AppConfig.COMMON_ONE
                    val apppackagename = downloadAppInfo.apppackagename
                    val isInstalled = SandboxManager.isAppInstalled(apppackagename)
                    InstallUpdateHelper.installUpdate(context, downloadAppInfo, isInstalled)
                    info.downloadAppInfo = downloadAppInfo
                }
            }
        }
        // A refresh replaces the list, while a later page is appended only when it has items.
        if (isRefresh) {
            mRecommendAdapter?.setList(data as MutableList<AppInfoEntity>?)
        } else {
            if (data != null) {
                if (!data.isEmpty()) {
                    mRecommendAdapter?.addData(data)
                }
            }
        }
        val size = data?.size ?: 0
        // Only a short first page ends paging here. Example: a refresh with 10 items calls
        // loadMoreEnd, while 16 or more items call loadMoreComplete. Later pages rely on
        // loadMoreEndLiveData to end.
        if (isRefresh && size < 16) {
            mRecommendAdapter?.loadMoreModule?.loadMoreEnd(isRefresh)
        } else {
            mRecommendAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * Builds the horizontal recent-play list. Sandbox installs start from the stored bean;
     * anything else goes through the download path with the item's appInfo.
     */
    private fun initRecentPlayAdapter() {
        baseBinding?.run {
            rvPlayingRecently.run {
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }

            mPlayingRecentlyAdapter = PlayingRecentlyAdapter(null).apply {
                addChildClickViewIds(R.id.tv_start_up_game)
                setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.tv_start_up_game -> {
                            // Set before branching, even though the non-sandbox branch sets
                            // startGameType to 1 again inside downloadItem. Only sandbox items
                            // keep type 3 for loadGame.
                            startGameType = 3
                            (adapter.getItem(position) as RecentPlayBean).let {
                                recentPlayBean = it
                                if (it.isSandboxInstall == true) {//是沙盒
                                    activity?.let {
                                        onRecentPlayModClick()
                                    }
                                } else {
                                    downloadItem(baseActivity, recentPlayBean?.appInfo)
                                }

                            }

                        }
                    }
                }
            }
            rvPlayingRecently.adapter = mPlayingRecentlyAdapter
        }
    }

    /**
     * An empty or null list hides the section but leaves the adapter's previous data in place.
     */
    private fun refreshRecentPlayData(recentPlayList: List<RecentPlayBean>?) {
        if (recentPlayList != null && recentPlayList.size > 0) {
            baseBinding?.llPlayingRecently?.visibility = View.VISIBLE
            mPlayingRecentlyAdapter?.setList(recentPlayList)
        } else {
            baseBinding?.llPlayingRecently?.visibility = View.GONE
        }
    }

    private fun initLaunchpad() {
        initSandBoxModAdapter()
        initRecentPlayAdapter()

        baseBinding?.run {
            // Both lists have nested scrolling off, so this NestedScrollView does the scrolling.
            // Load-more starts only at the exact bottom. Example: with a child 3000 px tall in a
            // 1800 px viewport, it fires when scrollY is 1200.
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    Log.i("Dev.Home", "滑动到底部了")
                    mRecommendAdapter?.loadMoreModule?.loadMoreToLoading()
                }
            })
            // clickNoRepeat guards both entries against repeated taps.
            linearAddGame.clickNoRepeat { gotoAddLocalAppPage() }
            linearViewHelp.clickNoRepeat { startActivity(Intent(activity, NativeWebViewActivity::class.java)
                    .putExtra("url", AppInfo2.getCourseUrl(context))
                    .putExtra("title", getString(R.string.using_tutorials))) }
        }

    }

    private fun gotoAddLocalAppPage() {
        context?.let {
            EventReporter.onEvent(it, "$className 跳转", "本地列表页")
        }
        val intent = Intent(activity, SandboxListAppsActivity::class.java)
        intent.putExtras(Bundle())
        // Opened for a result with request code 5 and an empty extras bundle.
        startActivityForResult(intent, 5)
    }

    private fun initRefreshLayout() {
        baseBinding?.run {
            modRefreshLayout.setOnRefreshListener {
                // When online, the refresh is finished by the mSandBoxModLD observer once the list
                // arrives. When offline, it is finished here as failed and a toast is shown.
                if (BmNetWorkUtils.isNetworkAvailable()) {
                    mSandboxModVM?.getModSpeedList()
                } else {
                    modRefreshLayout.finishRefresh(false)
                    ToastHelper.showNetworkErrToastWithImage(
                        modRefreshLayout.context,
                        getString(R.string.network_err)
                    )
                }
            }
        }
    }

    private fun initView() {
        // FloatCommonStart is given this fragment's lifecycle scope and context before any list
        // can start a game.
        FloatCommonStart.instance.lifecycleScope = lifecycleScope
        FloatCommonStart.instance.content = context
        initRecommendAdapter()
        initData()
        initHeaderView()
        initRefreshLayout()
        initLaunchpad()
        initFloatLoadView()

        // Requests the MOD list right away. onResume requests it again on every return to the
        // page.
        mSandboxModVM?.getModSpeedList()

        virtualBoxVm()
        // Runs copyGame only when the 32-bit feature flag is on.
        if (AppConfig.ISSHOW32MAGICFUN) copyGame()
    }

    /**
     * A tap hides the floating view, reopens the loading screen in download mode for mBgLoadAppId
     * if one is set, and then clears the id.
     */
    private fun initFloatLoadView() {
        baseBinding?.run {
            flLoadingView.setOnClickListener {
                flLoadingView.visibility = View.INVISIBLE
                mBgLoadAppId?.let {
                    RouteHelper.byPathParams(
                        Bundle().apply {
                            putString(
                                "load_type",
                                "load_type_download"
                            )
                            putLong(
                                "appInfo_Id",
                                it
                            )
                        }, "/app/GameLoadingProgressActivity"
                    )
                }
                mBgLoadAppId = null
            }
        }
    }

    // 视图可见部分加 60dp 仍不足其高度时视为被遮挡
    private fun isCover(context: Context, view: View): Boolean {
        // Example: if 60 dp is 180 px and the view is 1000 px tall with 800 px visible, 980 <
        // 1000, so the view counts as covered. A view with no visible part is always covered.
        val dip2px = DisplayUtils.dip2px(context, 60f)
        val rect = Rect()
        return !view.getGlobalVisibleRect(rect) || rect.height() + dip2px < view.measuredHeight
    }

    /**
     * Copies the bundled app-debug.apk from assets into a folder under the external "shahe" files
     * directory, then into filesDir. It returns early when external storage is unavailable.
     */
    @Throws(IOException::class)
    private fun copyPluginManager() {
        val hostActivity: Activity? = activity
        if (hostActivity != null) {
            val stream = hostActivity.assets.open("app-debug.apk")
            val apkDir = File(
                hostActivity.getExternalFilesDir("shahe") ?: return,
                "storage/emulated/0/Android/data/" + hostActivity.packageName + "/files"
            )
            if (!apkDir.exists()) {
                apkDir.mkdirs()
            }
            val apkFile = File(apkDir, "app-debug.apk")
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile()
                } catch (e: Exception) {
                }
            }
            if (apkFile.exists()) {
                // The copy is redone only when the asset stream's available() differs from the
                // stored file's length, so an unchanged file is not copied again.
                if (stream.available() != apkFile.length().toInt()) {
                    Utils.copyFile(stream, apkFile)
                    val pluginApk = File(hostActivity.filesDir, "app-debug.apk")
                    Utils.copyFile(apkFile.absolutePath, pluginApk.absolutePath)
                }
            } else {
                Utils.copyFile(stream, apkFile)
                val pluginApk = File(hostActivity.filesDir, "app-debug.apk")
                Utils.copyFile(apkFile.absolutePath, pluginApk.absolutePath)
            }
        }
    }

    private fun copyGame() {
    }

    /**
     * Reinstalls each package from the path at the same index. The two lists must be the same
     * length, which mod32GameShow checks before calling. Each app is deleted from the standalone
     * side, uninstalled from the sandbox, then added back on an IO thread.
     */
    private fun showModInstall(
        pacageInstalls: ArrayList<String>,
        pathInstalls: ArrayList<String>
    ) {

        context?.apply {
            showProgressDialog("正在恢复64位游戏数据。请勿退出app，游戏数据会丢失...")
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    for (index in pacageInstalls.indices) {
                        val item = pacageInstalls[index]
                        val item1 = pathInstalls[index]
                        ModAloneUtils.instance.delApp(item, activity)
                        mMagicBoxVM?.unInstall(item)
                        ModAloneUtils.instance.addApp(item, item1, activity, false)
                    }
                }
                // Back on the main thread, the migration dialog is swapped for the add-app dialog
                // when a batch is still expected. The flag is stored so this migration never runs
                // again.
                dismissProgressDialog()
                if (addAppListSize != 0) {
                    activity?.let {
                        ProgressDialogHelper.exitDialog(
                            it,
                            getString(R.string.addapploading)
                        )
                    }
                }
                SpUtils.putBoolean("mod32ToMagic321", true)
            }

        }

    }

    /**
     * Highlights the first visible target: the MOD item layout when shown, otherwise the add-game
     * row. Case 1 shows its page and returns; case 2 falls through to the show call at the end.
     * When neither is visible, the page is shown with no highlight.
     */
    private fun showGuideView(context: Context) {

        val builder = GuidePage.newInstance()
        var type = 0
        if (mModAdapter?.constraintLayout?.isShown == true) {
            type = 1
        } else if (baseBinding?.linearAddGame?.isShown == true) {
            type = 2
        }

        when (type) {
            1 -> {
                val modGuideOptions = GuideOptions.Builder()
                    .setRelativeGuide(object :
                        OnClickCallback(
                            R.layout.view_guide_game_start,
                            DisplayUtils.dp2px(context, 4f)
                        ) {})
                    .build()
                builder.addHighLightWithOptions(
                    mModAdapter?.constraintLayout,
                    HighLight.Shape.ROUND_RECTANGLE,
                    20,
                    20,
                    modGuideOptions
                )

                Guide.with(activity)
                    .setLabel("sandbox")
                    .addGuidePage(builder)
                    .show()
                return
            }
            2 -> {
                val modGuideOptions = GuideOptions.Builder()
                    .setRelativeGuide(object :
                        OnClickCallback(R.layout.view_guide_home, DisplayUtils.dp2px(context, 4f)) {})
                    .build()
                builder.addHighLightWithOptions(
                    baseBinding?.linearAddGame,
                    HighLight.Shape.ROUND_RECTANGLE,
                    40,
                    15,
                    modGuideOptions
                )
            }
        }

        Guide.with(activity)
            .setLabel("sandbox")
            .addGuidePage(builder)
            .show()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventAutoAddApp(message: Message) {
        // Handles Message objects posted on EventBus, dispatching on message.what.
        Log.i("Dev.Home", "eventAutoAddApp called: ${message.what}")
        when (message.what) {
            SandboxManager.MESSAGE_EVENT_UNINSTALL_ITEM -> {
                val appInfo = message.obj as? AppInfo
                Log.i(
                    "Dev.Home",
                    "remove sandbox pkg: ${appInfo?.sandBoxAppPackageName} "
                )
                // Builds a bare PackageAppData carrying only the package and the 32-bit flag;
                // these are the only fields removeItem reads.
                val data = PackageAppData(appInfo?.sandBoxAppPackageName)
                data.isRemotApk = appInfo?.sandBoxAppIs32apk ?: false
                removeItem(data)
            }
            -7000 -> {
                // Redraws the MOD list without changing its contents.
                mModAdapter?.notifyDataSetChanged()
            }
            -3000 -> {
                Log.w("devlog_home", "运行到此处-1")
                val appInfo = message.obj as AppInfo
                // Unless arg1 is also -3000, the package name is read again from the saved APK
                // file. When that succeeds, both AppInfos are updated and the cached record is
                // saved.
                if (message.arg1 != -3000) {
                    val downloadAppInfo = DownloadCache.getAppInfoById(appInfo.appid)
                    if (downloadAppInfo != null) {
                        val apkPackageName = PackageInfoUtils.getApkPackageName(
                            activity,
                            downloadAppInfo.apksavedpath
                        )
                        if (!TextUtils.isEmpty(apkPackageName)) {
                            appInfo.apppackagename = apkPackageName
                            downloadAppInfo.apppackagename = apkPackageName
                        }
                        DownloadCache.updateAppStatus(downloadAppInfo)
                    }
                }
                // Starts an install only for a named package not already pending in mModListInfo.
                // A second message for a pending package is ignored, and an unnamed package gets a
                // toast and closes the dialog.
                if (!TextUtils.isEmpty(appInfo.apppackagename) && !mModListInfo.containsKey(appInfo.apppackagename)) {
                    mModListInfo[appInfo.apppackagename ?: ""] = appInfo
                    Log.w("devlog_home", "运行到此处0")
                    hasPackage(appInfo)
                } else if (TextUtils.isEmpty(appInfo.apppackagename)) {
                    ProgressDialogHelper.onDismiss()
                    ToastHelper.showToast(
                        context,
                        "该游戏不支持添加到MOD,建议添加到手机本地"
                    )
                }
            }
            SandboxManager.MESSAGE_OPEN_VIRTUALSTARTACTIVITY -> {
                Log.i("Dev.Home", " 2222222222 MESSAGE_OPEN_VIRTUALSTARTACTIVITY")
                val appInfo = message.obj as? AppInfo
                DownloadHelper.cyInstallApk(activity, appInfo)
            }
            SandboxManager.MESSAGE_DOWNLOAD_DELET -> {
                // Returns at once when the message carries no AppInfo or the fragment is detached.
                val appInfo = message.obj as? AppInfo ?: return
                if (activity == null) return
                // When mModDatas has entries, only a matching entry is uninstalled and other
                // packages are left alone. When it is empty, the deletion is reported and the
                // package is uninstalled by name.
                if (mModDatas.size != 0) {
                    for (datum in mModDatas) {
                        if (appInfo.apppackagename == datum.packageName) {
                            mMagicBoxVM?.unInstall(datum.packageName)
                            return
                        }
                    }
                } else {
                    activity?.let {
                        EventReporter.onEvent(it, className, "${appInfo.appname}被删除")
                    }
                    appInfo.apppackagename?.let {
                        mMagicBoxVM?.unInstall(it)
                    }
                }

            }
            -1002 -> {
                // Only arg1 == 1 is handled, and obj must then be the package name as a String.
                if (message.arg1 == 1) {
                    val mod = message.obj as String
                    if (!TextUtils.isEmpty(mod)) {
                        pkgDelModApp(mod)
                    }
                }
            }

        }
    }

    /**
     * Handles a pending install from message -3000. If VirtualCore already has the package, the
     * pending record is marked done, the close-install message is posted, and the entry is
     * removed. Otherwise, when installHostProject returns false, the app goes to the standalone
     * side through ModAloneUtils and is kept in appInfoHashMap. When it returns true, the view
     * model installs it, and the result comes back through addAppObserver.
     */
    private fun hasPackage(appInfo: AppInfo?) {
        if (appInfo != null) {
            try {
                val apppackagename = appInfo.apppackagename
                if (apppackagename != null) {
                    val instance = VirtualCore.getInstance()
                    var info: AppInfo? = null
                    val isInstalled = instance.isInstallVirtualApp(apppackagename)
                    Log.w("devlog_home", "运行到此处1")
                    if (isInstalled) {
                        ProgressDialogHelper.onDismiss()
                        if (mModListInfo.containsKey(apppackagename)) {
                            val modInfo = mModListInfo[apppackagename]
                            // appstatus 2 and state 5 are the same values appStateNotify writes
                            // when an install completes.
                            modInfo?.appstatus = 2
                            modInfo?.state = 5
                            if (modInfo != null) {
                                info = DownloadCache.getAppInfoById(modInfo.appid)
                            }
                            info?.appstatus = 2
                            DownloadCache.updateAppStatus(info)
                            EventBus.getDefault().postSticky(DownloadStatusEvent(modInfo))
                            val message = Message()
                            message.obj = apppackagename
                            message.what = SandboxManager.MESSAGE_CLOSE_INSTALLACTIVITY
                            EventBus.getDefault().post(message)
                            mModListInfo.remove(apppackagename)
                        }
                    } else {
                        Log.w("devlog_home", "运行到此处2")
                        val activity = activity
                        val apksavedpath = appInfo.apksavedpath ?: return
                        if (!VirtualCore.getInstance().installHostProject(apksavedpath)) {
                            Log.w("devlog_home", "运行到此处3$apppackagename,$apksavedpath")
                            ModAloneUtils.instance.addApp(apppackagename, apksavedpath, activity, false)
                            appInfo.apppackagename?.let {
                                appInfoHashMap[it] = appInfo
                            }
                        } else {
                            Log.w("devlog_home", "运行到此处4")
                            mMagicBoxVM?.install(apksavedpath)
                            Log.w("devlog_home", "运行到此处5")
                        }
                    }
                }
            } catch (e: Exception) {
                // On any exception, the entry is removed from mModListInfo so a later -3000 for
                // the same package is not blocked by the containsKey check.
                Log.w("devlog_home", "hasPackage failed", e)
                appInfo.apppackagename?.let { mModListInfo.remove(it) }
                ProgressDialogHelper.onDismiss()
            }
        }
    }

    /**
     * For 32-bit entries: when the standalone package is installed, deletion is passed to it.
     * Otherwise the entry is removed from mModDataRemote here and the list is redrawn. Other
     * entries are uninstalled through the view model, whose delAppLiveData leads to
     * delAppVirtualBox.
     */
    private fun removeItem(data: PackageAppData) {
        val packageName = data.packageName

        if (data.isRemotApk) {
            if (ModAloneUtils.instance.checkAppInstalled(context)) {
                ModAloneUtils.instance.delApp(packageName, context)
            } else {
                val iterator = mModDataRemote.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().packageName == packageName) {
                        iterator.remove()
                    }
                }
                refreshModAdapter()
                GlobalScope.launch(Dispatchers.Main) {
                    val sandboxModList = ArrayList<PackageAppData>().apply {
                        addAll(mModDataSelf)
                        addAll(mModDataRemote)
                    }
                    removeLocalData(packageName, sandboxModList)
                }
            }
        } else {
            mMagicBoxVM?.unInstall(packageName)
        }
        // Also clears this package's download cache. It deletes the file whose name was saved
        // under the package name followed by "true", and shows a toast for one fixed package name.
        if (!TextUtils.isEmpty(packageName)) {
            delAppCachedata(packageName)
            val string = SpUtils.getString(packageName + "true")
            if (!TextUtils.isEmpty(string)) {
                val path = "/storage/emulated/0/BamenDownload/$string"
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
            if (TextUtils.equals("com.google.android.gms", packageName)) {
                ToastHelper.show("已卸载")
            }
        }
    }

    private fun delAppCachedata(pkg: String) {
        // Iterates over a copy of the cache values, so deleteDownloadInfo can change the cache
        // during the loop. Every cached record for the package is deleted, marked state -1, and
        // announced with a sticky status event and an UnInstallAppEvent.
        val cache = DownloadCache.getCache() as ConcurrentHashMap<Long, AppInfo>?
        val list = cache?.values?.let { ArrayList(it) }
        val size = list?.size ?: 0
        for (i in 0 until size) {
            val info = list?.get(i) ?: AppInfo()
            if (!ListUtils.isEmpty(info) && !TextUtils.isEmpty(info.apppackagename)
                && !TextUtils.isEmpty(pkg) && info.apppackagename == pkg
            ) {
                DownloadCache.deleteDownloadInfo(info)
                info.state = -1
                EventBus.getDefault().postSticky(DownloadStatusEvent(info))
                EventBus.getDefault().post(UnInstallAppEvent(info))
            }
        }
        val file = File(DownloadCache.strACachePath)
        // When ACache holds an id for the package, a ModApkUninstallReportEvent carries that id.
        if (file.exists() && !TextUtils.isEmpty(pkg)) {
            val asString = ACache.get(file).getAsString(pkg)
            if (!TextUtils.isEmpty(asString)) {
                Log.i("devlog", "mod卸载:$asString")
                EventBus.getDefault().post(ModApkUninstallReportEvent(asString ?: "0", pkg))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkGameStyleEvent(checkGameStyleEvent: CheckGameStyleEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventAddApplist(sandboxApps: ArrayList<SandboxAppInfo>?) {
        // EventBus hands every posted ArrayList to both list subscribers: take only this one's
        if (!SandboxAppInfo::class.java.isInstance((sandboxApps as List<*>?)?.firstOrNull())) return
        // Sets the batch size that addAppVirtualBox counts down and shows the add-app dialog. Each
        // app then goes either to the sandbox view model or to the standalone side, depending on
        // addHostProject.
        if (sandboxApps != null && sandboxApps.size > 0) {
            addAppListSize = sandboxApps.size
            activity?.let {
                ProgressDialogHelper.exitDialog(
                    it,
                    getString(R.string.addapploading)
                )
                ProgressDialogHelper.setCancelable()
            }
            for (boomApp in sandboxApps) {
                if (boomApp.addHostProject) {
                    // Apps whose path starts with "/data/app" are installed by package name; all
                    // others are installed by file path.
                    if (boomApp.path.startsWith("/data/app")) {
                        mMagicBoxVM?.install(boomApp.packageName)
                    } else {
                        mMagicBoxVM?.install(boomApp.path)
                    }
                } else {
                    ModAloneUtils.instance.addModApp(
                        boomApp.packageName,
                        boomApp.path,
                        false,
                        null
                    )
                }
            }
            // The start result is reported once every request has been sent, without waiting for
            // any add to finish.
            SandboxReportVM.reportModStartResult(true, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventAddApplist1(installs: ArrayList<AppInfoLite>?) {
        if (!AppInfoLite::class.java.isInstance((installs as List<*>?)?.firstOrNull())) return
        // Converts each AppInfoLite into a SandboxAppInfo and sends the batch through
        // eventAddApplist. The boolean from installHostProject on each path decides which route
        // that app takes. A null path or package becomes an empty string.
        if ((installs?.size ?: 0) > 0) {
            val list = ArrayList<SandboxAppInfo>()
            installs?.forEach {
                val sandboxApp = SandboxAppInfo()
                sandboxApp.addHostProject = VirtualCore.getInstance().installHostProject(it.path)
                sandboxApp.path = it.path.orEmpty()
                sandboxApp.packageName = it.packageName.orEmpty()
                list.add(sandboxApp)
            }
            eventAddApplist(list)
        }
    }

    /**
     * Removes every entry whose type is not 0 from the list passed in, so the caller's list
     * changes too. It wraps what remains together with the values of appInfoHashMap.
     */
    private fun getBase64List(
        mModlist: ArrayList<PackageAppData>?,
        appInfoHashMap: HashMap<String, AppInfo>?
    ): ModInstallEntity {
        val modInstallEntity = ModInstallEntity()

        var mModlist = mModlist ?: arrayListOf<PackageAppData>()
        if (mModlist != null) {
            val iterator = mModlist.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().type != 0) {
                    iterator.remove()
                }
            }
        }
        modInstallEntity.allModInstallApp = mModlist
        if (appInfoHashMap != null && appInfoHashMap.size != 0) {
            modInstallEntity.appInfo = ArrayList(appInfoHashMap.values)
        }
        return modInstallEntity
    }

    /**
     * Repeats the last start chosen by a tap, using the state that tap stored; see startGameType.
     */
    fun loadGame() {
        when (startGameType) {
            1 -> startGame()
            2 -> onItemClick()
            3 -> onRecentPlayModClick()
        }
    }

    /**
     * Runs once, and not on a first install. It scans the sandbox's data/app folder under the
     * app's data directory for packages that are not yet in the MOD list and skips folders with
     * two fixed name prefixes. Packages with a base-1.apk use that file, and their base.apk is
     * deleted. Other packages use the sourceDir of the copy installed on the device.
     */
    fun mod32GameShow() {
        Log.w(
            "devlog32",
            "${!PermissionUtil.isFirstInstall(activity)} , ${!SpUtils.getBoolean("mod32ToMagic321")}"
        )
        if (!PermissionUtil.isFirstInstall(activity) && !SpUtils.getBoolean("mod32ToMagic321")) {
            val file = File("${activity?.cacheDir?.parent}/shahe/data/app")
            val packageNames = ArrayList<String>()
            val apkPaths = ArrayList<String>()
            coverPathPackageName = ArrayList()
            Log.w("devlog_magic", "$file , ${file.exists()} && ${file.isDirectory}")
            var found = false
            if (file.exists() && file.isDirectory) {
                val files = file.listFiles()
                if (files != null && files.isNotEmpty()) {
                    found = false
                    for (i in files.indices) {
                        val name = files[i].name
                        if (!name.startsWith("com.google")) {
                            if (!name.startsWith("system")
                                && !MODInstalledAppUtils.isAppInstalled(name)
                            ) {
                                val apkPath = "${files[i]}/base-1.apk"
                                if (!File(apkPath).exists()) {
                                    Log.w("devlog_magic", files[i].name)
                                    // A folder with neither a base-1.apk nor a copy on the device
                                    // is skipped before its name is added, which keeps
                                    // packageNames and apkPaths the same length.
                                    val info = PackageInfoUtils.queryAppInfoByName(context, files[i].name)
                                        ?: continue
                                    apkPaths.add(info.applicationInfo.sourceDir)
                                } else {
                                    coverPathPackageName?.add(files[i].name)
                                    val baseApk = File("${files[i]}/base.apk")
                                    if (baseApk.exists()) {
                                        baseApk.delete()
                                    }
                                    apkPaths.add(apkPath)
                                }
                                packageNames.add(files[i].name)
                                found = true
                            }
                        }
                    }
                }
            }
            Log.w("devlog_magic", found.toString())
            // Migration runs only when at least one pair was found and both lists have the same
            // length. In every other case the flag is set so the scan is not repeated.
            if (found && packageNames.size == apkPaths.size) {
                showModInstall(packageNames, apkPaths)
            } else {
                SpUtils.putBoolean("mod32ToMagic321", true)
            }
        } else {
            SpUtils.putBoolean("mod32ToMagic321", true)
        }
    }

    /**
     * The flag is stored first, so this runs at most once. While not connected, isRemoteMODApk
     * stays true and onResume retries.
     */
    fun mod64GameShow() {
        Log.w(
            "devlog64",
            "${!PermissionUtil.isFirstInstall(activity)} , ${!SpUtils.getBoolean("mod64ToMaigc642")}"
        )
        if (!PermissionUtil.isFirstInstall(activity) && !SpUtils.getBoolean("mod64ToMaigc642")) {
            SpUtils.putBoolean("mod64ToMaigc642", true)
            isRemoteMODApk = true
            if (!ModAloneUtils.instance.isConnect()) {
                ModAloneUtils.instance.start64OnePixelActivity(context)
            } else {
                // The callback receives a JSON array of package names. Example: ["p1","p2"] with
                // addAppListSize 0 raises it to 2, marks both for base-1.apk removal and shows the
                // dialog, and addAppVirtualBox then dismisses the dialog after the second add.
                ModAloneUtils.instance.magicCoverOldMod { result ->
                    if (result != null) {
                        val type = object : TypeToken<List<String>>() {}.type
                        val list = Gson().fromJson<List<String>>(result, type)
                        if (list != null) {
                            if (coverPathPackageName == null) {
                                coverPathPackageName = ArrayList()
                            }
                            addAppListSize += list.size
                            coverPathPackageName?.addAll(list)
                            if (addAppListSize != 0) {
                                activity?.let {
                                    ProgressDialogHelper.exitDialog(it, getString(R.string.addapploading))
                                }
                            }
                        }
                    }
                }
                // Reset as soon as magicCoverOldMod has been called, without waiting for its
                // callback.
                isRemoteMODApk = false
            }
        }
    }

    override fun onResume() {
        // Reloads the MOD and recent-play lists every time the page returns to the front.
        super.onResume()
        mSandboxModVM?.getModSpeedList()
        mRecentPlayVm?.getRecentPlayListSortByTime(BaseApplication.getBaseApplication())
        // Retries a 64-bit migration left pending by mod64GameShow, following the same steps.
        if (isRemoteMODApk) {
            if (!ModAloneUtils.instance.isConnect()) {
                ModAloneUtils.instance.start64OnePixelActivity(context)
            } else {
                ModAloneUtils.instance.magicCoverOldMod { result ->
                    if (result != null) {
                        val type = object : TypeToken<List<String>>() {}.type
                        val list = Gson().fromJson<List<String>>(result, type)
                        if (list != null) {
                            if (coverPathPackageName == null) {
                                coverPathPackageName = ArrayList()
                            }
                            addAppListSize += list.size
                            coverPathPackageName?.addAll(list)
                            if (addAppListSize != 0) {
                                activity?.let {
                                    ProgressDialogHelper.exitDialog(it, getString(R.string.addapploading))
                                }
                            }
                        }
                    }
                }
                isRemoteMODApk = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Receiver and EventBus are released here, in onDestroy, while addAppObserver is removed
        // earlier in onDestroyView.
        if (startBroadCast != null) {
            activity?.unregisterReceiver(startBroadCast)
        }

        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // addAppObserver was attached with observeForever, so it must be removed by hand.
        // Otherwise it would keep calling this fragment after its view is gone.
        mMagicBoxVM?.addAppLiveData?.removeObserver(addAppObserver)
        ProgressDialogHelper.onDismiss()
        super.onDestroyView()
    }

    /**
     * Re-posts the install event as a Message with MESSAGE_EVENT_INSTALL_32_MOD_SUCCESS. Without a
     * thread mode, it runs on the thread that posted the event.
     */
    @Subscribe
    fun onInstallApp(event: InstallCYEvent) {
        Log.i("Dev.Home", "示例应用32位mod安装成功")
        val message = Message()
        message.what = SandboxManager.MESSAGE_EVENT_INSTALL_32_MOD_SUCCESS
        EventBus.getDefault().post(message)
    }

    @Subscribe
    fun sandboxStartedEvent(startedAppInfo: StartedAppInfo) {
        startedApps.add(startedAppInfo)
    }

    /**
     * mBgLoadAppIcon is cleared so the next matching updateProgress loads the icon for the new
     * app.
     */
    @Subscribe
    fun showBgLoadView(event: AppItem) {
        if (event.showVisible) {
            baseBinding?.flLoadingView?.visibility = View.VISIBLE
        } else {
            baseBinding?.flLoadingView?.visibility = View.INVISIBLE
        }
        mBgLoadAppId = event.appId
        mBgLoadAppIcon = null
    }

    /////////////////////////////////////////////////////////////////////////
    // HomeView implements
    /////////////////////////////////////////////////////////////////////////

    override fun addAppVirtualBox(appData: PackageAppData?, aloneMod: Boolean) {
        // Counts completed adds against addAppListSize. Example: a batch of 3 dismisses the dialog
        // on the third call. A single add outside any batch (addAppListSize 0) dismisses it on the
        // first call.
        appSize += 1
        Log.w("devlog", "添加游戏：$appSize ， $addAppListSize")
        if (appSize >= addAppListSize) {
            ProgressDialogHelper.onDismiss()
            appSize = 0
            addAppListSize = 0
        }
        if (appData != null) {
            appData.packageName?.let {
                SandboxInstallInfo.saveInstallTime(
                    activity,
                    it
                )
            }
        }
        activity?.let {
            EventReporter.onEvent(
                it,
                "$className" + "添加应用",
                "《${appData?.name}》"
            )
        }
        // A null result only shows a failure toast. A new app is inserted at the head of its list,
        // so the newest app shows first within its group.
        if (appData == null) {
            ToastHelper.show("添加游戏失败")
        } else {
            if (aloneMod) {
                mModDataRemote.add(0, appData)
            } else {
                mModDataSelf.add(0, appData)
            }
            refreshModAdapter()
        }
        // Packages started by message -3000 are finished through appStateNotify. Any other package
        // only gets the close-install message.
        appData?.packageName?.let {
            if (mModListInfo[it] != null) {
                appStateNotify(it)
            } else {
                val message = Message()
                message.obj = it
                message.what = SandboxManager.MESSAGE_CLOSE_INSTALLACTIVITY
                EventBus.getDefault().post(message)
            }
        }

        // On an IO thread, a base-1.apk is removed for any package listed in coverPathPackageName,
        // using the same data/app folder that mod32GameShow scans.
        GlobalScope.launch(Dispatchers.IO) {
            val sandboxModList = ArrayList<PackageAppData>().apply {
                addAll(mModDataSelf)
                addAll(mModDataRemote)
            }
            saveBase64ToLocal(sandboxModList)
            if (coverPathPackageName != null && coverPathPackageName?.contains(appData?.packageName) == true) {
                val file =
                    File("${activity?.cacheDir?.parent}/shahe/data/app/${appData?.packageName}/base-1.apk")
                if (file.exists()) {
                    Log.w("devlog_magic", "删除base-1.apk")
                    file.delete()
                }
            }

        }

        mSandboxModVM?.getModSpeedList()
        mRecentPlayVm?.getRecentPlayListSortByTime(BaseApplication.getBaseApplication())
    }

    /**
     * Finishes a pending install. It closes the install screen, deletes the downloaded APK, copies
     * the record into appInfoHashMap, marks it appstatus 2 and state 5, saves it to DownloadCache,
     * posts a sticky status event and removes it from mModListInfo.
     */
    private fun appStateNotify(packageName: String) {
        val message = Message()
        message.obj = packageName
        message.what = SandboxManager.MESSAGE_CLOSE_INSTALLACTIVITY
        EventBus.getDefault().post(message)
        val onLoadApp = mModListInfo[packageName]
        val apksavedpath = onLoadApp?.apksavedpath ?: ""
        val file = File(apksavedpath)
        if (file.exists()) {//删除
            file.delete()
        }

        if (onLoadApp != null) {
            appInfoHashMap.put(packageName, onLoadApp)
        }
        onLoadApp?.appstatus = 2
        onLoadApp?.state = 5

        // iconUrl is set to the current time in milliseconds, as a string.
        onLoadApp?.iconUrl = "" + System.currentTimeMillis()
        onLoadApp?.modListId = 0L
        onLoadApp?.timeseconds = 6

        DownloadCache.pushAppInfo(onLoadApp)
        DownloadCache.updateAppStatus(onLoadApp)
        EventBus.getDefault().postSticky(DownloadStatusEvent(onLoadApp))

        mModListInfo.remove(packageName)
    }

    /**
     * Starts or resumes the download of downloadAppInfo. For states -1, 3 or 4 it also opens the
     * loading screen, unless appstatus is already 2. cyStartDownload is called whatever the state
     * is.
     */
    private fun startGame() {
        Log.i(
            "Dev.Home",
            "downState before : pkgName = ${downloadAppInfo?.apppackagename}, state = ${downloadAppInfo?.state}, " +
                    "AppState = ${downloadAppInfo?.appstatus}"
        )
        val downState = downloadAppInfo?.state
        if (downState == -1 || downState == 4 || downState == 3) {
            val appInfo = downloadAppInfo
            val bundle = Bundle().apply {
                putString(
                    "load_type",
                    "load_type_download"
                )
                putString(
                    "appInfo_package_name",
                    downloadAppInfo?.apppackagename
                )
                putLong(
                    "appInfo_Id",
                    appInfo?.appid ?: AppConfig.COMMON_ZERO.toLong()
                )
                putString("load_app_name", appInfo?.appname)
                putString("load_app_icon_url", appInfo?.icon)
                // The 32-bit extra is true only when is64apk equals 2.
                putBoolean(
                    "load_app_is_32apk",
                    appInfo != null && appInfo.is64apk == 2
                )
            }
            if (downloadAppInfo?.appstatus != 2) {
                RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity")
            }
        }
        DownloadHelper.cyStartDownload(
            baseActivity,
            downloadAppInfo, null
        )
    }

    /**
     * Handles each progress update in three steps. It shows a completion dialog, redraws the
     * matching recommended and recent-play buttons, and drives the floating loading view. The
     * value from the base class is returned unchanged.
     */
    override fun updateProgress(`object`: Any?): Int {
        val info = `object` as AppInfo?
        if (info != null) {
            Log.i(
                "Dev.Home",
                "updateProgress called -> ${info.state}, ${info.appstatus}, $isDownloadedShow，" +
                        " time = ${System.currentTimeMillis()}"
            )

            if (info.state == 5 && info.appstatus != 2) {
                // 3 秒内只处理一次
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a completion at 10000 ms shows the dialog. One at 12000 ms is skipped
                // because 2000 ≤ 3000, and one at 13500 ms passes again.
                if (lastHandlerSuccessTime == 0L || currentTimeMillis - lastHandlerSuccessTime > 3000) {
                    lastHandlerSuccessTime = currentTimeMillis
                    if (!isDownloadedShow) {
                        Log.i("Dev.Home", "show new dialog")
                        val lastActivity = ActivityStack.lastActivity
                        if (lastActivity != null) {
                            val baseActivity = baseActivity
                            // The dialog is shown only when the top activity's class name contains
                            // the host activity's class name.
                            val isGameDetailPage = baseActivity?.run {
                                lastActivity.localClassName.contains(localClassName)
                            } ?: false
                            if (isGameDetailPage) {
                                isDownloadedShow = true
                                Platform.createNewDialog(lastActivity)
                                    .setAppName(info.appname)
                                    .setAppIcon(info.icon)
                                    .setOnCloseClickListener { isDownloadedShow = false }
                                    .setOnJumpClickListener {
                                        isDownloadedShow = false
                                        DownloadHelper.cyStartDownload(
                                            lastActivity,
                                            info, null
                                        )
                                    }
                                    .show()
                            }
                        }
                    } else {
                        Log.i("Dev.Home", "dialog already show")
                    }
                }
            }

            //刷新 Item Buttons View
            val appId = info.appid
            val data = mRecommendAdapter?.data
            if (data != null) {
                for (data2 in data) {
                    val appId2 = data2.app?.id
                    if (appId2 != null && appId == appId2.toLong()) {
                        val position = mRecommendAdapter?.getItemPosition(data2)
                        if (position != null) {
                            // findViewHolderForAdapterPosition returns null for rows off screen,
                            // so only visible buttons are updated here.
                            val viewHolder =
                                baseBinding?.run {
                                    recyclerViewRecommend.findViewHolderForAdapterPosition(
                                        position
                                    )
                                } as BaseViewHolder?
                            val bmDetailProgressButton =
                                viewHolder?.getViewOrNull<View>(R.id.tv_start_up_game) as? BmDetailProgressNewButton
                            bmDetailProgressButton?.updateProgress(info.progress)
                            bmDetailProgressButton?.updateStatus(info)
                        }
                    }
                }
            }
            if (mBgLoadAppId != null && mBgLoadAppId == appId) {
                baseBinding?.run {
                    if (flLoadingView == null) {
                        return@run
                    }
                    // The floating view stays up only while state is 2. It is also hidden once
                    // progress reaches 100 with state 5, and its icon is loaded only once per app.
                    if (info.state != 2) {
                        flLoadingView?.visibility = View.INVISIBLE
                    }
                    if (flLoadingView?.visibility == View.VISIBLE) {
                        // 显示进度
                        progressBar?.setProgress(info.progress)

                        progressIcon?.run {
                            if (mBgLoadAppIcon == null) {
                                mBgLoadAppIcon = info.icon
                                AvatarImageLoader.displayImage(baseContext, info.icon, this)
                            }
                        }
                        if (info.progress == 100
                            && info.state == 5
                        ) {
                            flLoadingView?.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            //刷新 Item Buttons View
            val data2 = mPlayingRecentlyAdapter?.data
            // Recent-play rows are matched by appInfo.appid and redrawn the same way as the
            // recommended rows.
            if (data2 != null) {
                for (data3 in data2) {
                    val appId2 = data3.appInfo?.appid
                    if (appId2 != null && appId == appId2) {
                        val position = mPlayingRecentlyAdapter?.getItemPosition(data3)
                        if (position != null) {
                            val viewHolder =
                                baseBinding?.run {
                                    rvPlayingRecently.findViewHolderForAdapterPosition(
                                        position
                                    )
                                } as BaseViewHolder?
                            val bmDetailProgressButton =
                                viewHolder?.getViewOrNull<BmDetailProgressNewButton>(R.id.tv_start_up_game)
                            bmDetailProgressButton?.updateProgress(info.progress)
                            bmDetailProgressButton?.updateStatus(info)
                        }
                    }
                }
            }
        }

        return super.updateProgress(`object`)
    }

    // Observed for good, so adds made while another screen is on top still land; removed with
    // the view.
    private val addAppObserver = Observer { appData: PackageAppData? ->
        Log.w("devlog_home", "运行到此处7")
        // The package that virtualBoxVm installs for one channel is ignored here, so it never
        // joins the MOD list or the batch counter.
        if (appData != null && "com.huawei.hwid" == appData.packageName) {
            return@Observer
        }
        addAppVirtualBox(appData, false)
    }

    fun virtualBoxVm() {
        // getInstalledApps is called before observing. LiveData gives a new observer the latest
        // value, so its result still reaches loadVirtualBoxFinsh.
        mMagicBoxVM?.getInstalledApps()
        ModAloneUtils.instance.sandboxHomeView = this
        mMagicBoxVM?.appsLiveData?.observe(viewLifecycleOwner) { list ->
            loadVirtualBoxFinsh(list, false)
        }
        mMagicBoxVM?.addAppLiveData?.observeForever(addAppObserver)
        // Removals reported by the view model go through delAppVirtualBox with aloneMod false,
        // which edits only mModDataSelf.
        mMagicBoxVM?.delAppLiveData?.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                delAppVirtualBox(result.packageName, false)
            }
        }
        val activity = activity
        if (activity != null) {
            // Every time the view is built, it asks the sandbox to install a fixed set of
            // packages, plus one extra package on one channel.
            if ("cyhuawei" == AppUtils.getChannel(activity)) {
                mMagicBoxVM?.install("com.huawei.hwid")
            }
            mMagicBoxVM?.install("com.vivo.vms")
            mMagicBoxVM?.install("com.vivo.unionsdk")
        }
    }

    /**
     * Removes the package from the list named by aloneMod, redraws the list, and drops it from
     * appInfoHashMap on the main thread. Recent-play rows that aren't sandbox installs and whose
     * apppackagename matches are removed. Sandbox rows are left untouched.
     */
    override fun delAppVirtualBox(packageName: String, aloneMod: Boolean) {
        if (aloneMod) {
            val iterator = mModDataRemote.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().packageName == packageName) {
                    iterator.remove()
                }
            }
        } else {
            val iterator = mModDataSelf.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().packageName == packageName) {
                    iterator.remove()
                }
            }
        }
        refreshModAdapter()

        GlobalScope.launch(Dispatchers.Main) {
            val sandboxModList = ArrayList<PackageAppData>().apply {
                addAll(mModDataSelf)
                addAll(mModDataRemote)
            }
            removeLocalData(packageName, sandboxModList)
        }
        if (mPlayingRecentlyAdapter?.data != null) {
            mPlayingRecentlyAdapter?.data?.let {
                // 遍历副本，移除时不影响迭代
                ArrayList(it).forEach {
                    if (it.isSandboxInstall == true) {
                        it.appInfo?.sandBoxAppPackageName
                    } else {
                        if (packageName == it.appInfo?.apppackagename) {
                            mPlayingRecentlyAdapter?.remove(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Self entries come before remote ones. MODInstalledAppUtils.mLists is rebuilt to hold the
     * same merged list the adapter shows.
     */
    private fun refreshModAdapter() {
        val sandboxModList = ArrayList<PackageAppData>().apply {
            addAll(mModDataSelf)
            addAll(mModDataRemote)
        }
        MODInstalledAppUtils.mLists.run {
            clear()
            addAll(sandboxModList)
        }
        mModAdapter?.setList(sandboxModList)
    }

    /**
     * For each mModDatas entry with this package, it uninstalls the package and deletes the cached
     * download found through the app id. An id that cannot be parsed becomes -10. A cache miss
     * returns from the whole method.
     */
    private fun pkgDelModApp(mod: String) {
        for (temp in mModDatas) {
            if (temp.packageName == mod) {
                mMagicBoxVM?.unInstall(mod)
                // 返回游戏的ID
                val appId: String? = MODInstalledAppUtils.getAppId(temp.packageName)
                if (!TextUtils.isEmpty(appId)) {
                    val appInfo = DownloadCache.getAppInfoById(
                        ParseUtils.getStringToLong(
                            appId,
                            -10L
                        )
                    ) ?: return
                    DownloadCache.deleteDownloadInfo(appInfo)
                    appInfo.state = -1
                    EventBus.getDefault().postSticky(DownloadStatusEvent(appInfo))
                }
            }
        }
    }

    private fun saveBase64ToLocal(insallArray: ArrayList<PackageAppData>) {
    }

    /**
     * Drops the package from appInfoHashMap before the merged list is handed to saveBase64ToLocal.
     */
    private fun removeLocalData(packageName: String, data: ArrayList<PackageAppData>) {
        appInfoHashMap.remove(packageName)
        saveBase64ToLocal(data)
    }
}
