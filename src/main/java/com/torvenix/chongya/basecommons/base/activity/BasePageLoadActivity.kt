/*
 * Drives a paged list screen: initView wires SmartRefreshLayout's pull-to-refresh and the
 * adapter's load-more module to refresh() and loadMore(), which hand the work to the subclass's
 * BasePageLoadViewModel. Results come back through LiveData subscribed in observe(), which route
 * to loadSuccess, loadMoreEnd, loadMoreFail, showNoDataView and showErrorView. Loading, empty and
 * error states go through loadService when it is set; otherwise a default layout is inflated and
 * installed as the adapter's empty view. Subclasses supply the view ids, the adapter and the view
 * model, and the base onCreate calls initView before loadData and observe, so the adapter exists
 * before any result arrives.
 */
package com.torvenix.chongya.basecommons.base.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.base.BasePageLoadViewModel
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.forum.view.EmptyCallback
import com.torvenix.chongya.forum.view.ErrorCallback
import com.torvenix.chongya.forum.view.LoadingCallback
import com.torvenix.chongya.forum.view.TimeoutCallback
import com.kingja.loadsir.core.LoadService
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.feature.binding.view.ListContract
import app.channel.AvatarImageLoader as ContextUtils
import app.image.round.LoadMoreView

/**
 * @Describe 加载列表页面基类
 */
abstract class BasePageLoadActivity<T, Y : ViewDataBinding?> : BmBaseActivity<Y>(), ListContract.ListView {

    /**
     * 列表适配器
     */
    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * 多状态页面
     */
    var loadService: LoadService<*>? = null

    /**
     * 列表
     */
    var recyclerView: RecyclerView? = null

    /**
     * 刷新布局
     */
    var refreshLayout: SmartRefreshLayout? = null

    var pageNum = 1

    abstract fun getRefreshLayoutId(): Int
    abstract fun getRecyclerViewId(): Int
    abstract fun getViewModel(): BasePageLoadViewModel<T>?

    private fun getRecycleViewLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    abstract fun getSelfAdapter(): BaseQuickAdapter<T, BaseViewHolder>?

    private fun setEmptyView(emptyView: View) {
        // The list data is cleared first because BaseQuickAdapter only displays its empty view
        // while its data is empty.
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        adapter?.setEmptyView(emptyView)
        adapter?.loadMoreModule?.isEnableLoadMore = true
    }

    override fun initView() {
        refreshLayout = findViewById(getRefreshLayoutId())
        recyclerView = findViewById(getRecyclerViewId())
        recyclerView?.layoutManager = getRecycleViewLayoutManager()

        adapter = getSelfAdapter()
        // Scrolling to the end of the list through the adapter's load-more module is what requests
        // the next page.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadMore() }
        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        recyclerView?.adapter = adapter

        refreshLayout?.setOnRefreshListener { refresh() }
        // SmartRefreshLayout's own footer loading is turned off, so paging comes only from the
        // adapter's load-more module.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun loadData() {
        // The loading state is shown before the first request, and the result later replaces it
        // through loadSuccess or one of the state views.
        showLoadingView()
        refresh()
    }

    fun loadMore() {
        adapter?.loadMoreModule?.isEnableLoadMore = true
        getViewModel()?.loadMore()
    }

    override fun loadMoreEnd() {
        adapter?.loadMoreModule?.loadMoreEnd()
    }

