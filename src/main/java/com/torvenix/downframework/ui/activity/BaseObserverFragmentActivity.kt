/*
 * Adds the activity to DownloadManager's observers before the base onCreate and removes it before
 * the base onDestroy, pairing the registration with the activity's life. Its progress and error
 * callbacks do nothing unless a subclass overrides them.
 */
package com.torvenix.downframework.ui.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.download.manager.DownloadManager
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import download.callback.ProgressCallback

/** A BmBaseActivity that follows the downloads: updateProgress / handleExcption for each change. */
abstract class BaseObserverFragmentActivity<T : ViewDataBinding?> : BmBaseActivity<T>(), ProgressCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        DownloadManager.getInstance().addObserver(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        DownloadManager.getInstance().removeObserver(this)
        super.onDestroy()
    }

    override fun updateProgress(param: Any?): Int = 0

    override fun handleExcption(param: Any?) {}
}
