/*
 * Shows a four-column grid of games from a paged list request, with a search box that swaps the
 * grid for keyword results. Requests go to GameHomePageVM with the public params plus a fixed
 * dataId. List results come back through the appInfoEntity LiveData to observe(list), which fills
 * or extends the adapter and sets the load-more state. The fields page and isLoadMoreFail are
 * shared by loadMore, refresh and observe to decide which page to ask for next. Loading, failure
 * and no-data states are shown as the adapter's empty view.
 */
package com.torvenix.chongya.sandbox.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.adapter.GameHomeAdapter
import com.torvenix.chongya.sandbox.databinding.FragmentGameHomePageBinding
import com.torvenix.chongya.sandbox.vm.GameHomePageVM
import com.torvenix.downframework.ui.fragments.BaseObserverLazyFragment
import app.channel.RequestParams
import app.dialog.confirm.DialogHelper
import app.module.download.helper.AppLaunchHelper

class GameHomePageFragment : BaseObserverLazyFragment<FragmentGameHomePageBinding>(), OnItemChildClickListener {
    private var mAdapter: GameHomeAdapter? = null
    /**
     * Sent as dataId with both the paged list request and the keyword search.
     */
    private val DATA_ID = "3608"
    private val gameHomeVM: GameHomePageVM by viewModels()
    /**
     * Empty means the plain list is shown. Any other value means search results for it, and this
     * decides what refresh, load more and retry request.
     */
    private var currentKeywords: String = ""
    /**
     * One-based page sent as pageNum. Refresh and search set it back to 1, and observe compares it
     * with 1 to choose between replacing the items and appending to them.
     */
    var page = 1
    /**
     * Set when a result comes back null and cleared by the next non-null result. While it is set,
     * loadMore asks for the same page again instead of the next one.
     */
    private var isLoadMoreFail = false

