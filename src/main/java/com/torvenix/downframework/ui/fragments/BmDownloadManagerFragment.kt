/*
 * Shows the download manager list, built from every AppInfo held in DownloadCache, checked against
 * the device, grouped into headed sections and bound to a sectioned RecyclerView adapter. Every
 * full rebuild goes through refreshAdapterData, which has initData clear and refill the
 * mAppItemLists list that the adapter was built with, then either binds that list or shows an
 * empty page. Child clicks open details, start, restart or delete tasks; each path changes
 * DownloadCache first and then rebuilds. Progress and error callbacks patch a single row in place
 * unless the change moves a task to another section, and EventBus events trigger restarts or
 * rebuilds. Nothing shows until lazyInit has created the adapter.
 */
package com.torvenix.downframework.ui.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.download.view.DownloadBar
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.data.entity.DeletTaskResumDownloadEvent
import com.torvenix.downframework.data.entity.UnInstallAppEvent
import com.torvenix.downframework.ui.adapter.BmDownloadManagerAdapter
import com.torvenix.downloadframework.R
import com.torvenix.downloadframework.databinding.BmFragmentDownloadManagerBinding
import app.channel.EventReporter
import app.channel.JumpHelper
import app.channel.PermissionHelper
import app.channel.ToastHelper
import app.dialog.confirm.DialogHelper
import app.feature.sandbox.SandboxManager
import app.download.helper.DownloadHelper
import app.download.helper.DownloadStatusHelper
import app.download.helper.FileUtils2
import app.core.download.helper.AppInstallHelper
import app.download.http.AppJumpUrls
import app.download.http.DownloadSettings
import app.download.http.ParseUtils
import app.download.cache.AppSectionEntity
import app.download.cache.DownloadCache
import app.event.DownloadRefreshEvent
import app.event.DownloadStatusEvent
import app.download.manager.DownloadManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lazily built fragment hosting the download manager list; it takes download progress and error
 * callbacks through updateProgress and handleExcption and also subscribes to EventBus events.
 */
class BmDownloadManagerFragment : BaseObserverLazyFragment<BmFragmentDownloadManagerBinding>() {
    /**
     * Null until lazyInit runs; refreshAdapterData and the event handlers check it, so calls made
     * before lazyInit do nothing.
     */
    @JvmField
    var mAdapter: BmDownloadManagerAdapter? = null
    /**
     * Section rows and app rows in display order; the adapter is constructed with this same list,
     * and initData clears and refills it on every rebuild.
     */
    @JvmField
    var mAppItemLists: MutableList<AppSectionEntity>? = null
    /**
     * Time of the last accepted start/continue click, compared with FAST_CLICK_DELAY_TIME to drop
     * repeated taps.
     */
    @JvmField
    var mLastClickTime: Long = 0

