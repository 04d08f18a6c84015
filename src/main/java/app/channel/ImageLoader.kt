package app.channel

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Images of the app's lists and screens, by URL (or a drawable), plain or with rounded corners (radius in dp). */
object ImageLoader {

    @JvmStatic
    fun displayImage(context: Context?, url: String?, view: ImageView?) {
        if (AvatarImageLoader.checkContext(context) || view == null) return
        Glide.with(context!!).load(url).into(view)
    }

    @JvmStatic
    @JvmOverloads
    fun displayRoundImage(context: Context?, url: Any?, view: ImageView?, radius: Int = 8) {
        if (AvatarImageLoader.checkContext(context) || view == null) return
        val px = (radius * context!!.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(px)).into(view)
    }

    /** A rounded image (a URL, or the Drawable of an app on the device) with a light backdrop while it loads. */
    @JvmStatic
    fun displayRoundColorImage(context: Context?, url: Any?, view: ImageView?) {
        view?.setBackgroundColor(0xFFF4F4F4.toInt())
        displayRoundImage(context, url, view)
    }

    /** A circle image, with [placeholder] while it loads and when it fails. */
    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, view: ImageView?, placeholder: Int) {
        if (AvatarImageLoader.checkContext(context) || view == null) return
        Glide.with(context!!).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(view)
    }

    /** The user's head portrait, in a circle. */
    @JvmStatic
    fun displayCircleHeadPortrait(context: Context?, url: String?, view: ImageView?) {
        if (AvatarImageLoader.checkContext(context) || view == null) return
        Glide.with(context!!).load(url).circleCrop().into(view)
    }
}
