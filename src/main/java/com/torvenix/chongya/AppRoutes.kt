package com.torvenix.chongya

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.torvenix.chongya.mvp.ui.activity.GameLoadingProgressActivity
import com.torvenix.chongya.mvp.ui.activity.appdetails.AppDetailsActivity
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity

/**
 * The app's @Route activities, handed to the router directly: ARouter finds the route classes that
 * its annotation processor generates by scanning the APK's dex, which a host without dex (Robolectric)
 * doesn't have. One group per first path segment, as the router groups paths.
 */
object AppRoutes {

    @JvmStatic
    fun register() {
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas["/app/AppDetailsActivity"] = activity(AppDetailsActivity::class.java, "/app/AppDetailsActivity", "app")
            atlas["/app/GameLoadingProgressActivity"] = activity(GameLoadingProgressActivity::class.java, "/app/GameLoadingProgressActivity", "app")
        })
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas["/downloadFramework/DownloadManagerActivity"] =
                activity(DownloadManagerActivity::class.java, "/downloadFramework/DownloadManagerActivity", "downloadFramework")
        })
    }

    private fun activity(type: Class<*>, path: String, group: String): RouteMeta =
        RouteMeta.build(RouteType.ACTIVITY, type, path, group, -1, Int.MIN_VALUE)
}
