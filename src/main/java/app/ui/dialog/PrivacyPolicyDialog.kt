/*
 * Shows a title-less dialog inflated from dialog_privacy_policy, with a title, a content text and
 * two buttons. The constructor inflates the layout, looks up the four text views and wires the
 * buttons, so the setters can be chained straight after construction or createNewDialog. Each
 * button reports its position code to the listener and then dismisses the dialog. The back key is
 * ignored, and an outside touch closes it only when canceledOnTouchOutside is true.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.TextView
import com.torvenix.chongya.R

/**
 * dialog
 */
class PrivacyPolicyDialog(private val mContext: Context, private val canceledOnTouchOutside: Boolean) : Dialog(mContext) {
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    /**
     * Inflated once in init and kept so show can ask it for a new layout pass.
     */
    private val contentView: View
    /**
     * May be null; a button press then only dismisses the dialog.
     */
    var listener: OnViewClickListener? = null

    /**
     * requestWindowFeature must come before setContentView, which must precede the findViewById
     * calls in initView; setListener needs the views those calls found.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.contentView = View.inflate(mContext, R.layout.dialog_privacy_policy, null)
        setContentView(contentView)
        initView()
        setListener()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun show() {
        contentView.requestLayout()
        super.show()
    }

    /**
     * Empty override: the back key neither cancels nor dismisses the dialog.
     */
    override fun onBackPressed() {}

    private fun setListener() {
        // Cancel reports MIDDLE_VIEW (1) and confirm RIGHT_VIEW (2); the listener runs before
        // dismiss, so it sees the dialog still showing.
        tvCancel?.setOnClickListener {
            listener?.OnViewClick(this, MIDDLE_VIEW)
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            listener?.OnViewClick(this, RIGHT_VIEW)
            dismiss()
        }
    }

    fun setOnClickListener(listener: OnViewClickListener?): PrivacyPolicyDialog {
        this.listener = listener
        return this
    }

    fun setTitleText(titleText: Int): PrivacyPolicyDialog {
        tvTitle?.setText(titleText)
        return this
    }

    /**
     * The String, CharSequence and SpannableStringBuilder overloads keep the current text on null,
     * while the Int overloads pass a resource id straight to setText.
     */
    fun setTitleText(titleText: String?): PrivacyPolicyDialog {
        if (titleText == null) return this
        tvTitle?.text = titleText
        return this
    }

    fun setContent(contentText: Int): PrivacyPolicyDialog {
        tvContent?.setText(contentText)
        return this
    }

    fun setContent(contentText: CharSequence?): PrivacyPolicyDialog {
        if (contentText == null) return this
        tvContent?.text = contentText
        return this
    }

    fun setCancel(leftText: Int): PrivacyPolicyDialog {
        tvCancel?.setText(leftText)
        return this
    }

    fun setCancel(leftText: String?): PrivacyPolicyDialog {
        if (leftText == null) return this
        tvCancel?.text = leftText
        return this
    }

    fun setConfirm(rightText: Int): PrivacyPolicyDialog {
        tvConfirm?.setText(rightText)
        return this
    }

    fun setConfirm(rightText: String?): PrivacyPolicyDialog {
        if (rightText == null) return this
        tvConfirm?.text = rightText
        return this
    }

    fun setContent(contentText: SpannableStringBuilder?): PrivacyPolicyDialog {
        if (contentText == null) return this
        tvContent?.text = contentText
        tvContent?.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod makes clickable spans respond to taps, and the transparent highlight
        // hides the background on a tapped link.
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setCancel(leftText: SpannableStringBuilder?): PrivacyPolicyDialog {
        if (leftText == null) return this
        tvCancel?.text = leftText
        return this
    }

    fun setConfirm(rightText: SpannableStringBuilder?): PrivacyPolicyDialog {
        if (rightText == null) return this
        tvConfirm?.text = rightText
        return this
    }

    interface OnViewClickListener {
        fun OnViewClick(view: PrivacyPolicyDialog?, position: Int)
    }

    companion object {
        const val MIDDLE_VIEW = 1
        const val RIGHT_VIEW = 2

        /**
         * 创建Dialog，可通过canceledOnTouchOutside控制是否点击外部消失
         *
         * @param canceledOnTouchOutside 是否可以通过点击空白区域弹窗消失，true可以，false不可以
         * @return PrivacyPolicyDialog
         */
        @JvmOverloads
        fun createNewDialog(
            context: Context,
            canceledOnTouchOutside: Boolean = true
        ): PrivacyPolicyDialog {
             // @JvmOverloads also gives Java callers a one-argument form that defaults
             // canceledOnTouchOutside to true.
             return PrivacyPolicyDialog(context, canceledOnTouchOutside)
        }
    }
}
