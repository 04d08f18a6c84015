package com.torvenix.chongya.sandbox.utils

import android.content.Context

/**
 * Whether the phone's processor is 64-bit ("64", else "32"), from the VM's architecture; for
 * phones older than Android 5, which have no list of 64-bit ABIs.
 */
object Phone64Utils {
    @JvmStatic
    fun getArchType(context: Context?): String =
        if (System.getProperty("os.arch")?.contains("64") == true) "64" else "32"
}
