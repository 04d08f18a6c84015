/*
 * Callback that ignores its Platform argument: when invoked, it starts installing the APK
 * described by info from the activity, then clears the fragment's isDownloadedShow flag.
 */
package com.torvenix.chongya.sandbox.ui.fragment

import android.app.Activity

import com.torvenix.downframework.data.entity.AppInfo

import app.dialog.confirm.Platform
import app.download.helper.DownloadHelper

class UpdateProgressInstaller(
    private val activity: Activity,
    private val info: AppInfo,
    private val fragment: SandboxHomeFragment
) :
    Function1<Platform, Unit> {
    override fun invoke(it: Platform) {
        DownloadHelper.cyInstallApk(activity, info)
        fragment.isDownloadedShow = false
    }

}