    private fun initView() {
        baseBinding?.let { binding ->
            binding.recyclerView?.let { recyclerView ->
                recyclerView.layoutManager = GridLayoutManager(context, 4)
                mAdapter = GameHomeAdapter(null)
                mAdapter?.loadMoreModule?.isAutoLoadMore = false
                // Only these two views in each item report clicks to onItemChildClick.
                mAdapter?.addChildClickViewIds(R.id.tv_start_up_game, R.id.iv_game_icon)
                mAdapter?.setOnItemChildClickListener(this)
                mAdapter?.loadMoreModule?.setOnLoadMoreListener { loadMore() }
                recyclerView.adapter = mAdapter
                binding.srlContainer?.setOnRefreshListener { refresh() }
                // The refresh layout's own pull-up paging is off, so later pages are requested
                // only through the adapter's load-more module.
                binding.srlContainer?.setEnableLoadMore(false)
            }
        }
        baseBinding?.etSearchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit sends a new request. Non-empty text is searched for at once, and deleting
            // the last character returns to the plain list from page 1.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    baseBinding?.etSearchInputClear?.visibility = View.VISIBLE
                }
                if ((s?.length ?: 0) <= 0) {
                    baseBinding?.etSearchInputClear?.visibility = View.INVISIBLE
                }
                if (s?.isEmpty() == true) {
                    currentKeywords = ""
                    refresh()
                } else {
                    currentKeywords = s.toString()
                    refreshSearchData(currentKeywords)
                }
            }
        })
        baseBinding?.etSearchInputClear?.setOnClickListener { clearSearchInput() }
    }

    private fun clearSearchInput() {
        baseBinding?.etSearchInput?.setText("")
        currentKeywords = ""
        refresh()
    }


    private fun loadMore() {
        if (!TextUtils.isEmpty(currentKeywords)) {
            // A search comes in one page (it sends no pageNum): there is no more of it to load.
            mAdapter?.loadMoreModule?.loadMoreEnd()
            return
        }
        mAdapter?.loadMoreModule?.isEnableLoadMore = true
        // After a failure, page stays put so the same page is retried. For example, if page 2
        // fails, the next load more asks for 2, not 3.
        if (!isLoadMoreFail) {
            page++
        }
        requestData()
    }

    /**
     * Called on pull-to-refresh and by the clear button. While a keyword is set it re-runs the
     * search instead of the list.
     */
    private fun refresh() {
        page = 1
        if (TextUtils.isEmpty(currentKeywords)) {
            requestData()
        } else {
            refreshSearchData(currentKeywords)
        }
    }

    private fun refreshSearchData(keywords: String?) {
        page = 1
        searchByKeywords(keywords)
    }

    /**
     * Requests the page held in page, 16 items per page. It does nothing while the fragment has no
     * context.
     */
    private fun requestData() {
        context?.let {
            val reqParams = RequestParams.getPublicParamsString(it)
            reqParams["dataId"] = DATA_ID
            reqParams["pageNum"] = page.toString()
            reqParams["pageSize"] = "16"
            gameHomeVM.getCommonList(reqParams)
        }
    }

    /**
     * Unlike requestData, this sends no pageNum or pageSize.
     */
    private fun searchByKeywords(keywords: String?) {
        context?.let {
            val reqParams = RequestParams.getPublicParamsString(it)
            reqParams["dataId"] = DATA_ID;
            reqParams["keyword"] = keywords ?: ""
            gameHomeVM.searchByDataId(reqParams)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setEmptyView(view: View) {
        // Drops every loaded item so the given view (loading, failure, offline or no data) shows
        // in place of the grid, and turns load more back on.
        mAdapter?.let { bindingAdapter ->
            bindingAdapter.data.clear()
            bindingAdapter.notifyDataSetChanged()
            bindingAdapter.setEmptyView(view)
            bindingAdapter.loadMoreModule.isEnableLoadMore = true
        }
    }


    /**
     * Used for a failed first page while the network is up. Its retry button shows the loading
     * view and runs the request again.
     */
    private fun showErrorView() {
        activity?.let {
            baseBinding?.recyclerView?.let { recyclerView ->
                val view = LayoutInflater.from(it).inflate(R.layout.view_default_page_load_failure, recyclerView.parent as ViewGroup, false)
                setEmptyView(view)
                val refreshView = view.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                refreshView.setOnClickListener { showLoadingAndRequest() }
            }
        }
    }

    private fun showLoadingAndRequest() {
        showLoadingView()
        // Retrying runs the request that failed: the search while a keyword is set, else the list
        // for the current page.
        if (TextUtils.isEmpty(currentKeywords)) requestData() else refreshSearchData(currentKeywords)
    }

    /**
     * Shown before the first request and on retry. The grid comes back once setList puts items
     * into the adapter.
     */
    private fun showLoadingView() {
        baseBinding?.recyclerView?.let { recyclerView ->
            val view = layoutInflater.inflate(R.layout.view_default_page_loading, recyclerView.parent as ViewGroup, false)
            setEmptyView(view)
        }
    }

    /**
     * Used only for a failed first page while the device is offline. It has the same retry as the
     * error view.
     */
    private fun showNetWorkError() {
        activity?.let {
            baseBinding?.recyclerView?.let { recyclerView ->
                val view = LayoutInflater.from(it).inflate(R.layout.view_default_page_net_work_error, recyclerView.parent as ViewGroup, false)
                setEmptyView(view)
                val refreshView = view.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                refreshView.setOnClickListener { showLoadingAndRequest() }
            }
        }
    }

    /**
     * Used when the first page comes back empty. This view has no retry button.
     */
    private fun showNoDataView() {
        activity?.let {
            baseBinding?.recyclerView?.let { recyclerView ->
                val view = LayoutInflater.from(it).inflate(R.layout.view_default_page_no_data, recyclerView.parent as ViewGroup, false)
                setEmptyView(view)
            }
        }
    }

    /**
     * Nothing is deferred here, because the first load starts in onViewCreated.
     */
    override fun lazyInit() {

    }

    override fun observe() {
        // Uses the fragment as lifecycle owner, so results stop arriving once it is destroyed.
        gameHomeVM.appInfoEntity.observe(this) { list: List<AppInfoEntity>? -> observe(list) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_home_page
    }

    fun observe(list: List<AppInfoEntity>?) {
        // Stops the pull-to-refresh indicator whether or not the request succeeded.
        baseBinding?.srlContainer?.finishRefresh()
        // Null when the list is missing or the load-more state could not be updated
        val isAddData: Unit? = list?.let { bindingData ->
            isLoadMoreFail = false
            // Page 1 replaces the grid, or shows the no-data view if it is empty. Later pages are
            // appended, and an empty later page adds nothing.
            if (page == 1) {
                if (bindingData.isEmpty()) {
                    showNoDataView()
                } else {
                    mAdapter?.setList(bindingData)
                }
            } else {
                if (bindingData.isNotEmpty()) {
                    mAdapter?.addData(bindingData)
                }
            }
            val size = bindingData.size
            // Only a first page shorter than 16 ends paging, with the end footer hidden because
            // page == 1 holds there. For example, 10 items ends paging, while 16 items, or any
            // later page, marks the load complete so more can be requested.
            if (page == 1 && size < 16) {
                mAdapter?.loadMoreModule?.loadMoreEnd(page == 1)
            } else {
                mAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
        // A null list means the request failed. A later page marks the failure on the load-more
        // footer and keeps the loaded items. For the first page, going offline shows the network
        // error without marking the failure, while a failure with the network up sets
        // isLoadMoreFail so paging retries the same page.
        if (isAddData == null) {
            if (page > 1) {
                isLoadMoreFail = true
                mAdapter?.loadMoreModule?.loadMoreFail()
            } else if (!BmNetWorkUtils.isNetworkAvailable()) {
                showNetWorkError()
            } else {
                isLoadMoreFail = true
                showErrorView()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_start_up_game -> {
                Log.i("Jordan.Kay", "tv_start_up_game ONCLICK")
                // Both the installed check and the launch use this item's package name.
                val entity = adapter.getItem(position) as AppInfoEntity
                if (AppLaunchHelper.isInstalled(context, entity.androidPackage?.packageName)) {
                    AppLaunchHelper.launchApp(context, entity.androidPackage?.packageName)
                } else {
                    // If the game is not installed, a one-button tips dialog shows the download
                    // message. The dialog has no click handler.
                    context?.let { context ->
                        DialogHelper.getDialogOneBtn(
                            context,
                            getString(R.string.tips),
                            getString(R.string.game_go_to_download_content),
                            getString(R.string.confirm),
                            null
                        ).show()
                    }
                }
            }

            // The icon never launches the game and always shows the same download prompt.
            R.id.iv_game_icon -> {
                context?.let { context ->
                    DialogHelper.getDialogOneBtn(
                        context,
                        getString(R.string.tips),
                        getString(R.string.game_go_to_download_content),
                        getString(R.string.confirm),
                        null
                    ).show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because showLoadingView goes through mAdapter, which initView
        // creates. After that, the loading view is shown and page 1 of the plain list is
        // requested.
        initView()
        showLoadingView()
        requestData();
    }

}
