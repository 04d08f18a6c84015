package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.gf.p.bean.UserCloudArchiveBean
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.download.bean.AppListInfo
import com.torvenix.chongya.sandbox.bean.ModStartEntity
import com.torvenix.chongya.sandbox.bean.ReportReasonEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The game start's calls (wish, feedback, start info, cloud archive, reports); the functions in this
 * package's SandboxStartVM extension files post their results here.
 */
class SandboxStartVM : BaseViewModel() {
    val mCloudFeedBack = MutableLiveData<String?>()
    val mModStartInfoData = MutableLiveData<ModStartEntity?>()
    val mModStartData = MutableLiveData<ModStartEntity?>()
    val mUserCloudData = MutableLiveData<UserCloudArchiveBean?>()
    val mReportReasonEntityData = MutableLiveData<List<ReportReasonEntity>?>()
    val mModUpdateInfoData = MutableLiveData<List<AppListInfo>?>()
    val mUserReportSuccess = MutableLiveData<String?>()
    val mSaveCloudData = MutableLiveData<String?>()

    /** Posts the apps of the package-info reply that have a newer package (all listed, in order). */
    fun getUpdateList(map: Map<String, List<AppListInfo>>) {
        mModUpdateInfoData.postValue(map.values.flatten())
    }
}

/** The wish failed: told, and null posted. */
internal fun appWishCatch(vm: SandboxStartVM): suspend FlowCollector<String?>.(Throwable) -> Unit = {
    vm.handlerError(it)
    vm.mCloudFeedBack.postValue(null)
}

internal fun appWishCollector(vm: SandboxStartVM) = FlowCollector<String?> {
    vm.mCloudFeedBack.postValue("恭喜您许愿成功,我们会尽快处理...")
}
