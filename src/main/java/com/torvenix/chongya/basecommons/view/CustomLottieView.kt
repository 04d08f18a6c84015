/*
 * A frame holding an icon that fills it and a red count badge pinned to its top end corner.
 * Assigning downloadCount rewrites the badge text and shows or hides the badge.
 */
package com.torvenix.chongya.basecommons.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The download button: an icon with a badge that shows how many downloads are running
 * (hidden at 0).
 */
class CustomLottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val iconView = ImageView(context)
    private val badge = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.RED)
        textSize = 9f
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    var downloadCount: Int = 0
        set(value) {
            field = value
            // The text is capped above 99: 150 shows "99+" while the field keeps 150. Zero and
            // negative values hide the badge, but its text is still set.
            badge.text = if (value > 99) "99+" else value.toString()
            badge.visibility = if (value > 0) View.VISIBLE else View.GONE
        }

    init {
        addView(iconView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setImageResource(resId: Int) {
        iconView.setImageResource(resId)
    }
}
