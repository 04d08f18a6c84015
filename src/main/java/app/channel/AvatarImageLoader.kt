package app.channel

import android.app.Activity
import android.content.Context

/** Image loading for the app's views. */
object AvatarImageLoader {
    /** True when [context] can't show images: null, or an activity that is finishing or gone. */
    @JvmStatic
    fun checkContext(context: Context?): Boolean =
        context == null || (context is Activity && (context.isFinishing || context.isDestroyed))
}
