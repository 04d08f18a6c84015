/*
 * Shows one list that merges the tasks in DownloadCache with apps reported by SandboxManager, and
 * lets the user launch, delete or restart them. Every full refresh goes through
 * refreshAdapterData, which does nothing until lazyInit has created the adapter.
 * refreshAdapterData calls initData, which snapshots the cache, corrects stored statuses, drops
 * cache entries that a sandbox app covers, merges the two sources and sorts them by start-up time,
 * and then gives the result to the adapter or shows an empty page. Progress callbacks from the
 * base class either patch one row, found by appid, or trigger a full rebuild. EventBus events, row
 * clicks and confirmation dialogs change DownloadCache or DownloadManager and then rebuild the
 * list the same way.
 */
package com.torvenix.downframework.ui.fragments

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.data.entity.DeletTaskResumDownloadEvent
import com.torvenix.downframework.data.entity.UnInstallAppEvent
import com.torvenix.downframework.ui.adapter.CyDownloadManagerAdapter
import com.torvenix.downloadframework.R
import com.torvenix.downloadframework.databinding.BmFragmentDownloadManagerBinding
import app.feature.model.AppItem
import app.feature.sandbox.SandboxManager
import app.channel.PermissionHelper
import app.channel.RouteHelper
import app.channel.ActivityStack
import app.channel.ToastHelper
import app.channel.EventReporter
import app.core.base.feature.popup.PopupHelper
import app.dialog.confirm.DialogHelper
import app.dialog.confirm.Platform
import app.download.http.DownloadSettings
import app.download.http.ParseUtils
import app.event.DownloadStatusEvent
import app.event.DownloadRefreshEvent
import app.download.cache.DownloadCache
import app.download.cache.AppSectionEntity
import app.download.manager.DownloadManager
import app.download.helper.DownloadHelper
import app.download.helper.DownloadStatusHelper
import app.download.helper.FileUtils2
import app.core.download.helper.AppInstallHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Rows are AppSectionEntity objects. Progress callbacks can patch a single row in place, but every
 * other change rebuilds the whole list from the cache and the sandbox.
 */
class CyDownloadManagerFragment : BaseObserverLazyFragment<BmFragmentDownloadManagerBinding?>() {

    /**
     * This list is given to the adapter when it is created. initData clears and refills this same
     * object on each rebuild, and refreshAdapterData then passes it to setList.
     */
    private var mAppItemLists: MutableList<AppSectionEntity>? = null
    private var mAdapter: CyDownloadManagerAdapter? = null
    /**
     * Stops completion dialogs from stacking. It is set when a dialog is shown and cleared again
     * by either of that dialog's buttons.
     */
    private var isDownloadedShow = false
    /**
     * Milliseconds of the last state-5 update that passed the 3-second throttle in updateProgress;
     * 0 means none has passed yet.
     */
    var lastHandlerSuccessTime: Long = 0

    override fun getLayoutId(): Int? = R.layout.bm_fragment_download_manager

