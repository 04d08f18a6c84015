/*
 * Shows a modal dialog built from one template, with its child views shown or hidden according to
 * an integer type fixed at construction. The init block sets up the window, inflates the layout,
 * and then calls initView, which finds the views and applies the visibility preset for the type.
 * It then calls setListener, which wires the buttons; this order matters because the listeners
 * bind to the views initView found. Callers chain the setters, each of which returns the dialog,
 * and register one or both callbacks. Every button click passes a code from the companion
 * constants to every registered callback.
 */
package com.torvenix.chongya.basecommons.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import app.channel.DisplayUtils
import app.download.http.ParseUtils
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from the createNewDialog factories, which
 * pass type and canceledOnTouchOutside straight through.
 */
class BmCommonDialog private constructor(context: Context?, var type: Int, private val canceledOnTouchOutside: Boolean) : Dialog(context) {

    /**
     * When true, the confirm and third buttons stop dismissing the dialog. The cancel button
     * always dismisses, and the jump text never does.
     */
    private var isConfirmDissom: Boolean = false
    private val contentView: View

    fun setConfirmDissom(confirmDissom: Boolean) {
        isConfirmDissom = confirmDissom
    }

    companion object {
        /**
         * These values serve both as type presets in initView and as the which code passed to
         * listeners. Types 6 to 11 have no named constant.
         */
        const val LEFT_VIEW = 1
        const val MIDDLE_VIEW = 2
        const val RIGHT_VIEW = 3
        const val THIRD_VIEW = 4
        const val JUMP_TEXT = 5


        @JvmStatic
        fun createNewDialog(context: Context, type: Int, canceledOnTouchOutside: Boolean): BmCommonDialog {
            return BmCommonDialog(context, type, canceledOnTouchOutside)
        }

        /**
         * This overload fixes canceledOnTouchOutside to true.
         */
        @JvmStatic
        fun createNewDialog(context: Context, type: Int): BmCommonDialog {
            return BmCommonDialog(context, type, true)
        }
    }


    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    var etInput: EditText? = null
        private set

    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvThird: TextView? = null
    private var cbNoMore: CheckBox? = null
    private var rlClick: RelativeLayout? = null
    private var tvJump: TextView? = null

    /**
     * The two listener fields are independent; on each click listener runs first, then listener2,
     * then any dismissal.
     */
    var listener: OnViewClickListener? = null
    var listener2: ((BmCommonDialog, Int) -> Unit)? = null

    /**
     * Converts dp through DisplayUtils.dip2px and sets only the top margin, so dp 8 gives a top
     * margin of dip2px(8f) pixels with zero on the other sides. The cast requires rl_click's
     * params to be LinearLayout.LayoutParams.
     */
    private fun setRLMarginTop(dp: Int) {
        val p = rlClick?.layoutParams as LinearLayout.LayoutParams
        p.setMargins(0, DisplayUtils.dip2px(dp.toFloat()), 0, 0)
        rlClick?.layoutParams = p
    }

