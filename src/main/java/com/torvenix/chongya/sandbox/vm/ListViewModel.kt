/*
 * Passes one shared LiveData to VirtualCore to be filled, either with a sandbox user's app list or
 * with the locally stored apps, each run through BaseViewModel's launchOnUI.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import sandbox.install.SandboxAppInfo
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.solrotro.virtualbox_core.VirtualCore

class ListViewModel : BaseViewModel() {

    val appsLiveData = MutableLiveData<List<SandboxAppInfo>>()


    /**
     * 获取 环境应用列表
     *
     */
    fun getInstallAppList(userID:Int = 0) {
        launchOnUI {
            VirtualCore.getInstance().getPhoneInstallApplist(appsLiveData,userID)
        }
    }

    /**
     * 获取 本地安装应用列表
     *
     */
    fun getLocalAppList() {
        launchOnUI {
            VirtualCore.getInstance().getStorageApps(appsLiveData)
        }
    }
}
