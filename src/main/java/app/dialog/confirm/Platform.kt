/*
 * Borderless dialog that shows an app's icon and name, with a close button and an open button.
 * Instances come only from the two factory methods. Init removes the title and window background,
 * inflates the layout, looks up the views, then wires the clicks. Chained setters fill in the
 * icon, name and callbacks before show(). Each button runs its callback with the dialog, then
 * dismisses it.
 */
package app.dialog.confirm

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.channel.AvatarImageLoader
import com.torvenix.chongya.basecommons.R

/**
 * A theme of 0 makes Dialog use the default dialog theme of the context.
 */
class Platform private constructor(context: Context, private val canceledOnTouchOutside: Boolean, theme: Int = 0) :
    Dialog(context, theme) {

    private val contentView: View
    private var ivIcon: ImageView? = null
    private var tvAppName: TextView? = null
    private var ivClose: ImageView? = null
    private var tvOpen: TextView? = null

    var closeListener: ((Platform) -> Unit)? = null
    var jumpListener: ((Platform) -> Unit)? = null

    companion object {
        @JvmStatic
        fun createNewDialog(context: Context): Platform {
            // The one-argument form always lets a touch outside the dialog cancel it.
            return Platform(context, true)
        }

        @JvmStatic
        fun createNewDialog(
            context: Context,
            theme: Int,
            canceledOnTouchOutside: Boolean,
        ): Platform {
            return Platform(context, canceledOnTouchOutside, theme)
        }
    }

    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window != null) {
            if (window != null) {
                // A fully transparent background, so only the inflated layout is drawn.
                window!!.setBackgroundDrawable(ColorDrawable(0))
            }
        }
        contentView = View.inflate(
            context,
            R.layout.dialog_game_loaded,
            null
        )
        // The content must be set before initView, because findViewById searches it; setListener
        // then needs the views that initView found.
        setContentView(this.contentView)
        initView()
        setListener()
    }

    private fun initView() {
        // A missing id leaves a field null, and the setters then do nothing.
        this.tvAppName = findViewById<TextView>(R.id.item_app_name)
        this.ivIcon = findViewById<ImageView>(R.id.item_app_icon)
        this.ivClose = findViewById<ImageView>(R.id.iv_close)
        this.tvOpen = findViewById<TextView>(R.id.tv_open)
        setCanceledOnTouchOutside(this.canceledOnTouchOutside)
    }

    private fun setListener() {
        ivClose?.setOnClickListener {
            closeListener?.invoke(this@Platform)
            // Dismissal comes after the callback, so the callback still sees the dialog showing.
            this.dismiss()
        }

        tvOpen?.setOnClickListener {
            jumpListener?.invoke(this@Platform)
            this.dismiss()
        }
    }

    fun setAppIcon(url: String?): Platform {
        ivIcon?.let {
            AvatarImageLoader.displayImage(context, url, it)
        }
        return this
    }

    fun setAppName(name: String?): Platform {
        tvAppName?.setText(name)
        return this
    }

    fun setOnCloseClickListener(listener: ((Platform) -> Unit)?): Platform {
        closeListener = listener
        return this
    }

    fun setOnJumpClickListener(listener: ((Platform) -> Unit)?): Platform {
        jumpListener = listener
        return this
    }

    override fun show() {
        contentView.requestLayout()
        super.show()
    }
}