    override fun getLayoutId(): Int? {
        return R.layout.bm_fragment_download_manager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the list and adapter must exist before listeners are registered and before
     * refreshAdapterData, which skips its work while mAdapter is null.
     */
    override fun lazyInit() {
        mAppItemLists = ArrayList<AppSectionEntity>()
        mAdapter = BmDownloadManagerAdapter(
            R.layout.bm_item_download_manager_head,
            R.layout.bm_item_download_manager, mAppItemLists
        )

        initAdapter()
        baseBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        baseBinding?.recyclerView?.adapter = mAdapter
        refreshAdapterData()
    }

    private fun initAdapter() {
        mAdapter?.addChildClickViewIds(
            R.id.down_app_item_header_button,
            R.id.item_download_list_action,
            R.id.item_download_list_icon,
            R.id.item_download_redownload,
            R.id.item_download_delete
        )
        // A row click toggles the row's bottom action area and swaps the up/down arrows. Delete is
        // always shown, while redownload appears only when DownloadStatusHelper says the task is
        // not startable.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item: AppSectionEntity? = adapter.data[position] as AppSectionEntity?
            val clickInfo: AppInfo? = item?.appInfo
            if (clickInfo != null) {
                activity?.let {
                    EventReporter.onEvent(
                        it, "下载管理器-被点击应用", clickInfo.appname ?: ""
                    )
                }
                val bottomLayout = view.findViewById<LinearLayout>(R.id.item_download_bottom_container)
                val imgUp = view.findViewById<ImageView>(R.id.item_arrow_up)
                val imgDown = view.findViewById<ImageView>(R.id.item_arrow_down)
                val tvRestart = view.findViewById<TextView>(R.id.item_download_redownload)
                val tvDelete = view.findViewById<TextView>(R.id.item_download_delete)
                if (bottomLayout.visibility == View.VISIBLE) {
                    bottomLayout.visibility = View.GONE
                    imgDown.visibility = View.VISIBLE
                    imgUp.visibility = View.GONE
                } else {
                    bottomLayout.visibility = View.VISIBLE
                    imgDown.visibility = View.GONE
                    imgUp.visibility = View.VISIBLE
                }
                val appstatus = clickInfo.appstatus
                val state = clickInfo.state
                val isStartable = DownloadStatusHelper.isStartable(state, appstatus)
                tvDelete.visibility = View.VISIBLE
                if (isStartable) {
                    tvRestart.visibility = View.GONE
                } else {
                    //重新下载和删除
                    tvRestart.visibility = View.VISIBLE
                }
            }
        }
        // Dispatches on the clicked child view id: icon opens the detail page, action starts or
        // continues the download, redownload and delete delegate to their helpers, and the header
        // button clears a run of entries.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            val item: AppSectionEntity? = adapter.data[position] as AppSectionEntity?
            if (item != null) {
                if (id == R.id.item_download_list_icon) {
                    val info: AppInfo? = item.appInfo
                    if (info != null) {
                        val packName = info.apppackagename
                        val jumpUrl = AppJumpUrls.getJumpUrl(
                            packName ?: "",
                            ""
                        )
                        val bundle = Bundle()
                        // Example: state 5, modListId 7, modDetailsId 42 puts "42" as appId; the
                        // same item with modDetailsId 0 falls back to its own appid.
                        if (info.state == 5 && info.modListId != 0L) {
                            //已下载安装且该application是辅包，跳转到主包的详情页
                            if (info.modDetailsId != 0L) {
                                //主包id不为空，跳转到主包详情页
                                bundle.putString("appId", info.modDetailsId.toString())
                            } else {
                                //主报id为空，跳转到当前辅包详情页
                                bundle.putString("appId", info.appid.toString())
                            }
                        } else {
                            //当前application可正常跳转到详情页
                            bundle.putString("appId", info.appid.toString())
                        }
                        JumpHelper.jumpToPage(context, jumpUrl, bundle)
                    }
                } else if (id == R.id.item_download_list_action) {
                    // Accepts a click only 2000 ms or more after the previous accepted one: an
                    // accepted click at 10000 ms means a click at 11500 ms is ignored and one at
                    // 12000 ms goes through.
                    if (System.currentTimeMillis() - mLastClickTime >= FAST_CLICK_DELAY_TIME) {
                        mLastClickTime = System.currentTimeMillis()
                        // With no network the visible row's progress bar text is cleared, but the
                        // download start below still runs.
                        if (!BmNetWorkUtils.isNetworkAvailable()) {
                            val holder = baseBinding?.recyclerView?.findViewHolderForAdapterPosition(
                                    position
                                ) as BaseViewHolder?
                            if (holder != null) {
                                val progressBar = holder.getViewOrNull<DownloadBar>(
                                    R.id.item_download_list_progressbar
                                )
                                if (progressBar != null) {
                                    progressBar.setStatus("")
                                    progressBar.setSize("")
                                }
                            }
                        }
                        // The start call sits inside the callback handed to
                        // PermissionHelper.getDenied, with true passed to
                        // DownloadHelper.startDownload.
                        context?.let {
                            PermissionHelper.getDenied(it, {
                                val clickInfo: AppInfo? = item.appInfo
                                if (clickInfo != null) {
                                    DownloadHelper.startDownload(it, clickInfo, true)
                                }
                            })
                        }

                    }
                } else if (id == R.id.item_download_redownload) {
                    val clickInfo: AppInfo? = item.appInfo
                    if (clickInfo != null) {
                        redownload(clickInfo)
                    }
                } else if (id == R.id.item_download_delete) {
                    val clickInfo: AppInfo? = item.appInfo
                    if (clickInfo != null) {
                        delete(clickInfo)
                    }
                } else if (id == R.id.down_app_item_header_button) {
                    // Deletes every entry from the clicked header down to the end of the list, so
                    // entries of any section shown after this one are removed too; entries without
                    // an appInfo are skipped.
                    for (i in position until adapter.data.size) {
                        val item1 = adapter.data[i] as AppSectionEntity
                        val clickInfo = item1.appInfo
                        if (clickInfo != null) {
                            DownloadCache.deleteDownloadInfo(clickInfo)
                        }
                    }
                    refreshAdapterData()
                }
            }

        }
    }

    /**
     * Reports the click, then requires a network. On WiFi, tasks in states 5, 4, 3, -1 or 8 are
     * reset in the cache and started at once; any other state is only marked delSucceed and reset
     * in the cache, with no download started or list refresh here. On other networks the decision
     * goes to restartShow's dialog.
     */
    private fun redownload(clickInfo: AppInfo) {
        activity?.let {
            EventReporter.onEvent(
                it,
                "下载管理器-重新下载",
                clickInfo.appname ?: ""
            )
        }
        if (BmNetWorkUtils.isNetworkAvailable()) {
            if (isWifi(context)) {
                if (clickInfo.state == 5
                    || clickInfo.state == 4
                    || clickInfo.state == 3
                    || clickInfo.state == -1
                    || clickInfo.state == 8
                ) {
                    DownloadCache.restartDownloadInfo(clickInfo)
                    restartDownload(clickInfo)
                } else {
                    clickInfo.delSucceed = true
                    DownloadCache.restartDownloadInfo(clickInfo)
                }
            } else {
                restartShow(clickInfo)
            }
        } else {
            ToastHelper.show(context, "网络还没准备好，请先连接网络")
        }
    }

    /**
     * Public because the EventBus handler also calls it. The cache's refreshed copy replaces the
     * argument, its appstatus is reset to 0, DownloadManager.down is called with that copy even if
     * it came back null, and the whole list is rebuilt.
     */
    fun restartDownload(clickInfo: AppInfo?) {
        var clickInfo = clickInfo
        clickInfo = DownloadCache.updateAppInfoDownStatus(clickInfo)
        if (clickInfo != null) {
            clickInfo.appstatus = 0
        }
        DownloadManager.getInstance().down(context, clickInfo, true)
        refreshAdapterData()
    }

    /**
     * Shows one of two confirm dialogs depending on the only-WiFi setting. Button index 2 clears
     * restartDownload and is4GDownload; index 3 accepts, and any other index does nothing. Nothing
     * happens when the fragment has no activity.
     */
    private fun restartShow(clickInfo: AppInfo) {
        val activity = activity
        if (activity != null) {
            val isOnlyWifiDown = DownloadSettings.getIsOnlyWifiDown(activity)
            if (isOnlyWifiDown) {
                DialogHelper.getDialogTwoBtn(
                    activity,
                    "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?",
                    object :
                        BmCommonDialog.OnViewClickListener {
                        override fun onViewClick(bmDialog: BmCommonDialog?, i: Int) {
                            if (i == 2) {
                                clickInfo.restartDownload = false
                                clickInfo.is4GDownload = false
                            } else if (i == 3) {
                                EventReporter.onEvent(
                                    activity,
                                    "下载管理器-4G网络重新下载",
                                    clickInfo.appname ?: ""
                                )
                                // Accepting in this dialog also turns the only-WiFi setting off
                                // for later downloads.
                                DownloadSettings.setIsOnlyWifiDown(activity, false)
                                clickInfo.restartDownload = true
                                if (clickInfo.state == 5
                                    || clickInfo.state == 4
                                    || clickInfo.state == 3
                                    || clickInfo.state == -1
                                    || clickInfo.state == 8
                                ) {
                                    // is4GDownload is set after restartDownloadInfo and before
                                    // restartDownload, so the flag is on the object that
                                    // restartDownload passes to the cache.
                                    DownloadCache.restartDownloadInfo(clickInfo)
                                    clickInfo.is4GDownload = true
                                    restartDownload(clickInfo)
                                } else {
                                    clickInfo.delSucceed = true
                                    DownloadCache.restartDownloadInfo(clickInfo)
                                }
                            }
                        }
                    }).show()
            } else {
                DialogHelper.getDialogTwoBtn(
                    activity,
                    "检测到当前处于移动网络,继续下载将消耗流量,是否继续?",
                    "等待WLAN",
                    "继续",
                    object : BmCommonDialog.OnViewClickListener {
                        // Same accept and decline handling as the only-WiFi dialog, except that
                        // the setting is left unchanged.
                        override fun onViewClick(bmDialog: BmCommonDialog?, i: Int) {
                            if (i == 2) {
                                clickInfo.restartDownload = false
                                clickInfo.is4GDownload = false
                            } else if (i == 3) {
                                EventReporter.onEvent(
                                    activity,
                                    "下载管理器-4G网络重新下载",
                                    clickInfo.appname ?: ""
                                )
                                clickInfo.restartDownload = true
                                if (clickInfo.state == 5
                                    || clickInfo.state == 4
                                    || clickInfo.state == 3
                                    || clickInfo.state == -1
                                    || clickInfo.state == 8
                                ) {
                                    DownloadCache.restartDownloadInfo(clickInfo)
                                    clickInfo.is4GDownload = true
                                    restartDownload(clickInfo)
                                } else {
                                    clickInfo.delSucceed = true
                                    DownloadCache.restartDownloadInfo(clickInfo)
                                }
                            }
                        }
                    }).show()
            }
        }
    }

    /**
     * A startable task is removed from the cache only if the cache holds its appid and the list is
     * rebuilt, with no dialog. Any other task needs confirmation, since the dialog text says its
     * local files are deleted too.
     */
    private fun delete(clickInfo: AppInfo) {
        val appstatus = clickInfo.appstatus
        val state = clickInfo.state
        val isStartable = DownloadStatusHelper.isStartable(state, appstatus)
        if (isStartable) {
            if (DownloadCache.isContainId(clickInfo.appid)) {
                DownloadCache.deleteDownloadInfo(clickInfo)
            }
            refreshAdapterData()
        } else {
            activity?.let {activity->
                DialogHelper.getDialogTwoBtn(activity,"删除任务将同时删除已下载的本地文件,确定删除？",
                    object :BmCommonDialog.OnViewClickListener{
                        override fun onViewClick(bmDialog: BmCommonDialog?, i: Int) {
                            if(i==3){
                                EventReporter.onEvent(activity,"下载管理器-删除",clickInfo.appname?:"")
                                DownloadCache.deleteDownloadInfo(clickInfo)
                                // The list is rebuilt before the AppInfo is reset. By then it has
                                // left the cache, so the reset state -1 and progress 0 reach other
                                // screens only through the sticky DownloadStatusEvent.
                                refreshAdapterData()
                                clickInfo.setState(-1)
                                clickInfo.setProgress(0)
                                EventBus.getDefault().postSticky(DownloadStatusEvent(clickInfo))
                                if (context != null) {
                                    // Requires the host to be DownloadManagerActivity: a context
                                    // of any other type makes this cast throw.
                                    val downloadManagerActivity: DownloadManagerActivity? = context as DownloadManagerActivity?
                                    if (downloadManagerActivity != null) {
                                        downloadManagerActivity.downloadUpdate()
                                    }
                                }
                            }
                        }
                    }).show()
            }
        }
    }



    /**
     * Rebuilds mAppItemLists from the cache. Each AppInfo is first checked against the device and
     * the cache is corrected, then it is put into one of three sections, each section is sorted,
     * and headers are added for the non-empty sections only.
     */
    private fun initData() {

        // Copies the values so that sorting and iterating do not touch the live cache map; the
        // cast requires getCache to return a ConcurrentHashMap.
        val data = DownloadCache.getCache() as ConcurrentHashMap<Long, AppInfo>
        val appInfoList: MutableList<AppInfo> = ArrayList(data.values)
        // Ascending state order. Collections.sort is stable, so entries that the per-section sorts
        // rank equal keep this state order.
        Collections.sort(appInfoList, object : Comparator<AppInfo> {
            override fun compare(b1: AppInfo, b2: AppInfo): Int {
                return b1.getState() - b2.getState()
            }
        })
        val size = appInfoList.size
        var originalInfos: MutableList<AppSectionEntity>? = null //进行中
        var installedInfos: MutableList<AppSectionEntity>? = null //待安装
        var waitInstallInfos: MutableList<AppSectionEntity>? = null //已安装
        for (i in 0 until size) {
            val info = appInfoList[i]
            // These two package names are never listed, whatever their state.
            if (info.apppackagename == "com.android.vending" || info.apppackagename == "com.google.android.gms") {
                continue
            }
            //应用已不在本机安装时重置状态
            if (info.appstatus == 2) {
                if (activity != null && !TextUtils.isEmpty(info.apppackagename)) {
                    if (!AppInstallHelper.isInstalled(
                            activity,
                            info.apppackagename
                        ) && !SandboxManager.isAppInstalled(info.apppackagename)
                    ) {
                        info.appstatus = 0
                    }
                }
            }
            //已下载但本地文件丢失的apk,重置状态
            if (DownloadStatusHelper.isDownloaded(info.state, info.appstatus)
                && !FileUtils2.exists(info.apksavedpath)
            ) {
                // A downloaded task whose apk file is missing is reset to appstatus 0 and state 8,
                // and the reset is saved to the cache.
                info.appstatus = 0
                info.state = 8
                DownloadCache.updateAppStatus(info)
            }
            // appstatus 1 never survives a rebuild: it is reset to 0 and saved.
            if (info.appstatus == 1) {
                info.appstatus = 0
                DownloadCache.updateAppStatus(info)
            }
            val status = info.appstatus
            val state = info.state
            // appstatus 2 wins over state. Apps with modListId 1, 2 or 3 are left out of the list
            // entirely, and the rest go to waitInstallInfos, which is shown under the 已安装 header.
            if (status == 2) { //已安装
                val modListId = appInfoList[i].modListId
                if (modListId != 1L && modListId != 2L && modListId != 3L) {
                    if (waitInstallInfos == null) {
                        waitInstallInfos = ArrayList<AppSectionEntity>()
                    }
                    waitInstallInfos.add(AppSectionEntity(appInfoList[i]))
                }
            } else if (state == 5) { //待安装
                if (installedInfos == null) {
                    installedInfos = ArrayList<AppSectionEntity>()
                }
                installedInfos.add(AppSectionEntity(appInfoList[i]))
            } else { //进行中
                // The list is created even when the entry below is then skipped, so originalInfos
                // can be non-null yet empty; the size checks further down cover that.
                if (originalInfos == null) {
                    originalInfos = ArrayList<AppSectionEntity>()
                }
                // Only the combination appstatus 3 with state 7 is skipped; either value alone
                // still lands in the 进行中 section.
                if (status != 3 || state != 7) {
                    originalInfos.add(AppSectionEntity(appInfoList[i]))
                }
            }
        }
        //进行中排序
        originalSort(originalInfos)
        //待安装排序
        installSort(installedInfos)
        //已安装排序
        startSort(waitInstallInfos)
        mAppItemLists?.clear()
        // Seven branches cover every non-empty combination, always keeping the order 待安装, 进行中,
        // 已安装. Only the 已安装 header gets true as its third argument. When all three sections are
        // empty, the list stays cleared.
        if (originalInfos != null && originalInfos.size != 0 &&
            installedInfos != null && installedInfos.size != 0 &&
            waitInstallInfos != null && waitInstallInfos.size != 0
        ) {
            mAppItemLists?.add(AppSectionEntity(true, "待安装",false))
            mAppItemLists?.addAll(installedInfos)
            mAppItemLists?.add(AppSectionEntity(true, "进行中",false))
            mAppItemLists?.addAll(originalInfos)
            mAppItemLists?.add(AppSectionEntity(true, "已安装",true))
            mAppItemLists?.addAll(waitInstallInfos)
        } else if (originalInfos != null && originalInfos.size != 0 &&
            installedInfos != null && installedInfos.size != 0
        ) {
            mAppItemLists?.add(AppSectionEntity(true, "待安装",false))
            mAppItemLists?.addAll(installedInfos)
            mAppItemLists?.add(AppSectionEntity(true, "进行中",false))
            mAppItemLists?.addAll(originalInfos)
        } else if (originalInfos != null && originalInfos.size != 0 &&
            waitInstallInfos != null && waitInstallInfos.size != 0
        ) {
            mAppItemLists?.add(AppSectionEntity(true, "进行中",false))
            mAppItemLists?.addAll(originalInfos)
            mAppItemLists?.add(AppSectionEntity(true, "已安装",true))
            mAppItemLists?.addAll(waitInstallInfos)
        } else if (installedInfos != null && installedInfos.size != 0 &&
            waitInstallInfos != null && waitInstallInfos.size != 0
        ) {
            mAppItemLists?.add(AppSectionEntity(true, "待安装",false))
            mAppItemLists?.addAll(installedInfos)
            mAppItemLists?.add(AppSectionEntity(true, "已安装",true))
            mAppItemLists?.addAll(waitInstallInfos)
        } else if (originalInfos != null && originalInfos.size != 0) {
            mAppItemLists?.add(AppSectionEntity(true, "进行中",false))
            mAppItemLists?.addAll(originalInfos)
        } else if (installedInfos != null && installedInfos.size != 0) {
            mAppItemLists?.add(AppSectionEntity(true, "待安装",false))
            mAppItemLists?.addAll(installedInfos)
        } else if (waitInstallInfos != null && waitInstallInfos.size != 0) {
            mAppItemLists?.add(AppSectionEntity(true, "已安装",true))
            mAppItemLists?.addAll(waitInstallInfos)
        }
    }

    /**
     * Orders the 进行中 section by gameId, read as a number, largest first.
     */
    private fun originalSort(original: List<AppSectionEntity?>?) {
        if (original == null) return
        Collections.sort<AppSectionEntity?>(original, object : Comparator<AppSectionEntity?> {
            override fun compare(b1: AppSectionEntity?, b2: AppSectionEntity?): Int {
                return collectionsSort(
                    b1?.appInfo?.gameId,
                    b2?.appInfo?.gameId
                )
            }
        })
    }

    /**
     * Parses both strings with ParseUtils.getStringToLong, passing 0 as the default. A larger
     * first value returns -1, so sorting runs in descending order: "12" against "5" gives sub 7,
     * which returns -1 and puts "12" first. Equal values return 0.
     */
    private fun collectionsSort(o1: String?, o2: String?): Int {
        val sub: Long = ParseUtils.getStringToLong(o1, 0) - ParseUtils.getStringToLong(o2, 0)
        if (sub > 0) {
            return -1
        } else if (sub == 0L) {
            return 0
        }
        return 1
    }

    /**
     * Orders the 待安装 section by gameName passed through the same numeric comparison.
     */
    private fun installSort(install: List<AppSectionEntity?>?) {
        if (install == null) return
        Collections.sort<AppSectionEntity?>(install, object : Comparator<AppSectionEntity?> {
            override fun compare(b1: AppSectionEntity?, b2: AppSectionEntity?): Int {
                return collectionsSort(
                    b1?.appInfo?.gameName,
                    b2?.appInfo?.gameName
                )
            }
        })
    }

    /**
     * Orders the 已安装 section by iconUrl passed through the same numeric comparison.
     */
    private fun startSort(start: List<AppSectionEntity?>?) {
        if (start == null) return
        Collections.sort<AppSectionEntity?>(start, object : Comparator<AppSectionEntity?> {
            override fun compare(b1: AppSectionEntity?, b2: AppSectionEntity?): Int {
                return collectionsSort(
                    b1?.appInfo?.iconUrl,
                    b2?.appInfo?.iconUrl
                )
            }
        })
    }

    /**
     * Does nothing until lazyInit has created mAdapter. A non-empty rebuild is handed to setList;
     * an empty one inflates the empty-page layout and clears the adapter.
     */
    fun refreshAdapterData() {
        mAdapter?.let {
            initData()
            if ((mAppItemLists?.size ?: 0)> 0) {
                mAdapter?.setList(mAppItemLists)
            }else{
                // The RecyclerView's parent serves only as the layout-params root (attachToRoot
                // false) and must exist, because the cast to ViewGroup is not null-safe.
                val emptyView: View = LayoutInflater.from(activity).inflate(
                    R.layout.view_default_page_downloadlist_empty,
                    baseBinding?.recyclerView?.parent as ViewGroup, false
                )
                setEmptyView(emptyView)
            }
        }
    }

    /**
     * The data is cleared and notified before the empty view is set, so rows from an earlier
     * rebuild do not stay on screen.
     */
    private fun setEmptyView(emptyView: View) {
        if (mAdapter != null) {
            mAdapter?.data?.clear()
            mAdapter?.notifyDataSetChanged()
            mAdapter?.setEmptyView(emptyView)
        }
    }

    /**
     * 更新下载进度
     */
    override fun updateProgress(obj: Any?): Int {
        // Ignores tasks no longer in the cache. Progress 100 or state 5 needs a full rebuild
        // because the task moves to another section. So does progress 0 with appstatus 3 and a
        // non-zero modListId. Otherwise only the matching row is patched, for example progress 45
        // changes just that row through notifyItemChanged with the entity as payload. Always
        // returns 0.
        val info = obj as AppInfo
        if (!DownloadCache.isContainId(info.appid)) {
            return 0
        }
        if (info.progress == 100 || info.state == 5) {
            refreshAdapterData()
        } else if (info.progress == 0 && info.appstatus == 3 && info.modListId != 0L) {
            refreshAdapterData()
        } else {
            var mPosition = -1
            val data = mAdapter?.data
            if (data != null) {
                for (i in 0 until data.size) {
                    val appInfo = data[i].appInfo
                    if (appInfo != null && info.appid == appInfo.appid) {
                        mPosition = i
                        break
                    }
                }
            }
            if (mPosition != -1) {
                val entity = mAdapter?.data?.get(mPosition)
                entity?.appInfo = info
                mAdapter?.notifyItemChanged(mPosition, entity)
            }
        }

        return 0
    }

    /**
     * Patches the failed task's row in place, matched by appid, without rebuilding sections; tasks
     * missing from the cache or from the shown list are ignored.
     */
    override fun handleExcption(obj: Any?) {
        val info = obj as AppInfo
        if (!DownloadCache.isContainId(info.appid)) {
            return
        }
        var mPosition = -1
        val data = mAdapter?.data
        if (data != null) {
            for (i in data.indices) {
                val appInfo = data[i].appInfo
                if (appInfo != null && info.appid == appInfo.appid) {
                    mPosition = i
                    break
                }
            }
        }
        if (mPosition != -1) {
            val entity = mAdapter?.data?.get(mPosition)
            entity?.appInfo = info
            mAdapter?.notifyItemChanged(mPosition, entity)
        }
    }

    /**
     * 收到事件后重新开始下载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletResumDownloadEvent(messageEvent: DeletTaskResumDownloadEvent?) {
        // Runs on the main thread and only after lazyInit. The task is reset to state -1 with
        // delSucceed cleared, flagged is4GDownload when on mobile data, and handed to
        // restartDownload.
        if (messageEvent?.obj != null) {
            val info = messageEvent.obj as AppInfo
            if (mAdapter != null) {
                info.delSucceed = false
                info.state = -1

                if (BmNetWorkUtils.isMobileData()) {
                    info.is4GDownload = true //是否是4G状态下重新下载
                }
                restartDownload(info)
            }
        }
    }

    /**
     * Without a threadMode EventBus delivers on the posting thread. Because refreshAdapterData
     * changes the adapter and views, this handler and onUnInstallApp expect posts from the main
     * thread.
     */
    @Subscribe
    fun onRestart(messageEvent: DownloadRefreshEvent) {
        refreshAdapterData()
    }

    @Subscribe
    fun onUnInstallApp(installApp: UnInstallAppEvent?) {
        refreshAdapterData()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): BmDownloadManagerFragment {
            val fragment = BmDownloadManagerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Minimum gap in milliseconds between accepted start/continue clicks.
         */
        const val FAST_CLICK_DELAY_TIME = 2000

        /**
         * Needs a non-null context, since a null result cannot be cast to ConnectivityManager.
         * Returns false when there is no active network or the active one is not WiFi.
         */
        private fun isWifi(context: Context?): Boolean {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo
            return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
        }
    }

}
