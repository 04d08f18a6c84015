package com.torvenix.chongya.basecommons.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.channel.ToastHelper
import com.torvenix.chongya.basecommons.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: runs work in viewModelScope (main thread) and reports failures.
 */
open class BaseViewModel : ViewModel() {

    /** Runs [block] on the main thread; a failure goes to [handlerError]. */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handlerError(e)
            }
        }
    }

    /** Shows the server's message of an ApiException, else a network error. */
    fun handlerError(e: Throwable) {
        handlerErrorNoMsg(e)
        if (e is ApiException) ToastHelper.show(e.errorMsg) else ToastHelper.show("网络异常，请稍后重试")
    }

    /** Logs the failure without telling the user. */
    fun handlerErrorNoMsg(e: Throwable) {
        Log.w("BaseViewModel", e.toString())
    }
}
