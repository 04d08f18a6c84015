package com.torvenix.downframework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.download.cache.DownloadCache
import app.event.download.DownloadEvent
import org.greenrobot.eventbus.EventBus

/**
 * Follows apps being installed and removed on the device: a downloaded app of that package is marked
 * installed (appstatus 2) or not (0), stored, and announced with a DownloadEvent.
 */
class BMPackageReceiver : BroadcastReceiver() {

    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        context.applicationContext.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart ?: return
        val installed = intent.action == Intent.ACTION_PACKAGE_ADDED
        DownloadCache.getCache()?.values?.filter { it.apppackagename == packageName }?.forEach { info ->
            info.appstatus = if (installed) 2 else 0
            DownloadCache.updateAppStatus(info)
            EventBus.getDefault().post(DownloadEvent(info))
        }
    }
}