    override fun loadMoreFail() {
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun observe() {
        getViewModel()?.loadLiveData?.observe(this, {
            // The view model's page value at emission time decides the mode: page 1 replaces the
            // list, and any other page appends to it.
            loadSuccess(getViewModel()?.page == 1, it)
        })
        getViewModel()?.loadMoreEndLiveData?.observe(this, {
            loadMoreEnd()
        })
        getViewModel()?.loadMoreFailLiveData?.observe(this, {
            loadMoreFail()
        })
        getViewModel()?.emptyLiveData?.observe(this, {
            showNoDataView()
        })
        getViewModel()?.errorLiveData?.observe(this, {
            showErrorView(it)
        })
    }

    open fun refresh() {
        // Load-more is off while page 1 reloads, so scrolling cannot start a next-page request at
        // the same time; loadSuccess turns it back on after a refresh result.
        adapter?.loadMoreModule?.isEnableLoadMore = false
        getViewModel()?.refresh()
    }

    fun setEnableRefresh(enable: Boolean) {
        refreshLayout?.setEnableRefresh(enable)
    }

    open fun loadSuccess(isRefresh: Boolean, data: List<T>?) {
        // The pull indicator is finished before the null-adapter check, so it stops even when
        // there is no adapter.
        refreshLayout?.finishRefresh(true)
        adapter ?: return
        if (isRefresh) {
            loadService?.showSuccess()
            // The list is replaced with the new page; the value is cast to MutableList, and null
            // passes through as null.
            adapter?.setNewInstance(data as MutableList<T>?)
            adapter?.loadMoreModule?.isEnableLoadMore = true
        } else {
            data?.let {
                if (it.isNotEmpty()) {
                    adapter?.addData(it)
                }
            }
        }

        // A null page counts as size 0, so a null first page also takes the short-page branch
        // below.
        var dataSize = data?.size ?: 0
        // A short first page ends paging at once, e.g. 7 items on refresh with PAGE_SIZE 16 calls
        // loadMoreEnd(true), which passes true as the gone flag. Later pages always complete here
        // and end only through loadMoreEndLiveData.
        if (isRefresh && dataSize < PAGE_SIZE) {
            // 首页重载，并且数据不足页
            adapter?.loadMoreModule?.loadMoreEnd(isRefresh)
        } else {
            // Completing here re-arms the load-more footer so the next scroll to the end calls
            // loadMore again.
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * 显示加载中
     */
    override fun showLoadingView() {
        if (loadService != null) {
            loadService?.showCallback(LoadingCallback::class.java)
        } else {
            // Without loadService, the loading layout is inflated against recyclerView's parent
            // only for its layout params (attach is false) and shown as the empty view.
            recyclerView?.run {
                val emptyView =
                    layoutInflater.inflate(
                        R.layout.view_default_page_loading,
                        this@run.parent as ViewGroup,
                        false
                    )
                setEmptyView(emptyView)
            }
        }
    }

    /**
     * 显示没有数据
     */
    override fun showNoDataView() {
        refreshLayout?.finishRefresh(true)
        // When ContextUtils.checkContext(this) returns true, the method stops after ending the
        // refresh and no empty state is shown.
        if (ContextUtils.checkContext(this)) {
            return
        }
        loadService?.run {
            showCallback(EmptyCallback::class.java)
        } ?: run {
            // This branch runs only when refreshLayout is non-null, although the layout is
            // inflated against recyclerView's parent.
            refreshLayout?.run {
                LayoutInflater.from(this@BasePageLoadActivity)
                    .inflate(
                        R.layout.view_default_page_no_data,
                        recyclerView?.parent as ViewGroup,
                        false
                    ).also { setEmptyView(it) }
            }
        }
    }

    /**
     * 显示失败布局
     */
    override fun showErrorView(msg: String?) {
        // Passing false marks the pull-to-refresh as failed rather than successful.
        refreshLayout?.finishRefresh(false)
        if (ContextUtils.checkContext(this)) {
            return
        }
        loadService?.run {
            // The connection check picks the state: when connected the error callback is shown,
            // otherwise the timeout one; the inflated fallback layouts below follow the same
            // split.
            showCallback(
                if (BmNetWorkUtils.isConnected())
                    ErrorCallback::class.java
                else TimeoutCallback::class.java
            )
        } ?: run {
            recyclerView?.let { recycler ->
                if (BmNetWorkUtils.isConnected()) {
                    LayoutInflater.from(this)
                        .inflate(
                            R.layout.view_default_page_load_failure,
                            recycler.parent as ViewGroup,
                            false
                        )
                } else {
                    LayoutInflater.from(this)
                        .inflate(
                            R.layout.view_default_page_net_work_error,
                            recycler.parent as ViewGroup,
                            false
                        )
                }.also {
                    setEmptyView(it)
                    // Both failure layouts are searched for the same retry TextView id; tapping it
                    // shows the loading state again and reloads from page 1.
                    it.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                        .run {
                            setOnClickListener {
                                showLoadingView()
                                refresh()
                            }
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Used only by loadSuccess to judge whether a first page is short.
         */
        const val PAGE_SIZE = 16
    }
}
