/*
 * Sets up data binding for subclass activities and fixes their startup order. onCreate calls
 * initViewModel first; if getLayoutId is non-null, it then sets the status bar, sets the content
 * view through DataBindingUtil and copies every BindingConfig parameter into the binding. After
 * that it calls initView, loadData and observe, in that order. The class also keeps one shared
 * progress dialog, reports page start and end on resume and pause, and tells AutoSize to scale by
 * width in portrait against a 360 dp design.
 */
package com.torvenix.chongya.basecommons.base.activity

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torvenix.chongya.basecommons.bean.GameRestartEvent

import app.feature.binding.BindingConfig
import app.channel.EventReporter
import app.dialog.confirm.DialogHelper
import app.core.shared.ui.utils.StatusBarUtils

import me.jessyan.autosize.internal.CustomAdapt

import org.greenrobot.eventbus.EventBus

/**
 * 项目ViewModel封装
 * ViewModel + databinding
 */
abstract class BmBaseActivity<T : ViewDataBinding?> : AppCompatActivity(), CustomAdapt {

    /**
     * Created on first use by getActivityViewModel, so the view models it returns are scoped to
     * this activity.
     */
    var activityProvider: ViewModelProvider? = null
    var binding: T? = null

    /**
     * 返回当前 className -- 主要用于埋点统计
     */
    abstract fun getClassName(): String?

    private var dataBindingConfig: BindingConfig? = null

    open fun getDataBindingConfig(): BindingConfig? {
        return null
    }

    /**
     * 取得xml layout id
     */
    abstract fun getLayoutId(): Int?

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 初始化 ViewModel
     */
    open fun initViewModel() {}

    /**
     * 观察者
     */
    open fun observe() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViewModel runs before the layout is bound, so view models can already exist when
        // binding variables are set and initView runs.
        initViewModel()
        // When getLayoutId returns null, no content view is set and binding stays null, but
        // initView, loadData and observe still run.
        getLayoutId()?.let {
            setStatusColor()
            binding = DataBindingUtil.setContentView(this, it)
            // Setting the lifecycle owner lets LiveData bound in the layout update the views.
            binding?.lifecycleOwner = this
            dataBindingConfig = getDataBindingConfig()
            dataBindingConfig?.let { bindingConfig ->
                val size = bindingConfig.bindingParams.size()
                //将BindingConfig内的variable通过循环的方式，设置到ViewDataBinding内
                for (i in 0 until size) {
                    // keyAt(i) gives the binding variable id and valueAt(i) gives its value,
                    // walking bindingParams by index.
                    binding?.setVariable(
                        bindingConfig.bindingParams.keyAt(i),
                        bindingConfig.bindingParams.valueAt(i)
                    )
                }
            }
        }
        initView()
        loadData()
        observe()
    }

    open fun showProgressDialog(tips: String?) {
        // The existing dialog is reused, so tips only take effect when the dialog is first
        // created, until dismissProgressDialog clears it.
        if (mProgressDialog == null) {
            mProgressDialog = DialogHelper.createProgressDialog(this, tips).create()
        }
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.setCanceledOnTouchOutside(false)
        // Showing is skipped while the activity is finishing.
        if (!isFinishing) {
            mProgressDialog?.show()
        }
    }

    open fun showProgressDialog(tips: String?, cancelable: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = DialogHelper.createProgressDialog(this, tips).create()
        }
        // A single flag controls both back-key cancelling and cancelling by touching outside the
        // dialog.
        mProgressDialog?.setCancelable(cancelable)
        mProgressDialog?.setCanceledOnTouchOutside(cancelable)
        if (!isFinishing) {
            mProgressDialog?.show()
        }
    }

    open fun dismissProgressDialog() {
        // The reference is cleared after dismissing, so the next show builds a new dialog with the
        // new tips.
        mProgressDialog?.run {
            dismiss()
            mProgressDialog = null
        }
    }

    /**
     * 为ViewModel添加Activity ViewModelStoreOwner
     */
    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T? {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(this)
        }
        return activityProvider?.get(modelClass)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is only dismissed and cleared here when it is showing.
        if (mProgressDialog != null && mProgressDialog?.isShowing == true) {
            mProgressDialog?.dismiss()
            mProgressDialog = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause posts a new GameRestartEvent on the default EventBus.
        EventBus.getDefault().post(GameRestartEvent())
        // Paired with onPageStart in onResume, and both use getClassName as the page name.
        EventReporter.onPageEnd(this, getClassName())
    }

    override fun onResume() {
        super.onResume()
        EventReporter.onPageStart(this, getClassName())
    }

    open fun setStatusColor() {
        StatusBarUtils.setColor(this, Color.WHITE, 0)
        StatusBarUtils.setImmersiveStatusBar(this, true);
    }

    override fun isBaseOnWidth(): Boolean {
        // Portrait scales by screen width; any other orientation scales by height.
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    /**
     * Shared by both showProgressDialog overloads, and cleared by dismissProgressDialog and
     * onDestroy.
     */
    private var mProgressDialog: Dialog? = null
}
