/*
 * A download dialog with a title, a close icon and a Base64ProgressButton. Download code changes
 * its display by posting Messages to `handler`: REFRESH_STATUS_PROGRESS carries the status in arg1
 * and the progress in arg2, while REFRESH_STATUS carries only the status and reuses the last
 * stored progress. Both paths store the values and forward them to the button's updateStatus.
 * Instances come from the createNewDialog factories, and neither outside taps nor the back key
 * close the dialog.
 */
package com.torvenix.chongya.sandbox.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.channel.AppLogger
import app.channel.ToastHelper
import com.torvenix.chongya.sandbox.R

class Base64DownDialog private constructor(
    private val mContext: Context,
    /**是否是本机游戏下载*/
    private val isLocalGame: Boolean) : Dialog(mContext) {

    private val contentView: View
    private var tv_title: TextView? = null
    private var iv_dialog_close: ImageView? = null
    var base64Down: Base64ProgressButton? = null
        private set
    var status = 0
        private set
    /**
     * The last progress received, kept so that a status-only update can redraw the button with it.
     */
    private var progress = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window != null) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        contentView = View.inflate(mContext, R.layout.down_base64_dialog, null)
        setContentView(contentView)
        initView()
    }

    private fun initView() {
        tv_title = findViewById(R.id.tv_title)
        iv_dialog_close = findViewById(R.id.iv_dialog_close)
        base64Down = findViewById(R.id.base64_down)

        // Default close action dismisses the dialog and tells the user the download goes on in the
        // background; setCloseListener replaces this listener.
        iv_dialog_close?.setOnClickListener {
            dismiss()
            ToastHelper.show(context,"已为您在后台继续下载中")
        }

        setCanceledOnTouchOutside(false)
    }

    private fun setDownContent(status: Int, progress: Int) {
        this.status = status
        this.progress = progress
        base64Down?.updateStatus(status, progress)
    }

    /**
     * Handler() binds to the looper of the thread that builds the dialog, so messages posted from
     * other threads are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                REFRESH_STATUS_PROGRESS -> {
                    AppLogger.w("lxy", "msg.arg1->" + msg.arg1 + "::" + msg.arg2)
                    setDownContent(msg.arg1, msg.arg2)
                }
                REFRESH_STATUS -> {
                    AppLogger.w("lxy", "msg.arg1111->" + msg.arg1)
                    setDownContent(msg.arg1)
                }
            }
        }
    }

    /**
     * Replaces the default close action, so a listener passed here must dismiss the dialog itself
     * if that is wanted; null leaves the icon with no click action.
     */
    fun setCloseListener(closeListener: View.OnClickListener?) {
        iv_dialog_close?.setOnClickListener(closeListener)
    }

    /**
     * The listener goes on the progress button view; null is ignored so any existing listener
     * stays, and the dialog is returned for chaining.
     */
    fun setOnClickListener(listener: View.OnClickListener?): Base64DownDialog {
        if (listener != null)
            base64Down?.setOnClickListener(listener)
        return this
    }

    /**
     * A null title leaves the current text unchanged.
     */
    fun setTitleText(title: String?): Base64DownDialog {
        if (title == null) {
            return this
        }
        tv_title?.text = title
        return this
    }

    override fun show() {
        contentView.requestLayout()
        super.show()
    }

    fun setTitleText(title: Int): Base64DownDialog {
        tv_title?.setText(title)
        return this
    }

    // Updates only the status and keeps the last known progress
    private fun setDownContent(status: Int) {
        this.status = status
        base64Down?.updateStatus(status, progress)
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    override fun onBackPressed() {

    }

    companion object {

        const val REFRESH_STATUS_PROGRESS = 1
        const val REFRESH_STATUS = 2


        /**
         * Same as the two-argument factory with isLocalGame set to false.
         */
        fun createNewDialog(context: Context): Base64DownDialog {
            return Base64DownDialog(context, false)
        }


        fun createNewDialog(context: Context, isLocalGame: Boolean): Base64DownDialog {
            return Base64DownDialog(context, isLocalGame)
        }
    }
}
