/*
 * Installs a batch of apps through the fragment's mMagicBoxVM, then copies each per-app folder of
 * the sandbox's emulated Android/data tree into the activity's external "shahe" files directory.
 */
package com.torvenix.chongya.sandbox.ui.fragment

import app.base.commons.core.util.FileUtils

import java.io.File

fun installMods(
    fragment: SandboxHomeFragment,
    pacageInstalls: ArrayList<String>,
    pathInstalls: ArrayList<String>,
) {
    fragment.addAppListSize = pacageInstalls.size
    for (i in pathInstalls.indices) {
        // A path under /data/app is installed by the package name at the same index; any other
        // path is installed by the path itself.
        if (pathInstalls[i].startsWith("/data/app")) {
            fragment.mMagicBoxVM?.install(pacageInstalls[i])
        } else {
            fragment.mMagicBoxVM?.install(pathInstalls[i])
        }
    }
    val sourceDir = StringBuilder()
        .append(fragment.activity?.cacheDir?.parent)
        .append("/shahe/storage/emulated/0/Android/data")
        .toString()
    val destDir = StringBuilder()
        .append(fragment.activity?.getExternalFilesDir("shahe")?.absolutePath ?: return)
        .append("/storage/emulated/0/Android/data")
        .toString()
    val file = File(sourceDir)
    if (file.exists()) {
        val listFiles = file.listFiles()
        for (file2 in listFiles) {
            if (!file2.isFile && file2.name != "0") {
                FileUtils.copy(file2.absolutePath, "$destDir/${file2.name}/")
            }
        }
    }
}
