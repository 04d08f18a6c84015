/*
 * Measuring and laying out share one pass, place. It walks the visible children in order, wraps
 * when the next child would cross the right padding, and stops at the first child that would open
 * a line past maxLines. onMeasure runs it only for the height. onLayout first collapses every
 * child to zero size, then positions the children that fit, so a dropped child takes no space. The
 * last overrides give children MarginLayoutParams, which place casts to.
 */
package com.torvenix.chongya.basecommons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out left to right, wrapping onto new lines; without setNoMaxLines(true) it
 * keeps to one line and drops the children that don't fit.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var maxLines = 1

    fun setNoMaxLines(noMaxLines: Boolean) {
        maxLines = if (noMaxLines) Int.MAX_VALUE else 1
        requestLayout()
    }

    /** Hands each child that fits its left and top; returns the height used. */
    private fun place(width: Int, each: (View, Int, Int) -> Unit): Int {
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var lines = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A break happens only once something is already on the line, so a child wider than
            // the row still gets a line of its own. Example: width 300, no padding, children 120
            // wide. For the third child x is 240, and 240+120 > 300, so it wraps. With maxLines 1,
            // it and every later child are dropped.
            if (x > paddingLeft && x + w > width - paddingRight) {
                if (++lines > maxLines) break
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            each(child, x + lp.leftMargin, y + lp.topMargin)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
        return y + lineHeight + paddingBottom
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = place(width) { _, _, _ -> }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, 0, 0)
        place(r - l) { child, left, top ->
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?) = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}
