package ads.sdk.util

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenWidthDp(context: Context): Int = DensityUtil.px2dp(context, getScreenWidth(context))
}