    /**
     * The adapter is created here. Until then refreshAdapterData, handleExcption and
     * updateProgress do nothing to the UI, because each either checks mAdapter for null or uses a
     * safe call.
     */
    override fun lazyInit() {
        mAppItemLists = ArrayList()
        mAdapter =
            CyDownloadManagerAdapter(R.layout.item_app_manager_head, R.layout.item_app_manager, mAppItemLists)
        // Click ids are registered before the adapter is attached to the RecyclerView.
        initAdapter()
        baseBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        baseBinding?.recyclerView?.adapter = mAdapter
        refreshAdapterData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private var mLastClickTime: Long = 0 //上次点击时间

    private fun initAdapter() {
        mAdapter?.addChildClickViewIds(
            R.id.iv_more, R.id.tv_start_up_game
        )
        // The row is read from the adapter's own data at the clicked position. A null entry ends
        // the handler without doing anything.
        mAdapter?.setOnItemChildClickListener { adapter, view, position: Int ->
            val vid: Int = view.getId()
            val dataBean = adapter.data[position] as AppSectionEntity?
            dataBean ?: return@setOnItemChildClickListener
            when (vid) {
                R.id.iv_more -> {
                    // A sandbox row is removed by posting an uninstall Message on EventBus and
                    // taking the row out of the adapter directly. DownloadCache is not touched,
                    // and the list is not rebuilt.
                    if (dataBean.isSandboxApp) {
                        PopupHelper.showPopup(view, context, "删除游戏") {
                            if (dataBean.appInfo != null) {
                                val msgRefresh = Message()
                                msgRefresh.what = SandboxManager.MESSAGE_EVENT_UNINSTALL_ITEM
                                msgRefresh.obj = dataBean.appInfo
                                EventBus.getDefault().post(msgRefresh)
                                mAdapter?.remove(dataBean)
                            }
                        }
                    } else {
                        dataBean.appInfo!!.progress
                        val status = dataBean.appInfo!!.state
                        // The popup label depends on the state: state 5 shows "删除游戏", and any
                        // other state shows "取消任务". Both labels run the same delete path.
                        PopupHelper.showPopup(
                            view, context, if (status == 5) "删除游戏"
                            else "取消任务"
                        ) {
                            if (dataBean.appInfo != null) {
                                delete(dataBean.appInfo!!)
                            }
                        }
                    }
                }
                R.id.tv_start_up_game -> {
                    if (dataBean.isSandboxApp) {
                        val bundle = Bundle()
                        bundle.putString("appInfo_package_name", dataBean.appInfo!!.sandBoxAppPackageName)
                        bundle.putString("load_type", "load_type_download")
                        // The flag is true only when is64apk equals 2. A null sandBoxAppId is sent
                        // as 0.
                        bundle.putBoolean("load_app_is_32apk", (dataBean.appInfo!!.is64apk == 2))
                        bundle.putLong("appInfo_Id", dataBean.appInfo!!.sandBoxAppId.let { it ?: 0L })
                        RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity")
                    } else {
                        baseActivity?.let {
                            // For states -1, 4 and 3 the loading page opens first. cyStartDownload
                            // runs after the when block for every state, so in those three states
                            // both actions happen.
                            PermissionHelper.getDenied(it) {
                                Log.i("Dev.Log", "downState before : ${dataBean.appInfo?.state}, ${dataBean.appInfo!!.appid}")

                                when (dataBean.appInfo?.state) {
                                    //这些状态下先跳转游戏加载页面
                                    -1,
                                    4,
                                    3 -> {
                                        val bundle = Bundle()
                                        bundle.putString("load_type", "load_type_download")
                                        bundle.putString("appInfo_package_name", dataBean.appInfo!!.apppackagename)
                                        bundle.putLong("appInfo_Id", dataBean.appInfo!!.appid)
                                        RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity")
                                    }
                                }

                                DownloadHelper.cyStartDownload(baseActivity, dataBean.appInfo, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the adapter's data and notifies it before installing the empty view, so no old rows
     * remain behind it.
     */
    private fun setEmptyView(view: View) {
        if (mAdapter != null) {
            mAdapter!!.data.clear()
            mAdapter!!.notifyDataSetChanged()
            mAdapter!!.setEmptyView(view)
        }
    }

    /**
     * The AppItem event is posted before any branch, so it goes out even if the user later cancels
     * the dialog. Startable tasks are removed at once without confirmation. All other tasks need
     * the dialog, and only that branch also resets the object and posts a status event.
     */
    private fun delete(clickInfo: AppInfo) {
        val status = clickInfo.appstatus
        val downState = clickInfo.state
        val msg = AppItem(clickInfo.appid, false)
        EventBus.getDefault().post(msg)
        if (DownloadStatusHelper.isStartable(downState, status)) {
            if (DownloadCache.isContainId(clickInfo.appid)) {
                DownloadCache.deleteDownloadInfo(clickInfo)
            }
            refreshAdapterData()
        } else {
            val activity: Activity? = activity
            if (activity != null) {
                DialogHelper.getDialogTwoBtn(
                    activity,
                    "删除任务将同时删除已下载的本地文件,确定删除？"
                ) { dialog, viewId ->
                    if (viewId == 3) {
                        EventReporter.onEvent(activity, "下载管理器-删除", clickInfo.appname.let { it ?: "" })
                        DownloadCache.deleteDownloadInfo(clickInfo)
                        refreshAdapterData()
                        // The reset happens after the cache delete. The sticky post means
                        // subscribers that register later still receive this cleared object.
                        clickInfo.state = -1
                        clickInfo.progress = 0
                        EventBus.getDefault().postSticky(DownloadStatusEvent(clickInfo))
                        if (context != null) {
                            (context as DownloadManagerActivity?)?.downloadUpdate()
                        }
                    }
                }.show()
            }
        }
    }

    /**
     * This subscription uses EventBus's default thread mode, so the rebuild runs on whichever
     * thread posted the event. The same holds for onUnInstallApp.
     */
    @Subscribe
    fun onRestart(event: DownloadRefreshEvent) {
        refreshAdapterData()
    }

    @Subscribe
    fun onUnInstallApp(installApp: UnInstallAppEvent?) {
        refreshAdapterData()
    }

    /**
     * Acts only if the appid is still in DownloadCache and a row with that appid exists. The row's
     * appInfo is replaced by the incoming object, and the entity is passed as the payload for a
     * partial rebind.
     */
    override fun handleExcption(obj: Any?) {
        val info = obj as AppInfo
        if (DownloadCache.isContainId(info.appid)) {
            val position = mAdapter?.data?.indexOfFirst { it.appInfo != null && info.appid == it.appInfo!!.appid } ?: -1
            if (position != -1) {
                val s = mAdapter?.data?.get(position)
                s?.appInfo = info
                mAdapter?.notifyItemChanged(position, s)
            }
        }
    }

    /**
     * Returns 0 in every case. First it may show a completion dialog for state 5 when appstatus is
     * not 2. Then it either rebuilds the list (progress 100, or progress 0 with appstatus 3 and a
     * nonzero modListId) or patches the single matching row.
     */
    override fun updateProgress(obj: Any?): Int {
        val info = obj as AppInfo
        if (DownloadCache.isContainId(info.appid)) {
            //下载完成之后，如果游戏在前台，弹出提示框
            if (info.state == 5) {
                if (info.appstatus != 2) {
                    //应用内才弹出弹窗
                    val curTime = System.currentTimeMillis()
                    // Example: with a last time of 10000 and a current time of 12500 the gap is
                    // 2500, so nothing happens; at 13001 the gap is 3001 and the check passes. The
                    // time is recorded as soon as the check passes, even if no dialog is shown
                    // afterwards.
                    if (lastHandlerSuccessTime == 0L || curTime - lastHandlerSuccessTime > 3000L) {
                        lastHandlerSuccessTime = curTime
                        if (!isDownloadedShow) {
                            Log.i("Dev.Log", "show new dialog")
                            val topActivity = ActivityStack.lastActivity
                            topActivity?.let { act ->
                                val shouldShow = baseActivity?.localClassName?.let { act.localClassName.contains(it) }
                                    ?: false
                                if (shouldShow) {
                                    isDownloadedShow = true
                                    Platform.createNewDialog(act).setAppName(info.appname)
                                        .setAppIcon(info.icon)
                                        .setOnCloseClickListener { isDownloadedShow = false }
                                        .setOnJumpClickListener {
                                            // The jump button installs the APK through the top
                                            // activity and clears the guard so that the next
                                            // completion can show a dialog.
                                            DownloadHelper.cyInstallApk(act, info)
                                            isDownloadedShow = false
                                        }.show()
                                }
                            }
                        } else {
                            Log.i("Dev.Log", "dialog already show")
                        }
                    }
                }
            }
            // These row updates run whether or not the dialog was shown.
            if (info.progress == 100) {
                refreshAdapterData()
            } else {
                if (info.progress == 0) {
                    if (info.appstatus == 3 && info.modListId != 0L) {
                        refreshAdapterData()
                    } else {
                        val position =
                            mAdapter?.data?.indexOfFirst { it.appInfo != null && info.appid == it.appInfo!!.appid } ?: -1
                        if (position != -1) {
                            val s = mAdapter?.data?.get(position)
                            s?.appInfo = info
                            mAdapter?.notifyItemChanged(position, s)
                        }
                    }
                } else {
                    val position = mAdapter?.data?.indexOfFirst { it.appInfo != null && info.appid == it.appInfo!!.appid } ?: -1
                    if (position != -1) {
                        val s = mAdapter?.data?.get(position)
                        s?.appInfo = info
                        mAdapter?.notifyItemChanged(position, s)
                    }
                }
            }
        }
        return 0
    }

    /**
     * 接受开始和恢复下载的推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletResumDownloadEvent(event: DeletTaskResumDownloadEvent?) {
        // Runs on the main thread. The task is reset to state -1 with delSucceed false and is
        // marked as a mobile-data download when on mobile data. Nothing happens before lazyInit
        // has created the adapter.
        if (event?.obj != null) {
            val info = event.obj as AppInfo
            if (mAdapter != null) {
                info.delSucceed = false
                info.state = -1
                if (BmNetWorkUtils.isMobileData()) {
                    info.is4GDownload = true
                }
                restartDownload(info)
            }
        }
    }

    /**
     * Needs an available network. On Wi-Fi, states 5, 4, 3, -1 and 8 restart immediately. Any
     * other state only sets delSucceed and updates the cache, without starting a download. On
     * other networks the decision goes to restartShow.
     */
    private fun redownload(appInfo: AppInfo) {
        val activity: Activity? = activity
        if (activity != null) {
            EventReporter.onEvent(activity, "下载管理器-重新下载", appInfo.appname.let { it ?: "" })
        }
        if (BmNetWorkUtils.isNetworkAvailable()) {
            if (isWifi(context)) {
                if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {
                    DownloadCache.restartDownloadInfo(appInfo)
                    restartDownload(appInfo)
                } else {
                    appInfo.delSucceed = true
                    DownloadCache.restartDownloadInfo(appInfo)
                }
            } else {
                restartShow(appInfo)
            }
        } else {
            ToastHelper.show(context, "网络还没准备好，请先连接网络")
        }
    }

    /**
     * Two dialog variants, chosen by the only-Wi-Fi setting. Confirming the first one also turns
     * that setting off for good. In both, button 3 does what redownload's Wi-Fi branch does and
     * also sets is4GDownload; button 2 clears restartDownload and is4GDownload.
     */
    private fun restartShow(appInfo: AppInfo) {
        val activity: Activity? = activity
        if (activity != null) {
            if (DownloadSettings.getIsOnlyWifiDown(activity)) {
                DialogHelper.getDialogTwoBtn(
                    activity,
                    (("目前处于非WIFI状态,您已开启" + "只允许WIFI下载,"
                            + "是否关闭此开关,并允许数据流量继续下载?"))
                ) { dialog, viewId ->
                    if (viewId == 3) {
                        EventReporter.onEvent(activity, "下载管理器-4G网络重新下载", appInfo.appname.let { it ?: "" })
                        DownloadSettings.setIsOnlyWifiDown(activity, false)
                        appInfo.restartDownload = true
                        if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {
                            DownloadCache.restartDownloadInfo(appInfo)
                            appInfo.is4GDownload = true
                            restartDownload(appInfo)
                        } else {
                            appInfo.delSucceed = true
                            DownloadCache.restartDownloadInfo(appInfo)
                        }
                    } else if (viewId == 2) {
                        appInfo.restartDownload = false
                        appInfo.is4GDownload = false
                    }
                }
                    .show()
            } else {
                DialogHelper.getDialogTwoBtn(
                    activity,
                    "检测到当前处于移动网络,继续下载将消耗流量,是否继续?",
                    "等待WLAN", "继续", { dialog, viewId ->
                        if (viewId == 3) {
                            EventReporter.onEvent(activity, "下载管理器-4G网络重新下载", appInfo.appname.let { it ?: "" })
                            appInfo.restartDownload = true
                            if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {
                                DownloadCache.restartDownloadInfo(appInfo)
                                appInfo.is4GDownload = true
                                restartDownload(appInfo)
                            } else {
                                appInfo.delSucceed = true
                                DownloadCache.restartDownloadInfo(appInfo)
                            }
                        } else if (viewId == 2) {
                            appInfo.restartDownload = false
                            appInfo.is4GDownload = false
                        }
                    }).show()
            }
        }
    }

    /**
     * The object sent to DownloadManager is the one returned by the cache update, which is not
     * necessarily the argument. Its appstatus is forced to 0 before down is called, and the list
     * is rebuilt afterwards.
     */
    fun restartDownload(appInfo: AppInfo?) {
        val mAppInfo = DownloadCache.updateAppInfoDownStatus(appInfo)
        mAppInfo?.appstatus = 0
        DownloadManager.getInstance()!!.down(context, mAppInfo, true)
        refreshAdapterData()
    }

    /**
     * Rebuilds mAppItemLists from scratch. Several corrections are written back to DownloadCache
     * during the loop, so calling this can change stored state as well as the display.
     */
    private fun initData() {
        // Copies the cache values into a new list, so the deleteDownloadInfo calls below do not
        // change the list being looped over.
        val mAppItemList = ArrayList((DownloadCache.getCache() as ConcurrentHashMap<Long, AppInfo>).values)
        // 对list进行排序
        Collections.sort(mAppItemList
        ) { lhs: AppInfo, rhs: AppInfo -> lhs.state - rhs.state }

        val downloadArray: MutableList<AppSectionEntity> = ArrayList()
        val sandboxApps = initSandboxData()
        for (i in mAppItemList.indices) {
            val appInfo = mAppItemList[i]

            //过滤掉google三方应用
            if (appInfo.apppackagename == "com.android.vending" || appInfo.apppackagename == "com.google.android.gms") {
                continue
            }

            // appstatus 2 is lowered to 0 when the package is neither installed on the system nor
            // in the sandbox. This change is not written back to the cache here.
            if (appInfo.appstatus == 2 && activity != null && !TextUtils.isEmpty(appInfo.apppackagename)
                && !AppInstallHelper.isInstalled(activity, appInfo.apppackagename) //没有主包
                && !SandboxManager.isAppInstalled(appInfo.apppackagename) //没有小游戏
            ) {
                appInfo.appstatus = 0
            }
            if (DownloadStatusHelper.isDownloaded(
                    appInfo.state,
                    appInfo.appstatus
                )
            ) {
                // A task counted as downloaded whose APK file no longer exists is set to appstatus
                // 0 and state 8, and that is written to the cache.
                if (!FileUtils2.exists(appInfo.apksavedpath)) {
                    appInfo.appstatus = 0
                    appInfo.state = 8
                    DownloadCache.updateAppStatus(appInfo)
                }
            }
            // appstatus 1 never survives a rebuild. It is reset to 0 and written to the cache.
            if (appInfo.appstatus == 1)
            {
                appInfo.appstatus = 0
                DownloadCache.updateAppStatus(appInfo)
            }
            appInfo.appstatus
            appInfo.state
            // When a sandbox app has the same package name, the cache entry is deleted (second
            // argument false) and only the sandbox row is shown.
            if (findSamePackageNameInList(mAppItemList[i].apppackagename, sandboxApps)) {
                //小游戏覆盖大游戏
                DownloadCache.deleteDownloadInfo(appInfo, false)
            } else {
                downloadArray.add(AppSectionEntity(mAppItemList[i]))
            }
        }

        mAppItemLists?.clear()
        val list: MutableList<AppSectionEntity> = ArrayList()
        // Sandbox rows are added first. sortByDescending is stable, so when start-up times are
        // equal, sandbox rows stay ahead of download rows.
        list.addAll(sandboxApps)
        list.addAll(downloadArray)
        if (list.size > 1) {
            list.sortByDescending { it.getStartUpTime(BaseApplication.getBaseApplication()) }
        }
        mAppItemLists?.addAll(list)
    }

    /**
     * Wraps each sandbox app with the flagged constructor, sorts by sandBoxAppName descending, and
     * keeps the first entry for each sandBoxAppPackageName. For example, names "B" and "A" with
     * the same package keep "B". All null package names count as one key.
     */
    private fun initSandboxData(): MutableList<AppSectionEntity> {
        val appLists = SandboxManager.getAppInfoListFormSandBox()
        val sandboxApps: MutableList<AppSectionEntity> = ArrayList()
        appLists?.forEach {
            sandboxApps.add(AppSectionEntity(true, it))
        }
        //小游戏相同包名过滤
        val sorted =
            sandboxApps.sortedByDescending { it.appInfo?.sandBoxAppName }
        val seenPackageNames = HashSet<String?>()
        val uniquePackageNames = mutableListOf<AppSectionEntity>()

        for (app in sorted) {
            val packageName = app.appInfo?.sandBoxAppPackageName
            if (seenPackageNames.add(packageName)) {
                uniquePackageNames.add(app)
            }
        }

        return uniquePackageNames.toMutableList()
    }

    /**
     * Writes both app name and package name pairs for each row. A row with a null appInfo throws
     * here because of the !! operator.
     */
    private fun logDownloadInfo(list: List<AppSectionEntity>?) {
        if (list == null) return
        Log.i("Dev.Log", "=========================")
        for (item in list) {
            Log.i("Dev.Log", "下载数据: ${item.appInfo!!.appname}, ${item.appInfo!!.sandBoxAppName}")
            Log.i("Dev.Log", "pkgName${item.appInfo!!.apppackagename}, ${item.appInfo!!.sandBoxAppPackageName}")
        }
        Log.i("Dev.Log", "=========================")
    }

    private fun logSandboxInfo(tag: String, list: List<AppSectionEntity>?) {
        if (list == null) return
        Log.i("Dev.Log", "-------------------------")
        for (item in list) {
            Log.i("Dev.Log", "沙盒$tag: ${item.appInfo!!.appname}, ${item.appInfo!!.sandBoxAppName}")
            Log.i("Dev.Log", "pkgName${item.appInfo!!.apppackagename}, ${item.appInfo!!.sandBoxAppPackageName}")
        }
        Log.i("Dev.Log", "-------------------------")
    }

    /**
     * 判断占位图是否显示
     */
    fun refreshAdapterData() {
        // Does nothing before lazyInit. An empty result inflates the empty-page layout, using the
        // RecyclerView's parent for its layout params without attaching it.
        if (mAdapter != null) {
            initData()
            if ((mAppItemLists?.size ?: 0) > 0) {
                mAdapter?.setList(mAppItemLists)
            } else {
                val viewRoot =
                    LayoutInflater.from(activity).inflate(R.layout.view_default_page_downloadlist_empty, baseBinding?.recyclerView?.parent as ViewGroup, false)
                setEmptyView(viewRoot)
            }
        }
    }

    /**
     * This and the three sorts below reorder the list in place using collectionsSort on one
     * appInfo string field each.
     */
    private fun originalSort(original: MutableList<AppSectionEntity>?) {
        if (original == null) return
        Collections.sort(original
        ) { b1: AppSectionEntity?, b2: AppSectionEntity? -> collectionsSort(b1?.appInfo?.gameId, b2?.appInfo?.gameId) }
    }

    /**
     * 时间排序
     */
    private fun timeSort(original: MutableList<AppSectionEntity>?) {
        if (original == null) return
        Collections.sort(original
        ) { b1: AppSectionEntity?, b2: AppSectionEntity? -> collectionsSort(b1?.appInfo?.iconUrl, b2?.appInfo?.iconUrl) }
    }

    /**
     * 已安装排序
     */
    private fun installSort(install: MutableList<AppSectionEntity>?) {
        if (install == null) return
        Collections.sort(install
        ) { b1: AppSectionEntity?, b2: AppSectionEntity? -> collectionsSort(b1?.appInfo?.gameName, b2?.appInfo?.gameName) }
    }

    /**
     * 未安装排序
     */
    private fun startSort(start: MutableList<AppSectionEntity>?) {
        if (start == null) return
        Collections.sort(start
        ) { b1: AppSectionEntity?, b2: AppSectionEntity? -> collectionsSort(b1?.appInfo?.iconUrl, b2?.appInfo?.iconUrl) }
    }

    /**
     * 排序比较
     */
    private fun collectionsSort(str1: String?, str2: String?): Int {
        // Each string is parsed to a Long, with 0 as the fallback passed in, and the sign of the
        // difference gives a descending order. For example, "30" against "7" gives 23, so the
        // method returns -1 and "30" comes first.
        val difference =
            ParseUtils.getStringToLong(str1, 0) - ParseUtils.getStringToLong(str2, 0)
        return if (difference > 0) -1 else if (difference == 0L) 0 else 1
    }

    companion object {
        const val FAST_CLICK_DELAY_TIME = 2000 // 快速点击间隔

        /**
         * Checks the active network's type against TYPE_WIFI and returns false when there is no
         * active network. A null context throws because of the !! operator.
         */
        private fun isWifi(mContext: Context?): Boolean {
            val connectivityManager = mContext!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo
            return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
        }

        /**
         * 判断list中是否含有相同的包名
         *
         * @param pkgName      包名
         * @param sandboxList  需要遍历的list
         * @return true 包含 false 不包含
         */
        private fun findSamePackageNameInList(
            pkgName: String?, sandboxList: List<AppSectionEntity>
        ): Boolean {
            for (s in sandboxList) {
                val ainfo = s.appInfo
                // Matches on either the sandbox package name or packageName. Because null == null
                // holds in Kotlin, a null pkgName matches any entry whose appInfo or compared
                // field is null.
                if (ainfo?.sandBoxAppPackageName == pkgName || ainfo?.packageName == pkgName) return true
            }
            return false
        }

        /**
         * 创建Fragment实例
         *
         * @return CyDownloadManagerFragment
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): CyDownloadManagerFragment {
            // The bundle becomes the fragment's arguments unchanged, and null is accepted.
            val fragment = CyDownloadManagerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
