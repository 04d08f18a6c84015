/*
 * Fills itself with one square image view per image. Each view loads the image's URL and reports
 * that URL to the stored callback when tapped.
 */
package com.torvenix.chongya.forum.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.channel.AvatarImageLoader
import app.channel.DisplayUtils
import app.root.core.forum.bean.PatternImage

/** A row of a post's images; a tap on one reports that image's URL. */
class PatternListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onClickResult: ((String) -> Unit)? = null

    fun setImages(context: Context, images: List<PatternImage>?) {
        // Clears the previous images so repeated calls replace the row rather than append to it; a
        // null list leaves the row empty.
        removeAllViews()
        val size = DisplayUtils.dp2px(context, 96f)
        images?.forEach { image ->
            val view = ImageView(context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            // The listener is read at tap time, so setOnClickResultlistener can be called after
            // setImages.
            view.setOnClickListener { onClickResult?.invoke(image.image_url) }
            addView(view, LayoutParams(size, size))
            AvatarImageLoader.displayImage(context, image.image_url, view)
        }
    }

    fun setOnClickResultlistener(listener: (String) -> Unit) {
        onClickResult = listener
    }
}
