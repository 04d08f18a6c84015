/*
 * Exposes the sandbox's app operations to the UI. Each method starts a coroutine with launchOnUI
 * and hands the matching LiveData to the VirtualCore singleton, which posts the result into it for
 * observers. Every userId parameter defaults to 0. Because GMS install and uninstall share one
 * LiveData, its value alone does not show which call produced it.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.solrotro.virtualbox_core.VirtualCore
import com.solrotro.virtualbox_core.bean.PackageAppData
import sandbox.install.InstallResult2

class AppsViewModel : BaseViewModel() {

    /**
     * Filled with the installed app list for the requested user by getInstalledApps.
     */
    val appsLiveData = MutableLiveData<List<PackageAppData>>()

    val addAppLiveData = MutableLiveData<PackageAppData>()

    val delAppLiveData = MutableLiveData<InstallResult2>()

    /**
     * Written by both installGms and uninstallGms.
     */
    val GmsLiveData = MutableLiveData<InstallResult2>()

    val launchLiveData = MutableLiveData<Boolean>()

    /**
     * Nothing in this class writes this LiveData.
     */
    val updateSortLiveData = MutableLiveData<Boolean>()


    fun getInstalledApps(userId: Int = 0) {
        launchOnUI {
            VirtualCore.getInstance().getVirtualBoxInstallAppList(appsLiveData, userId)
        }
    }

    /**
     * 安装app
     *
     * @param source     apk路径
     * @param notCopyApk 是否不拷贝apk
     */
    fun install(source: String, notCopyApk: Boolean = true, userID: Int = 0) {
        // notCopyApk defaults to true, so the apk at source is used where it is unless the caller
        // asks for a copy.
        launchOnUI {
            VirtualCore.getInstance()
                .addAppToVirtualBox(source, notCopyApk, addAppLiveData, userID)
        }
    }


    /**
     * 安装GMS
     */
    fun installGms(userID: Int = 0) {
        launchOnUI {
            VirtualCore.getInstance().installGms(GmsLiveData, userID)
        }
    }


    /**
     * 启动app
     *
     * @param packageName 包名
     */
    fun launchApk(packageName: String, userID: Int = 0) {
        launchOnUI {
            // The Boolean result of the launch arrives in launchLiveData, not as a return value.
            VirtualCore.getInstance().launchApk(launchLiveData, packageName, userID)
        }
    }

    /**
     * 卸载
     *
     * @param packageName 包名
     */
    fun unInstall(packageName: String, userID: Int = 0) {
        launchOnUI {
            VirtualCore.getInstance().delVirtualBoxapp(packageName, delAppLiveData, userID)
        }
    }


    fun uninstallGms(userID: Int = 0) {
        launchOnUI {
            VirtualCore.getInstance().unInstallGms(GmsLiveData, userID)
        }
    }
}
