/*
 * Shows toasts through the application context. Each toast's internal handler is wrapped so that
 * exceptions thrown while handling its messages are swallowed. The show and single-toast paths
 * reuse one shared toast and only change its text, so a new message replaces the one on screen.
 * getToast builds a new toast per call, showCenter replaces the shared toast, and the
 * network-error path keeps its own toast with a custom view.
 */
package app.channel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.base.BaseApplication
import kotlin.jvm.JvmStatic

object ToastHelper {

    @JvmField
    val mContext: Application = BaseApplication.getBaseApplication()
    @JvmField
    var toast: Toast? = null
    @JvmField
    var netWorkErrToast: Toast? = null

    private fun fix(toast: Toast?): Toast? {
        hookToast(toast)
        return toast
    }

    /**
     * Reads Toast's private mTN field and that object's mHandler by reflection, then swaps in a
     * SafeToastHandler wrapping it. The type check keeps a reused toast from being wrapped twice.
     * A missing field, a null toast or a non-Handler value throws inside the try, so the exception
     * is printed and the toast shows unwrapped.
     */
    private fun hookToast(toast: Toast?) {
        try {
            val mTN = Toast::class.java.getDeclaredField("mTN")
            mTN.setAccessible(true)
            val mTNO = mTN.get(toast)
            val mHandler = mTNO.javaClass.getDeclaredField("mHandler")
            mHandler.setAccessible(true)
            val handler = mHandler.get(mTNO) as Handler
            if (handler !is SafeToastHandler) mHandler.set(mTNO, SafeToastHandler(handler))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 包装原有Handler，忽略处理消息时抛出的异常
     */
    class SafeToastHandler(@JvmField val handler: Handler) :
        Handler() {

        /**
         * Calls the wrapped handler's handleMessage directly. Exceptions are dropped, but Errors
         * still propagate.
         */
        override fun handleMessage(msg: Message) {
            try {
                handler.handleMessage(msg)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 显示Toast
     */
    @JvmStatic
    fun show(context: Context?, text: String?) {
        // context is only null-checked; the toast itself is always built on mContext.
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT)
            } else {
                toast?.setText(text)
            }
            fix(toast)
            toast?.show()
        }
    }

    /**
     * 显示Toast
     */
    fun show(context: Context, @StringRes resId: Int) {
        // No null guard here. The passed context is used only to resolve the text once the shared
        // toast already exists.
        if (toast == null) {
            toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(context.getString(resId))
        }
        fix(toast)
        toast?.show()
    }

    @SuppressLint("ShowToast")
    fun show(@StringRes resId: Int) {
        show(mContext, resId)
    }

    @JvmStatic
    fun show(content: String?) {
        show(mContext, content)
    }

    /**
     * 处理单个Toast，也就是说这个Toast有后续的顶替则采用这个方法
     */
    fun getSingleToast(context: Context?, text: String?, duration: Int): Toast? {
        // context is never used. duration applies only when the shared toast is first created, and
        // later calls keep that first duration.
        if (toast == null) {
            toast = Toast.makeText(mContext, text, duration)
        } else {
            toast?.setText(text)
        }
        fix(toast)
        return toast
    }

    /**
     * 处理单个Toast
     */
    @JvmStatic
    fun showSingleToast(context: Context?, text: String?) {
        getSingleToast(context, text, Toast.LENGTH_SHORT)?.show()
    }

    fun showSingleToast(resId: Int) {
        // Resolves to the Int overload below, which turns the resource into plain text first.
        getSingleToast(mContext, resId, Toast.LENGTH_SHORT)?.show()
    }

    @JvmStatic
    fun showSingleToast(text: String?) {
        getSingleToast(mContext, text, Toast.LENGTH_SHORT)?.show()
    }

    fun getSingleToast(context: Context, resId: Int, duration: Int): Toast? {
        // toString drops any styling spans the resource text carries.
        val content = context.resources.getText(resId).toString()
        return getSingleToast(context, content, duration)
    }

    /**
     * 普通的Toast
     */
    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        getToast(context, text, Toast.LENGTH_SHORT)?.show()
    }

    fun getToast(context: Context?, text: String?, duration: Int): Toast? {
        // A fresh toast on the caller's context each time, so these can stack rather than replace
        // one another.
        val toast = Toast.makeText(context, text, duration)
        return fix(toast)
    }

    fun getToast(context: Context, resId: Int, duration: Int): Toast? {
        val content = context.resources.getText(resId).toString()
        return getToast(context, content, duration)
    }

    fun showToast(context: Context, resId: Int) {
        getToast(context, resId, Toast.LENGTH_SHORT)?.show()
    }

    /**
     * 显示Toast(居中)
     */
    fun showCenter(ctx: Context?, content: String?) {
        // Always creates a new toast and stores it in the shared field. Later show and
        // single-toast calls reuse this centred toast with new text.
        toast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        fix(toast)
        toast?.show()
    }

    /**
     * 网络请求失败 请检查网络设置的 toast
     */
    fun showNetworkErrToastWithImage(ctx: Context?, content: String?) {
        // Created once on the application context, then reused for every network-error message.
        if (netWorkErrToast == null) {
            netWorkErrToast = Toast(mContext)
        }
        // A fresh view is inflated on every call and set on the one cached toast. Both use the
        // application context.
        val inflate = View.inflate(mContext, R.layout.view_toast, null)
        val tvContent = inflate.findViewById<TextView>(R.id.id_tv_toast_networkErr_content)
        tvContent.text = content
        netWorkErrToast?.setGravity(Gravity.CENTER, 0, 0)
        netWorkErrToast?.setView(inflate)
        fix(netWorkErrToast)
        netWorkErrToast?.show()
    }
}
