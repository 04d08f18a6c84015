/*
 * Sends an ad report through MainRepo and only logs the outcome; no result is exposed to
 * observers. The request runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
 */
package com.torvenix.chongya.vm

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.channel.AppLogger
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.network.ApiException
import com.torvenix.chongya.repo.MainRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class GameLoadingProgressVM : BaseViewModel() {

    private val repo by lazy { MainRepo() }

    fun advReport(map: Map<String, String>) {
        viewModelScope.launch {
            repo.advReport(map).catch { it ->
                it.printStackTrace()
                // The server's message is logged only for an ApiException with non-empty errorMsg;
                // any other failure gets the generic line.
                if (it is ApiException && !TextUtils.isEmpty(it.errorMsg)) {
                    AppLogger.i("上报失败~${it.errorMsg}")
                } else {
                    AppLogger.i("上报失败~")
                }
            }.collect {
                // Runs once per value the flow emits.
                AppLogger.i("上报成功~")
            }
        }
    }

}
