/*
 * Shows the cached download entries whose apps are installed, normally or in the sandbox, and lets
 * the user start their update or ignore them. getDownloadDataList builds the list from
 * DownloadCache, dropping other entries and adjusting their state. initView (run from lazyInit)
 * and refreshAdapgter push that list to the adapter and to the activity's counter. Action clicks
 * go to update, which does a permission check and then starts the download, or to initUpdateShow,
 * which asks first. Ignore clicks open a dialog whose IgnoreDialogListener calls back into
 * ignoreItem and refreshAdapgter. The isUpdate flag is shared by the click handler, update,
 * updateProgress and handleExcption.
 */
package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.data.entity.UnInstallAppEvent
import com.torvenix.downframework.ui.adapter.DownloadUpdateAdapter
import com.torvenix.downloadframework.R
import com.torvenix.downloadframework.databinding.FragmentDownloadUpdateBinding
import app.feature.sandbox.SandboxManager
import app.channel.SpUtils
import app.channel.PermissionHelper
import app.channel.EventReporter
import app.dialog.confirm.DialogHelper
import app.common.core.config.check.ListUtils
import app.event.DownloadStatusEvent
import app.download.cache.DownloadCache
import app.core.download.helper.AppInstallHelper
import app.download.helper.DownloadHelper
import app.download.helper.DownloadStatusHelper
import app.download.helper.FileUtils2
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DownlodUpdateFragment : BaseObserverLazyFragment<FragmentDownloadUpdateBinding>() {

    //列表适配器
    private var adapter: DownloadUpdateAdapter? = null
    /**
     * Found inside the inflated layout; it is made visible whenever the rebuilt list is empty.
     */
    var emptyView: View? = null
    //点击更新
    private var isUpdate = false
    /**
     * Replaced on every refresh, and indexed directly by the item click handler, so it must stay
     * the same list the adapter was last given.
     */
    var mapValuesList: MutableList<AppInfo>? = null

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): DownlodUpdateFragment {
            val fragment = DownlodUpdateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 所有已安装且待更新的应用
     */
    private fun getDownloadDataList(): MutableList<AppInfo> {
        // The values are copied into a new ArrayList, so the sort and the later clear() never
        // reorder or empty the cache itself.
        val cache = DownloadCache.getCache() as ConcurrentHashMap<Long, AppInfo>

        val valuesList: MutableList<AppInfo> = ArrayList<AppInfo>(cache.values)

        //根据状态排序 从小到大
        valuesList.sortWith(Comparator { o1, o2 -> o1.state - o2.state })

        val length = valuesList.size
        val mapValues: MutableList<AppInfo> = ArrayList()
        for (i in 0 until length) {
            val appInfo = valuesList[i]
            val packgname = appInfo.apppackagename
            if("com.android.vending" != packgname && "com.google.android.gms" != packgname) {
                val downloadType = appInfo.modListId
                // Entries with any other modListId are left out of the list but are not removed
                // from the cache.
                if (downloadType == 1L || downloadType == 2L || downloadType == 3L) {
                    //更新完成
                    if (DownloadStatusHelper.isUpdateDownloaded(appInfo.state, appInfo.appstatus)) {
                        //判断是否删除安装包
                        if (!FileUtils2.exists(appInfo.apksavedpath)) {
                            // An entry whose update is downloaded but whose package file is gone
                            // is set back to state 7, so its action click takes the state-7 branch
                            // again.
                            appInfo.state = 7
                        }
                    }
                    appInfo.appstatus = 3
                    // Building the list has a side effect: an entry whose app is neither installed
                    // normally nor in the sandbox is deleted from the cache, not just hidden.
                    if (AppInstallHelper.isInstalled(activity, appInfo.apppackagename) || SandboxManager.isAppInstalled(appInfo.apppackagename)) {
                        mapValues.add(appInfo)
                    } else {
                        DownloadCache.deleteDownloadInfo(appInfo)
                    }
                }

            }
        }

        valuesList.clear()
        // The ignore-all button needs at least two rows; with one row it is hidden and only the
        // per-row ignore remains.
        if (mapValues.size >= 2) {
            baseBinding?.allIgnore?.visibility = View.VISIBLE
        } else {
            baseBinding?.allIgnore?.visibility = View.GONE
        }
        return mapValues
    }

    /**
     * 忽略更新
     */
    fun ignoreItem(item: AppInfo?) {
        // Removes the entry from the cache and stores a true flag keyed by its package name. The
        // entry is then posted as a sticky status event, so subscribers registered later still
        // receive it.
        activity?.let {
            EventReporter.onEvent(it, "下载管理器-忽略更新", item?.appname?:"")
        }
        DownloadCache.deleteDownloadInfo(item)
        item?.state = -1
        item?.progress = 0
        SpUtils.putBoolean(item?.apppackagename, true)
        EventBus.getDefault().postSticky(DownloadStatusEvent(item))
    }

    /**
     * For ignore-all, clickInfo is null and isAll is true; IgnoreDialogListener then walks the
     * whole current list.
     */
    private fun ignoreShow(clickInfo: AppInfo?, isAll: Boolean){
        activity?.let {
            DialogHelper.getDialogTwoBtn(it, "忽略更新将删除本地更新数据，不在显示此更新数据",
                    IgnoreDialogListener(isAll, this, clickInfo)).show()
        }

    }

    /**
     * If modIsAutoResume is false and the app is not installed through AppInstallHelper, the
     * download starts at once with no dialog. Otherwise the dialog text depends on
     * modIsAutoResume.
     */
    private fun initUpdateShow(appInfo: AppInfo, modIsAutoResume: Boolean) {
        val description: String = if(!modIsAutoResume) {
            if (!AppInstallHelper.isInstalled(activity, appInfo.apppackagename)) {
                update(appInfo)
                return
            }
            "<<" + appInfo.appname + ">>" + "签名验证失败,为保证游戏的正常运行,是否同意卸载游戏重新安装？"
        } else {
            "<<" + appInfo.appname + ">>" + "签名验证失败，可能会出现存档丢失的情况，请谨慎选择！"
        }
        activity?.let {
            DialogHelper.getDialogTwoBtn(it, description, "暂缓更新", "同意更新",
                    object : BmCommonDialog.OnViewClickListener {
                        override fun onViewClick(dialog: BmCommonDialog?, viewId: Int) {
                            //3 为同意更新按钮
                            if (viewId != 3) {
                                return
                            }
                            // This blocks further action clicks, if permission is granted, until
                            // updateProgress or handleExcption clears it.
                            isUpdate = true
                            if(modIsAutoResume) {
                                update(appInfo)
                            } else {
                                // Without auto resume, the installed copy is uninstalled before
                                // the download starts.
                                if(AppInstallHelper.isInstalled(activity, appInfo.apppackagename)) {
                                    AppInstallHelper.uninstallApp(activity, appInfo.apppackagename)
                                }
                                update(appInfo)
                            }
                        }
                    }).show()
        }
    }

    fun initView() {
        emptyView = baseView?.findViewById(R.id.id_emptyView)
        emptyView?.findViewById<TextView>(R.id.download_text)?.text = "全部应用均为最新版本"
        mapValuesList = getDownloadDataList()
        if (mapValuesList == null) {
            mapValuesList = ArrayList()
        }
        mapValuesList?.let {
            val size = it.size
            (activity as DownloadManagerActivity?)?.updataSize(size)
        }

        baseBinding?.listView?.layoutManager = LinearLayoutManager(activity)
        baseBinding?.listView?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // The adapter gets the same list instance that the item click handler reads through
        // mapValuesList.
        adapter = DownloadUpdateAdapter(mapValuesList)
        adapter?.let {
            it.addChildClickViewIds(R.id.item_download_list_action, R.id.item_download_opration)
            it.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        }
        baseBinding?.listView?.adapter = adapter
        if (mapValuesList?.size == 0) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }


        // The position is checked against the adapter's own data, because the list can be replaced
        // between layout and click.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (position >= adapter.data.size) { //数据已更新，但是点击了位置错的地方
                return@setOnItemChildClickListener
            }
            val msg = adapter.data[position]
            if (msg !is AppInfo) {
                return@setOnItemChildClickListener
            }

            // Action routing, traced: state 2 does nothing; state 7 with modListId 1 updates at
            // once. State 7 with modListId 2 and no auto resume also updates at once. Other
            // state-7 entries, such as modListId 3 or auto resume, go through initUpdateShow, and
            // every other state updates directly.
            when (view.id) {
                R.id.item_download_list_action -> {
                    if (isUpdate) return@setOnItemChildClickListener
                    if (msg.state == 2) {
                        return@setOnItemChildClickListener
                    }
                    if (msg.state == 7) {
                        if (msg.modListId == 1L) {
                            update(msg)
                        } else {
                            if (!msg.isAutoResume && msg.modListId == 2L) {
                                update(msg)
                            } else {
                                initUpdateShow(msg, msg.isAutoResume)
                            }
                        }
                    } else {
                        update(msg)
                    }
                }
                R.id.item_download_opration -> {
                    ignoreShow(msg, false)
                }
            }
        }

        // This handler reads mapValuesList rather than the adapter's data. It toggles
        // isIgnoreUpdate and the row's ignore button, but only for state-7 entries.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (mapValuesList == null || mapValuesList?.size == 0) {
                return@setOnItemClickListener
            }
            val appInfo = mapValuesList!![position]
            //待更新的才有点击事件
            val type = appInfo.state
            if (type == 7) {
                activity?.let {
                    EventReporter.onEvent(it, "下载管理器-被点击应用更新", mapValuesList?.get(position)?.appname?:"")
                }
                val tvIgnore = view.findViewById<View>(R.id.item_download_opration)
                if (appInfo.isIgnoreUpdate) {
                    tvIgnore.visibility = View.GONE
                    appInfo.isIgnoreUpdate = false
                } else {
                    tvIgnore.visibility = View.VISIBLE
                    appInfo.isIgnoreUpdate = true
                }
            }
        }

        // An empty or null list opens no dialog.
        baseBinding?.allIgnore?.setOnClickListener {
            if (ListUtils.isEmpty(mapValuesList)) {
                return@setOnClickListener
            }
            ignoreShow(null, true)
        }
    }

    /**
     * The views and listeners are built on the first lazy load, not when the fragment is created.
     */
    override fun lazyInit() {
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Any download status change, including the ones ignoreItem posts, rebuilds the list.
     */
    @Subscribe
    fun onEvent(event: DownloadStatusEvent?) {
        refreshAdapgter()
    }

    @Subscribe
    fun onUnInstallApp(installApp: UnInstallAppEvent?) {
        refreshAdapgter()
    }

    /**
     * Rebuilds the list, which also prunes the cache, updates the activity's count, and hands the
     * new list to the adapter. The empty view changes only once the adapter exists.
     */
    fun refreshAdapgter() {
        mapValuesList = getDownloadDataList()
        mapValuesList?.let {
            val size = it.size
            (activity as DownloadManagerActivity?)?.updataSize(size)
        }
        adapter?.let {
            it.setNewData(mapValuesList)
            if (mapValuesList?.size == 0) {
                emptyView?.visibility = View.VISIBLE
            } else {
                emptyView?.visibility = View.GONE
            }
        }

    }


    private fun update(appInfo: AppInfo) {
        // If the appid is no longer in the cache, nothing happens and isUpdate is left unchanged.
        val sourceData = DownloadCache.getAppInfoById(appInfo.appid) ?: return
        val wasUpdating = isUpdate
        // isUpdate is cleared first and restored only inside the grant callback, so a denied
        // permission leaves action clicks unblocked.
        isUpdate = false
        activity?.let {
            PermissionHelper.getDenied(it, {
                isUpdate = wasUpdating
                DownloadHelper.startDownload(activity, sourceData, true)
            })
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_download_update
    }

    /**
     * Clears the click block so that the user can retry after a failed download.
     */
    override fun handleExcption(msg: Any?) {
        isUpdate = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Always returns 0. The cast throws if msg is null or not an AppInfo.
     */
    override fun updateProgress(msg: Any?): Int {
        isUpdate = false
        val updateData = msg as AppInfo
        // These two cases only redraw the rows; the list is not rebuilt.
        if (updateData.progress == 0 && updateData.state == 2 && updateData.appstatus == 3) {
            adapter?.notifyDataSetChanged()
            return 0
        }
        if (updateData.appstatus == 3 && updateData.progress == 100) {
            adapter?.notifyDataSetChanged()
            return 0
        }

        // Status 2 needs a full rebuild, which also sets appstatus back to 3 on every entry it
        // keeps.
        if (updateData.appstatus == 2) {
            refreshAdapgter()
            return 0
        }
        return 0
    }
}
