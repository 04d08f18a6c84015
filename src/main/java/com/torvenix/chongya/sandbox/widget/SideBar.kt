/*
 * Draws a vertical strip of 27 index letters, A to Z then #, each given an equal slice of the
 * view's height. A touch maps its y position to a slice. Reaching a new slice highlights it, shows
 * it in the attached TextView and passes it to the listener. Lifting or cancelling the touch
 * clears the highlight and hides the TextView.
 */
package com.torvenix.chongya.sandbox.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letter index beside the app list: touching or sliding over a letter shows it in the given
 * TextView and tells the listener, which scrolls the list to that letter's section.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var textView: TextView? = null
    private var listener: ((String) -> Unit)? = null
    private var chosen = -1

    fun setTextView(textView: TextView?) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == chosen) Color.BLUE else Color.GRAY
            // The baseline sits 80% of the way down the slice: in a 540 px view each slice is 20
            // px, so the letter at index 2 is drawn at y 56.
            canvas.drawText(letter, width / 2f, cell * i + cell * 0.8f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // y over height, scaled to 27 and truncated: y 45 in 540 px gives 2.25, so index 2, "C". A
        // y at or below the bottom gives 27 or more and is ignored below.
        val index = (event.y / height * letters.size).toInt()
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            chosen = -1
            textView?.visibility = View.INVISIBLE
        } else if (index in letters.indices && index != chosen) {
            chosen = index
            textView?.text = letters[index]
            textView?.visibility = View.VISIBLE
            listener?.invoke(letters[index])
        }
        invalidate()
        return true
    }
}
