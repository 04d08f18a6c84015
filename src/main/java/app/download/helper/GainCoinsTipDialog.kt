package app.download.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The tip shown before a finished download is installed: a "don't remind me" box and a button
 * that goes on to the install (DownloadHelper wires both).
 */
class GainCoinsTipDialog(context: Context) : Dialog(context) {
    private val checkBox = CheckBox(context).apply { text = "不再提醒" }
    private val rightButton = Button(context).apply { text = "知道了" }

    init {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                text = "安装完成并启动游戏即可获得奖励"
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            })
            addView(checkBox)
            addView(rightButton)
        }
        setContentView(content)
    }

    fun getCheckBox(): CheckBox = checkBox

    fun getRightButton(): Button = rightButton
}
