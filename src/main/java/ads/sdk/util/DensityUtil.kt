package ads.sdk.util

import ad.sdk.dialog.AdSdk
import android.content.Context

/**
 * dp/px conversions of the ad SDK. "Real" dp uses the system density that AdSdk.initDensity kept
 * (the app may scale its own density); before initDensity it is the current density.
 */
object DensityUtil {
    private fun realDensity(context: Context): Float =
        if (AdSdk.density > 0f) AdSdk.density else context.resources.displayMetrics.density

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    fun px2dp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dp(context: Context, px: Int): Int = px2dp(context, px.toFloat())

    /** px to dp of the system density, unrounded. */
    fun px2dpReal(context: Context, px: Int): Float = px / realDensity(context)

    /** dp of the app's density to dp of the system density. */
    fun dp2RealDp(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density / realDensity(context) + 0.5f).toInt()
}
