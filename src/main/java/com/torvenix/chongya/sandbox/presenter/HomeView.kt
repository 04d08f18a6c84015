package com.torvenix.chongya.sandbox.presenter

import com.solrotro.virtualbox_core.bean.PackageAppData

/**
 * The sandbox home screen as the 32-bit helper's answers reach it (aloneMod: from the helper).
 */
interface HomeView {
    fun loadVirtualBoxFinsh(appInfos: List<PackageAppData>, aloneMod: Boolean)

    fun addAppVirtualBox(appData: PackageAppData?, aloneMod: Boolean)

    fun delAppVirtualBox(packageName: String, aloneMod: Boolean)
}
