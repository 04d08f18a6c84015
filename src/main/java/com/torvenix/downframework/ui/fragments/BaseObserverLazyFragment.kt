package com.torvenix.downframework.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.download.manager.DownloadManager
import download.callback.ProgressCallback

/**
 * A fragment with a data-binding layout that follows the downloads (updateProgress / handleExcption
 * for each change) and runs lazyInit once, the first time it shows.
 */
abstract class BaseObserverLazyFragment<T : ViewDataBinding?> : Fragment(), ProgressCallback {
    var baseBinding: T? = null
    var baseActivity: Activity? = null
    var baseContext: Context? = null
    private var isLoaded = false

    abstract fun getLayoutId(): Int?

    open fun initViewModel() {}

    /** Runs once the view exists. */
    open fun observe() {}

    /** Runs once, when the fragment first shows. */
    open fun lazyInit() {}

    fun <VM : ViewModel> getFragmentViewModel(modelClass: Class<VM>): VM = ViewModelProvider(this).get(modelClass)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseContext = context
        baseActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DownloadManager.getInstance().addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewModel()
        val layoutId = getLayoutId() ?: return null
        baseBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return baseBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseBinding?.lifecycleOwner = viewLifecycleOwner
        observe()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isLoaded && isResumed) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onDestroy() {
        DownloadManager.getInstance().removeObserver(this)
        super.onDestroy()
    }

    /** Shows the shared loading dialog with [message] over the host activity. */
    fun showProgressDialog(message: String?) {
        baseActivity?.let { shared.common.base.module.utils.ProgressDialogHelper.exitDialog(it, message) }
    }

    fun dismissProgressDialog() {
        shared.common.base.module.utils.ProgressDialogHelper.onDismiss()
    }

    override fun updateProgress(param: Any?): Int = 0

    override fun handleExcption(param: Any?) {}
}
