/*
 * Shows a confirm dialog whose layout variant is chosen by an integer type at construction.
 * initView hides the input field, checkbox and buttons that the type does not use, and setListener
 * wires the left, cancel and confirm buttons. Chainable setters then fill in the title, content,
 * button labels and input text, and they ignore null arguments. Each button reports LEFT_VIEW,
 * MIDDLE_VIEW or RIGHT_VIEW to the listener and then dismisses the dialog. Callers read the
 * entered text and the checkbox state through getTextInput and isChecked.
 */
package app.dialog.confirm

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torvenix.chongya.basecommons.R

import app.channel.DisplayUtils

import kotlin.jvm.JvmStatic

class ConfirmDialog private constructor(context: Context, type: Int, private val canceledOnTouchOutside: Boolean) : Dialog(
    context) {

    /**
     * Starts at 1, but the init block overwrites it with the constructor argument before initView
     * reads it, because property initializers declared above init run first.
     */
    var type: Int = 1

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvContentTwo: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvLeft: TextView? = null
    private var rlClick: RelativeLayout? = null
    private var etInput: EditText? = null
    private var cbNoMore: CheckBox? = null
    var listener: ViewClickListener? = null

    private val contentView: View

    /**
     * Order matters here: the layout must be set before initView looks up views, and the views
     * must exist before setListener attaches handlers to them.
     */
    init {
        this.type = type
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        contentView = View.inflate(context, R.layout.dialog_buy_template, null)
        setContentView(contentView)
        initView()
        setListener()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvContentTwo = findViewById(R.id.tv_content_two)
        etInput = findViewById(R.id.et_input)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvLeft = findViewById(R.id.tv_left)
        cbNoMore = findViewById(R.id.cb_nomore)
        rlClick = findViewById(R.id.rl_click)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // The type values double as layout variants, and 2 and 3 reuse the click ids. For example,
        // type 3 leaves only the confirm button, type 5 shows text with no buttons, and 1 or any
        // unknown value falls to else, which shows cancel and confirm.
        when (type) {
            MIDDLE_VIEW -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                setRLMarginTop(14)
            }
            RIGHT_VIEW -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                tvCancel?.visibility = View.GONE
                setRLMarginTop(14)
            }
            // checkbox with cancel and confirm
            4 -> {
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
            }
            // content only, without any button
            5 -> {
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvCancel?.visibility = View.GONE
                tvConfirm?.visibility = View.GONE
            }
            // input field with cancel and confirm
            6 -> {
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
            }
            else -> {
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                setRLMarginTop(14)
            }
        }
    }

    private fun setListener() {
        // Each button notifies the listener, if one is set, with its view id and then dismisses
        // the dialog, so dismissal happens even without a listener.
        tvLeft?.setOnClickListener {
            if (listener != null && null != listener) {
                listener!!.onViewClick(this, LEFT_VIEW)
            }
            dismiss()
        }
        tvCancel?.setOnClickListener {
            if (listener != null && null != listener) {
                listener!!.onViewClick(this, MIDDLE_VIEW)
            }
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            if (listener != null && null != listener) {
                listener!!.onViewClick(this, RIGHT_VIEW)
            }
            dismiss()
        }
    }

    private fun setRLMarginTop(dp: Int) {
        // Requires rlClick to exist with LinearLayout parameters, or the cast throws. The left,
        // right and bottom margins are reset to 0 rather than kept.
        val layoutparams = rlClick?.layoutParams as LinearLayout.LayoutParams
        layoutparams.setMargins(0, DisplayUtils.dip2px(dp.toFloat()), 0, 0)
        rlClick?.layoutParams = layoutparams
    }

    /**
     * A null argument leaves the current label untouched, as with the other nullable setters
     * below.
     */
    fun setCancel(cancel: String?): ConfirmDialog {
        if (cancel == null) return this
        tvCancel?.text = cancel
        return this
    }

    fun setCancel(resid: Int): ConfirmDialog {
        tvCancel?.setText(resid)
        return this
    }

    fun setCancel(cancel: SpannableStringBuilder?): ConfirmDialog {
        if (cancel == null) return this
        tvCancel?.text = cancel
        return this
    }

    fun setConfirm(confirm: String?): ConfirmDialog {
        if (confirm == null) return this
        tvConfirm?.text = confirm
        return this
    }

    fun setConfirm(resid: Int): ConfirmDialog {
        tvConfirm?.setText(resid)
        return this
    }

    fun setConfirm(confirm: SpannableStringBuilder?): ConfirmDialog {
        if (confirm == null) return this
        tvConfirm?.text = confirm
        return this
    }

    fun setContent(content: CharSequence?): ConfirmDialog {
        if (content == null) return this
        tvContent?.text = content
        return this
    }

    fun setContentTwo(content: CharSequence?): ConfirmDialog {
        if (content == null) return this
        tvContentTwo?.text = content
        return this
    }

    /**
     * Overloads are chosen by static type, so only an argument typed as SpannableStringBuilder
     * reaches this version. It turns on LinkMovementMethod so clickable spans react to taps, and
     * it sets a transparent highlight colour.
     */
    fun setContent(content: SpannableStringBuilder?): ConfirmDialog {
        if (content == null) return this
        tvContent?.text = content
        tvContent?.setHighlightColor(Color.TRANSPARENT)
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setContent(resid: Int): ConfirmDialog {
        tvContent?.setText(resid)
        return this
    }

    fun setInputText(inputText: String?): ConfirmDialog {
        if (inputText == null) return this
        etInput?.setText(inputText)
        // Places the cursor after the last character.
        etInput?.setSelection(inputText.length)
        return this
    }

    fun setOnClickListener(listener: ViewClickListener?): ConfirmDialog {
        this.listener = listener
        return this
    }

    fun setTitleText(titleText: String?): ConfirmDialog {
        if (titleText == null) return this
        tvTitle?.text = titleText
        return this
    }

    fun setTitleText(resid: Int): ConfirmDialog {
        tvTitle?.setText(resid)
        return this
    }

    /**
     * Strips leading and trailing characters with code 0x20 or below and returns what lies
     * between. For "  ab ", st moves from 0 to 2 and the flag flips on 'a'. Then end steps from 4
     * to 3 and stops at 'b', giving subSequence(2, 4) = "ab".
     */
    fun getTextInput(): String {
        val s = etInput?.text.toString()
        var st = 0
        var end = s.length - 1
        var hasRealChar = false
        // For an empty or all-blank string, st ends one past end, and the result is an empty
        // string.
        while (st <= end) {
            val c = if (hasRealChar) s[end] else s[st]
            if (c.code <= 0x20) {
                if (hasRealChar) end-- else st++
            } else {
                if (hasRealChar) break
                hasRealChar = true
            }
        }
        return s.subSequence(st, end + 1).toString()
    }

    /**
     * False when the checkbox is unchecked or absent from the layout.
     */
    val isChecked: Boolean
        get() = cbNoMore?.isChecked == true

    interface ViewClickListener {
        fun onViewClick(confirmDialog: ConfirmDialog?, viewType: Int)
    }

    companion object {
        const val LEFT_VIEW = 1
        const val MIDDLE_VIEW = 2
        const val RIGHT_VIEW = 3

        fun createNewDialog(context: Context, type: Int, canceledOnTouchOutside: Boolean): ConfirmDialog {
            return ConfirmDialog(context, type, canceledOnTouchOutside)
        }

        @JvmStatic
        fun createNewDialog(context: Context, type: Int): ConfirmDialog {
            return ConfirmDialog(context, type, true)
        }
    }
}
