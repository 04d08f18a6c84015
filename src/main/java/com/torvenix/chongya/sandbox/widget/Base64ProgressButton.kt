/*
 * A FrameLayout that inflates a text label over a progress bar and draws a download state through
 * updateStatus. Status -1 shows the install label with a full bar. Status 2 shows the progress as
 * a percentage with the bar at that value. Any other status shows the continue label with the
 * given progress. Every constructor inflates the layout and starts in status -1, and every update
 * sets black text and resets the background drawable.
 */
package com.torvenix.chongya.sandbox.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.channel.AppLogger
import com.torvenix.chongya.sandbox.R

/**
 * 自定义的进度按钮
 */
class Base64ProgressButton : FrameLayout {
    private var button: TextView? = null
    private var progressBar: ProgressBar? = null
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.view_base64_progress_button, this)
        button = findViewById(R.id.id_btn_progressButton_button)
        progressBar = findViewById(R.id.id_pb_progressButton_progressBar)
        mContext = context
        updateStatus(-1, 0)
    }

    private fun setStyle(text: String, progress: Int, textColor: Int) {
        setTextColor(textColor)
        setText(text)
        setProgress(progress)
    }

    /**
     * The listener is set on the inner text view, not on this layout; null is ignored and keeps
     * any earlier listener.
     */
    fun setOnButtonListener(l: OnClickListener?) {
        if (l != null) {
            button?.setOnClickListener(l)
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    fun setText(text: CharSequence?) {
        button?.text = text
    }

    fun setTextColor(color: Int) {
        button?.setTextColor(color)
    }

    /**
     * TextView.textSize takes the value in sp.
     */
    fun setTextSize(sp: Int) {
        button?.textSize = sp.toFloat()
    }

    fun updateStatus(status: Int, progress: Int) {
        when (status) {
            -1 ->
                setStyle("立即安装", 100, Color.parseColor("#000000"))
            2 -> {
                AppLogger.w("lxy", progress.toString() + "")
                // For example, status 2 with progress 45 shows "45%" and fills the bar to 45.
                setStyle("$progress%", progress, Color.parseColor("#000000"))
            }
            else -> setStyle("继续", progress, Color.parseColor("#000000"))
        }
        setBackgroundResource(R.drawable.bm_button_blue_white)
    }
}
