/*
 * A DialogFragment that shows the same download layout as Base64DownDialog but leaves closing and
 * confirming to its caller. Taps on the close icon and the progress button are forwarded to
 * closeListener and confirmListener, which are read at tap time, so they can be set after the
 * views exist and may stay null. onStart makes the window transparent, 576dp wide and centered.
 */
package com.torvenix.chongya.sandbox.widget

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.torvenix.chongya.sandbox.R

/**
 * @describe：安装弹框
 */
class Download32DialogFragment : DialogFragment() {

    private var ivClose: ImageView? = null
    private var btnProgress: Base64ProgressButton? = null
    var closeListener: View.OnClickListener? = null
    var confirmListener: View.OnClickListener? = null

    private fun initView(view: View) {
        ivClose = view.findViewById(R.id.iv_dialog_close)
        btnProgress = view.findViewById(R.id.base64_down)

        ivClose?.setOnClickListener {
            closeListener?.onClick(it)
        }
        btnProgress?.setOnClickListener {
            confirmListener?.onClick(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.down_base64_dialog, container, false)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Converts 576dp to pixels with the system display metrics; at density 2.0 this gives 1152
        // px.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 576f, Resources.getSystem().displayMetrics)
        val window = dialog?.window
        window?.attributes?.width = width.toInt()
        window?.attributes?.gravity = Gravity.CENTER
        // Assigning the attributes back applies the changed width and gravity to the window.
        window?.let { it.attributes = it.attributes }
    }

    /**
     * Has no effect until onCreateView has found the button.
     */
    fun updateProgress(status: Int, progress: Int) {
        btnProgress?.updateStatus(status, progress)
    }

}
