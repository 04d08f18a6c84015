package com.torvenix.chongya.basecommons.view.actionbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenix.chongya.basecommons.view.CustomLottieView

/**
 * The screens' title bar: a back button, a middle title and, on the right, the mod-more, download
 * (with its running-downloads badge and a red dot while any download is active) and menu buttons.
 * The right-hand buttons show once a listener or an icon is set for them; a list screen's bar
 * may show a check box there instead (setCheckBoxText).
 */
class BamenActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private fun button(view: View) = view.apply {
        visibility = View.GONE
        setPadding(dp(10), dp(10), dp(10), dp(10))
    }

    val backBtn: ImageView = button(ImageView(context)) as ImageView
    val middleTitle = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 17f
        setTextColor(Color.BLACK)
        setSingleLine()
    }
    val modMoreView: TextView = button(TextView(context).apply { text = "\u22EF"; textSize = 18f }) as TextView
    val rightBtn: CustomLottieView = button(CustomLottieView(context)) as CustomLottieView
    val menuBtn: TextView = button(TextView(context).apply { text = "\u2261"; textSize = 18f }) as TextView
    val checkBox: CheckBox = button(CheckBox(context)) as CheckBox
    val ivDownloadRed = View(context).apply {
        setBackgroundColor(Color.RED)
        visibility = View.GONE
    }

    var menuListener: (() -> Unit)? = null
        set(value) {
            field = value
            menuBtn.visibility = if (value == null) View.GONE else View.VISIBLE
        }
    var downloadListener: (() -> Unit)? = null
        set(value) {
            field = value
            rightBtn.visibility = if (value == null) View.GONE else View.VISIBLE
        }
    var modMoreListener: (() -> Unit)? = null
        set(value) {
            field = value
            modMoreView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /** Shows the red dot on the download button while a download is active. */
    var hasDownload: Boolean = false
        set(value) {
            field = value
            ivDownloadRed.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Marks the menu button (settings) red while an app update is available. */
    fun setIvUpdateRed(show: Boolean) {
        menuBtn.setTextColor(if (show) Color.RED else middleTitle.currentTextColor)
    }

    init {
        minimumHeight = dp(48)
        addView(middleTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(backBtn, LayoutParams(dp(44), dp(44), Gravity.START or Gravity.CENTER_VERTICAL))
        val right = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        right.addView(checkBox)
        right.addView(modMoreView, LinearLayout.LayoutParams(dp(44), dp(44)))
        val download = FrameLayout(context)
        download.addView(rightBtn, LayoutParams(dp(44), dp(44)))
        download.addView(ivDownloadRed, LayoutParams(dp(6), dp(6), Gravity.TOP or Gravity.END))
        right.addView(download)
        right.addView(menuBtn, LinearLayout.LayoutParams(dp(44), dp(44)))
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        menuBtn.id = com.torvenix.chongya.basecommons.R.id.actionbar_menu
        rightBtn.id = com.torvenix.chongya.basecommons.R.id.actionbar_download
        modMoreView.id = com.torvenix.chongya.basecommons.R.id.actionbar_more
        menuBtn.setOnClickListener { menuListener?.invoke() }
        rightBtn.setOnClickListener { downloadListener?.invoke() }
        modMoreView.setOnClickListener { modMoreListener?.invoke() }
    }

    /** The title from a string resource, in a colour such as "#000000". */
    fun setMiddleTitle(titleRes: Int, color: String) {
        setMiddleTitle(context.getString(titleRes), Color.parseColor(color))
    }

    fun setMiddleTitle(title: String?, color: String) {
        setMiddleTitle(title, Color.parseColor(color))
    }

    /** The title in a colour given as a colour resource (R.color.x) or as a colour value. */
    fun setMiddleTitle(title: String?, color: Int) {
        middleTitle.text = title
        middleTitle.setTextColor(resolveColor(color))
    }

    /** An app colour resource id (package 0x7f) to its colour; any other value, or one naming no resource, is a colour. */
    private fun resolveColor(color: Int) =
        if (color ushr 24 == 0x7f) {
            try {
                ContextCompat.getColor(context, color)
            } catch (e: Resources.NotFoundException) {
                color
            }
        } else color

    fun setActionBarBackgroundColor(color: String) {
        setBackgroundColor(Color.parseColor(color))
    }

    fun setBackBtnResource(resId: Int) {
        backBtn.setImageResource(resId)
        backBtn.visibility = View.VISIBLE
    }

    /** Shows the check box with this text, in a colour resource (R.color.x) or colour value. */
    fun setCheckBoxText(text: String?, color: Int) {
        checkBox.text = text
        checkBox.setTextColor(resolveColor(color))
        checkBox.visibility = View.VISIBLE
    }

    fun setRightBtnResource(resId: Int, visible: Boolean) {
        rightBtn.setImageResource(resId)
        rightBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