    private fun initView() {
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvContent = findViewById<TextView>(R.id.tv_content)
        etInput = findViewById<EditText>(R.id.et_input)
        tvCancel = findViewById<TextView>(R.id.tv_cancel)
        tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        tvThird = findViewById<TextView>(R.id.tv_third)
        cbNoMore = findViewById<CheckBox>(R.id.cb_nomore)
        rlClick = findViewById<RelativeLayout>(R.id.rl_click)
        tvJump = findViewById<TextView>(R.id.tv_jump_click)
        // Hidden first so only JUMP_TEXT and type 10 show it.
        tvJump?.visibility = View.GONE
        // Outside-touch cancelling is the only way to close the dialog without a button, because
        // onBackPressed is overridden below.
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Each branch only changes the views it names, and all others keep their layout
        // visibility; types 1, 2 and any unlisted value take the else branch, which hides the
        // input and the checkbox.
        when (type) {
            RIGHT_VIEW -> { //只有右边能点击
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvConfirm?.visibility = View.VISIBLE
                tvCancel?.visibility = View.GONE
                tvJump?.visibility = View.GONE
            }
            THIRD_VIEW -> { //左右中都可以点击
                etInput?.visibility = View.GONE
            }
            JUMP_TEXT -> { //只有跳转能点击
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvCancel?.visibility = View.GONE
                tvConfirm?.visibility = View.GONE
                tvJump?.visibility = View.VISIBLE
            }


            6 -> { // 左右和输入框都可以点击
                tvThird?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
            }
            7 -> { // 只有checked和确定
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.VISIBLE
                tvCancel?.visibility = View.GONE
            }
            8 -> { // 只有checked
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.VISIBLE
            }
            9 ->  //checked、右边、第三个
            {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.VISIBLE
                tvThird?.visibility = View.VISIBLE
            }
            10 ->  //checked、右边、第四个
            {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.VISIBLE
                tvJump?.visibility = View.VISIBLE
            }
            // Type 11 shows the third button but hides the input and the checkbox.
            11 -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvThird?.visibility = View.VISIBLE
            }
            else -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
            }
        }
    }


    /**
     * Runs once from init; each handler is registered through clickNoRepeat on views that initView
     * found.
     */
    @SuppressLint("CheckResult")
    private fun setListener() {
        if (null != tvCancel) {
            tvCancel!!.clickNoRepeat {
                if (null != listener) {
                    // Cancel reports MIDDLE_VIEW, not LEFT_VIEW, so callers must switch on
                    // MIDDLE_VIEW for it.
                    listener!!.onViewClick(this, MIDDLE_VIEW)
                }

                if (null != listener2) {
                    listener2!!.invoke(this, MIDDLE_VIEW)
                }
                // Dismissal follows the callbacks, so a callback can still read getTextInput or
                // isChecked before the dialog closes.
                this@BmCommonDialog.dismiss()
            }
        }

        if (null != tvConfirm) {
            tvConfirm!!.clickNoRepeat {
                if (null != listener) {
                    listener!!.onViewClick(this, RIGHT_VIEW)
                }
                if (null != listener2) {
                    listener2!!.invoke(this, RIGHT_VIEW)
                }

                // With setConfirmDissom(true), the caller can validate, for example the input, and
                // call dismiss itself.
                if (!isConfirmDissom) {
                    this@BmCommonDialog.dismiss()
                }
            }
        }

        if (null != tvThird) {
            tvThird!!.clickNoRepeat {
                if (null != listener) {
                    listener!!.onViewClick(this, THIRD_VIEW)
                }
                if (null != listener2) {
                    listener2!!.invoke(this, THIRD_VIEW)
                }

                if (!isConfirmDissom) {
                    this@BmCommonDialog.dismiss()
                }
            }
        }

        // The jump handler has no dismiss, so the dialog stays open unless a callback closes it.
        if (null != tvJump) {
            tvJump!!.clickNoRepeat {
                if (null != listener) {
                    listener!!.onViewClick(this, JUMP_TEXT)
                }
                if (null != listener2) {
                    listener2!!.invoke(this, JUMP_TEXT)
                }

            }
        }


    }

    /**
     * As a fun interface it can be supplied as a lambda; this class always passes itself as
     * dialog.
     */
    fun interface OnViewClickListener {
        fun onViewClick(dialog: BmCommonDialog?, which: Int)
    }

    /**
     * A null title leaves the layout's existing text in place, whereas the Int overload always
     * applies the resource.
     */
    fun setTitleText(title: String?): BmCommonDialog {
        if (null == title) {
            return this
        }
        tvTitle?.text = title
        return this
    }

    fun setTitleText(title: Int): BmCommonDialog {
        tvTitle?.setText(title)
        return this
    }


    /**
     * Trims characters up to and including space from both ends. The index i walks forward to the
     * first character above ' ', then e walks back to the last. For example, "  ab \n" gives i = 2
     * and e = 3, returning "ab". An all-blank string ends with i past e and returns "". If etInput
     * is null, the Kotlin toString of null gives "null".
     */
    fun getTextInput(): String {
        val s = etInput?.text.toString()
        // strip leading and trailing characters up to and including space
        var letter = false
        var i = 0
        var e = s.length - 1
        while (i <= e) {
            val char = if (!letter) s[i] else s[e]
            val match = char <= ' '
            if (!letter) {
                if (!match) {
                    letter = true
                } else {
                    i++
                }
            } else {
                if (!match) break else e--
            }
        }
        return s.subSequence(i, e + 1).toString()
    }

    /**
     * Returns false when the layout has no checkbox.
     */
    fun isChecked(): Boolean {
        return if (null != cbNoMore) {
            cbNoMore!!.isChecked
        } else false
    }

    fun setGoneCancel(): BmCommonDialog {
        tvCancel?.visibility = View.GONE
        return this
    }

    /**
     * Passes the string form of content to ParseUtils.fromHtml; null leaves the content unchanged.
     */
    fun setContentHtml(content: CharSequence?): BmCommonDialog {
        if (content == null) {
            return this
        }
        tvContent?.text = ParseUtils.fromHtml(content.toString())
        return this
    }

    fun setContent(content: CharSequence?): BmCommonDialog {
        if (content == null) {
            return this
        }
        tvContent?.text = content
        return this
    }

    /**
     * A SpannableStringBuilder argument picks this more specific overload. LinkMovementMethod
     * makes ClickableSpans respond to taps, and the transparent highlight hides the tap
     * background.
     */
    fun setContent(sp: SpannableStringBuilder?): BmCommonDialog {
        if (sp == null) {
            return this
        }
        tvContent?.text = sp
        tvContent?.highlightColor = Color.TRANSPARENT
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setContent(content: Int): BmCommonDialog {
        tvContent?.setText(content)
        return this
    }

    fun setInputHintText(inputHintText: String?): BmCommonDialog {
        if (null == inputHintText) {
            return this
        }
        etInput?.hint = inputHintText
        return this
    }

    fun setInputText(inputText: String?): BmCommonDialog {
        if (null == inputText) {
            return this
        }
        etInput?.setText(inputText)
        // Moves the cursor to the end of the new text, for example position 5 for "hello".
        etInput?.setSelection(inputText.length)
        return this
    }

    fun setCancel(cancel: String?): BmCommonDialog {
        if (null == cancel) {
            return this
        }
        tvCancel?.text = cancel
        return this
    }

    fun setCancel(cancel: SpannableStringBuilder?): BmCommonDialog {
        if (null == cancel) {
            return this
        }
        tvCancel?.text = cancel
        return this
    }

    fun setCancel(cancel: Int): BmCommonDialog {
        tvCancel?.setText(cancel)
        return this
    }

    fun setConfirm(confirm: String?): BmCommonDialog {
        if (null == confirm) {
            return this
        }
        tvConfirm?.text = confirm
        return this
    }

    fun setConfirm(confirm: Int): BmCommonDialog {
        tvConfirm?.setText(confirm)
        return this
    }

    fun setConfirm(confirm: SpannableStringBuilder?): BmCommonDialog {
        if (null == confirm) {
            return this
        }
        tvConfirm?.text = confirm
        return this
    }

    fun setThird(third: String?): BmCommonDialog {

        if (null == third) {
            return this
        }
        tvThird?.text = third
        return this
    }

    /**
     * A null or empty string leaves the checkbox label unchanged.
     */
    fun setCheckStr(checkStr: String?): BmCommonDialog {
        if (TextUtils.isEmpty(checkStr)) {
            return this
        }
        cbNoMore?.text = checkStr
        return this
    }

    fun setCheckStr(checkStr: String?, checked: Boolean): BmCommonDialog {
        if (TextUtils.isEmpty(checkStr)) {
            return this
        }
        cbNoMore?.text = checkStr
        cbNoMore?.isChecked = checked
        // This also hides the jump text, so a type 10 dialog loses its link once this overload is
        // called.
        tvJump?.visibility = View.GONE
        return this
    }


    fun setClickTextJump(text: CharSequence?): BmCommonDialog {
        if (TextUtils.isEmpty(text)) {
            return this
        }
        // Only the checkbox label is cleared; the checkbox itself keeps whatever visibility its
        // type gave it.
        cbNoMore?.text = ""
        tvJump?.text = text
        return this
    }

    /**
     * Fills listener, while the lambda overload fills listener2, so both can be active at once.
     */
    fun setOnClickListener(listener: OnViewClickListener?): BmCommonDialog {
        this.listener = listener
        return this
    }
    fun setOnClickListener(listener: (BmCommonDialog, Int) -> Unit): BmCommonDialog {
        listener2 = listener
        return this
    }

    /**
     * Kotlin runs initializers in source order, so this block must stay below the view fields' =
     * null initializers, or they would wipe out what initView assigns. Android also requires
     * requestWindowFeature before setContentView.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = View.inflate(context, R.layout.dialog_common_template, null)
        setContentView(contentView)
        window?.setWindowAnimations(R.style.IOSAnimStyle)
        initView()
        setListener()
    }


    override fun show() {
        // Requests a fresh layout before showing, so text set through the setters is measured
        // again.
        contentView!!.requestLayout()
        super.show()
    }


    /**
     * Swallows the back key, so the dialog closes only through a button, a callback's dismiss, or
     * an outside touch when that is enabled.
     */
    override fun onBackPressed() {
        return
    }
}
