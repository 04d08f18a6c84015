package com.torvenix.chongya.basecommons.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.bean.AppCornerMarkEntity

/**
 * An app's icon in a rounded card, loaded from its URL, with a corner-mark image over its top
 * corner when the app has corner marks.
 */
class BmRoundCardImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val iconImageView = ImageView(context)
    val tagView = ImageView(context).apply {
        setImageResource(R.drawable.binding_ic_red_dot)
        visibility = View.GONE
    }

    init {
        addView(iconImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tagView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.2f)
            }
        }
    }

    fun setIconImage(url: String?) {
        if (!url.isNullOrEmpty()) Glide.with(iconImageView).load(url).into(iconImageView)
    }

    fun setIconCenterCrop(url: String?) {
        if (!url.isNullOrEmpty()) Glide.with(iconImageView).load(url).centerCrop().into(iconImageView)
    }

    /** The corner marks carry no image of their own, so one plain mark shows while there are any. */
    fun setTagImage(marks: List<AppCornerMarkEntity>?) {
        tagView.visibility = if (marks.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
