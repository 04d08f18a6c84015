package shared.common.base.module.utils

import android.content.Context

/** Whether a novice guide has been shown, one flag a page. */
object NoviceGuideHelper {
    const val PREFERENCE_NOVICE_GUIDE_MY_PAGE = "novice_guide_my_page"
    private const val PREFS = "novice_guide"

    @JvmStatic
    fun isShowGuide(context: Context?, key: String): Boolean =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getBoolean(key, false) ?: false
}
