/*
 * Runs paged list loading: refresh resets page to 1 and loadMore advances it, then both call load,
 * which collects the subclass's loadRequest flow in viewModelScope. Each outcome goes to its own
 * LiveData, chosen by whether page is 1 (first load) or higher (load more). A failed load more
 * sets isLoadMoreFail, so the next loadMore does not advance page and requests the same page
 * again.
 */
package com.torvenix.chongya.basecommons.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.network.ApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BasePageLoadViewModel<T> : BaseViewModel() {

    val context = BaseApplication.baseApplication

    val loadLiveData = MutableLiveData<List<T>>()
    val errorLiveData = MutableLiveData<String>()

    // 空布局提示刷新
    val emptyLiveData = MutableLiveData<Unit>()
    // 加载更多无数据
    val loadMoreEndLiveData = MutableLiveData<Unit>()
    // 加载跟多失败
    val loadMoreFailLiveData = MutableLiveData<Unit>()
    // 是否有更多数据
    val hasMoreLiveData = MutableLiveData<Boolean>()

    var page     = 1
    /**
     * Any successful emission clears this flag.
     */
    var isLoadMoreFail :Boolean = false

    fun load(){
        viewModelScope.launch {
            // catch only sees errors thrown by loadRequest's flow, not errors thrown inside the
            // collect block below.
            loadRequest().catch {
                it.printStackTrace()
                if (page == 1) {
                    // 接口第一次加载错误处理
                    if (it is ApiException) {
                        errorLiveData.postValue(it.errorMsg)
                    } else {
                        // Errors that are not ApiException post null, so observers get no message.
                        errorLiveData.postValue(null)
                    }
                } else {
                    // 加载更多失败
                    isLoadMoreFail = true
                    loadMoreFailLiveData.postValue(Unit)
                }
            }.collect {
                //请求成功
                if (page == 1) {
                    // 第一次加载数据状态回调
                    isLoadMoreFail = false
                    if (!it.isNullOrEmpty()) {
                        loadLiveData.postValue(it)
                    } else {
                        emptyLiveData.postValue(Unit)
                    }
                } else {
                    // 加载更多状态回调
                    isLoadMoreFail = false
                    if (!it.isNullOrEmpty()) {
                        loadLiveData.postValue(it)
                    } else {
                        loadMoreEndLiveData.postValue(Unit)
                    }
                }
                // 返回刷新的数据是否有更多数据标志, 默认每页返回16个数据
                if (it != null) {
                    // This runs on viewModelScope's main dispatcher, so value can be set directly.
                    // A list of 16 items gives true and 15 gives false, while a null list leaves
                    // the previous value unchanged.
                    hasMoreLiveData.value = it.size >= 16
                }
            }
        }
    }

    abstract suspend fun  loadRequest():Flow<List<T>?>
    open fun refresh(){
        page = 1
        load()
    }

    open fun loadMore(){
        if(!isLoadMoreFail){
            page ++
        }
        load()
    }
}
