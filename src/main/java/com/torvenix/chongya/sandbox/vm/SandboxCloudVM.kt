/*
 * Runs sandbox cloud-archive requests through SandboxRepo and publishes the results as LiveData
 * for the UI. Each request method launches a coroutine in viewModelScope, collects the repo's
 * flow, and posts every emission. A failure is posted as null, or as "" for a name edit, so
 * observers must treat those values as failed. Only the name edit and the audit list also pass the
 * error to handlerError.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.forum.bean.FuzzySearchInfo
import com.torvenix.chongya.sandbox.bean.BmShareInfoBean
import com.torvenix.chongya.sandbox.bean.event.Mod64CloudEvent
import com.torvenix.chongya.sandbox.bean.ArchiveAuditBean
import com.torvenix.chongya.sandbox.bean.CloudEntity
import com.torvenix.chongya.sandbox.bean.CloudFileBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SandboxCloudVM : BaseViewModel() {
    /**
     * 编辑云存档名称
     */
    val editArchiveNameData = MutableLiveData<String>()

    fun editArchiveName(map: Map<String, String>) {
        viewModelScope.launch {
            // catch only handles exceptions from the upstream repo flow; an exception thrown
            // inside the collect block is not routed to editArchiveNameError.
            SandboxRepo.editArchiveName(map).catch {
                editArchiveNameError(it)
            }.collect {
                // A fixed "success" is posted for each emission; a failure goes to handlerError
                // and posts "".
                editArchiveNameData.postValue("success")
            }
        }
    }

    /**
     * 云存档错误
     */
    fun editArchiveNameError(it: Throwable) {
        // handlerError runs before the empty string is posted, so any shared error handling
        // happens first.
        handlerError(it)
        editArchiveNameData.postValue("")
    }

    /** Results of the share, save, share-info and audit-switch calls (null or "" = failed). */
    val shareCloudFileData = MutableLiveData<String?>()
    val mSaveCloudInfo = MutableLiveData<String>()
    val mShareData = MutableLiveData<BmShareInfoBean?>()
    val auditSwitchData = MutableLiveData<Mod64CloudEvent>()


    /**
     * 云存档列表
     */
    val mCloudDatas by lazy { MutableLiveData<CloudFileBean?>() }
    /**
     * Reading mCloudDatas here forces the lazy delegate when the ViewModel is constructed, so
     * cloudData and mCloudDatas are always the same instance.
     */
    val cloudData: LiveData<CloudFileBean?> = mCloudDatas

    fun getCloudFileList(map: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.getCloudFileList(map).catch {
                mCloudDatas.postValue(null)
            }.collect {
                // postValue hands the value to the main thread; if two values are posted before it
                // runs, observers receive only the later one.
                mCloudDatas.postValue(it)
            }
        }
    }

    /**
     * 云存档
     */
    val mCloudEntitys by lazy { MutableLiveData<CloudEntity?>() }
    val cloudEntity: LiveData<CloudEntity?> = mCloudEntitys

    fun getCloudInfo(params: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.getCloudInfo(params).catch {
                mCloudEntitys.postValue(null)
            }.collect {
                mCloudEntitys.postValue(it)
            }
        }
    }

    /**
     * 编辑审核列表
     */
    val archiveAuditLists by lazy { MutableLiveData<List<ArchiveAuditBean>?>() }
    /**
     * This property is the same MutableLiveData instance as archiveAuditLists, not a read-only
     * LiveData view, so holders of it can post to it.
     */
    val archiveAuditList = archiveAuditLists

    fun getArchiveAuditList(params: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.getArchiveAuditList(params).catch {
                handlerError(it)
                archiveAuditLists.postValue(null)
            }.collect {
                archiveAuditLists.postValue(it)
            }
        }
    }

    /**
     * 模糊搜索
     */
    val fuzzySearchLists by lazy { MutableLiveData<List<FuzzySearchInfo?>>() }
    val fuzzySearchList = fuzzySearchLists

    fun getFuzzySearchList(map: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.getFuzzySearchList(map).catch {
                // Unlike the audit list, a search failure only posts null and never reaches
                // handlerError.
                fuzzySearchLists.postValue(null)
            }.collect {
                fuzzySearchLists.postValue(it)
            }
        }
    }
}
