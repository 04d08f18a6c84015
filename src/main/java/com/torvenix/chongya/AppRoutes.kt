package com.torvenix.chongya

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.torvenix.chongya.mvp.ui.activity.GameLoadingProgressActivity
import com.torvenix.chongya.mvp.ui.activity.appdetails.AppDetailsActivity
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity

/**
 * The route table, handed to the router directly: ARouter finds the route classes that annotation
 * processing generates by scanning the APK's dex, which a host without dex (Robolectric) doesn't
 * have. Registered before ARouter.init, so that init finds the router's own interceptor service
 * (arouter-api's group "arouter"); then the app's @Route activities, one group per first path segment.
 */
object AppRoutes {

    @JvmStatic
    fun register() {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("app", IRouteGroup { atlas ->
            atlas["/app/AppDetailsActivity"] = activity(AppDetailsActivity::class.java, "/app/AppDetailsActivity", "app")
            atlas["/app/GameLoadingProgressActivity"] =
                activity(GameLoadingProgressActivity::class.java, "/app/GameLoadingProgressActivity", "app")
        })
        LogisticsCenter.addRouteGroupDynamic("downloadFramework", IRouteGroup { atlas ->
            atlas["/downloadFramework/DownloadManagerActivity"] =
                activity(DownloadManagerActivity::class.java, "/downloadFramework/DownloadManagerActivity", "downloadFramework")
        })
        // The web page that JumpHelper and QqUtils open (extra "url") is the app's one web screen.
        LogisticsCenter.addRouteGroupDynamic("webModule", IRouteGroup { atlas ->
            atlas["/webModule/WebViewActivity"] =
                activity(NativeWebViewActivity::class.java, "/webModule/WebViewActivity", "webModule")
        })
    }

    private fun activity(type: Class<*>, path: String, group: String): RouteMeta =
        RouteMeta.build(RouteType.ACTIVITY, type, path, group, -1, Int.MIN_VALUE)
}
