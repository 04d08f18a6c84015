/*
 * Builds its children in code: a horizontal progress bar on top and, below it, a row with the size
 * text taking the spare width and the status text beside it. Callers set each part separately.
 */
package com.torvenix.chongya.download.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A download row's progress: the bar, then a line with the size text (HTML) and the status (speed, paused, failed). */
class DownloadBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * A max of 100 makes setProgressBar take a percentage; for example, 45 fills 45 of 100.
     */
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val size = TextView(context)
    private val status = TextView(context)

    init {
        orientation = VERTICAL
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val line = LinearLayout(context)
        // A width of 0 with weight 1 lets the size text take whatever width the status text
        // leaves.
        line.addView(size, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        line.addView(status)
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setStatus(text: String?) {
        status.text = text
    }

    fun setSize(html: String?) {
        // A null string renders as empty text.
        size.text = Html.fromHtml(html ?: "")
    }

    fun setmProgressBarVisibility(visible: Boolean) {
        bar.visibility = if (visible) VISIBLE else GONE
    }

    fun setProgressBar(progress: Int) {
        bar.progress = progress
    }
}
