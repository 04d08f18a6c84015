package app.channel

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Image loading for the app's views. */
object AvatarImageLoader {
    /** True when [context] can't show images: null, or an activity that is finishing or gone. */
    @JvmStatic
    fun checkContext(context: Context?): Boolean =
        context == null || (context is Activity && (context.isFinishing || context.isDestroyed))

    /** Loads the image at [url] into [view], unless [context] can't show images. */
    @JvmStatic
    fun displayImage(context: Context?, url: String?, view: ImageView?) {
        if (checkContext(context) || view == null) return
        Glide.with(context!!).load(url).into(view)
    }

    /** Loads the GIF drawable [resId] into [view], unless [context] can't show images. */
    @JvmStatic
    fun displayGifImage(context: Context?, resId: Int, view: ImageView?) {
        if (checkContext(context) || view == null) return
        Glide.with(context!!).load(resId).into(view)
    }

    /** Loads the image at [url] into [view] in a circle, unless [context] can't show images. */
    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, view: ImageView?) =
        ImageLoader.displayCircleHeadPortrait(context, url, view)
}
