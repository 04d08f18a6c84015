/*
 * Keeps the on/off state of account transaction verification in step across the server, local
 * preferences and the UI. atVerifyEnableStatus starts from the stored preference.
 * getAtVerifyEnableStatus refreshes it from the server, and enableAtVerify sends a change. Request
 * errors are swallowed by an empty catch, so a failed request leaves both the preference and the
 * LiveData unchanged.
 */
package com.torvenix.chongya.basecommons.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.RequestParams
import app.channel.SpUtils
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.repo.AtCommonRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AtEnableVerifyViewModel : BaseViewModel() {

    private val repo = AtCommonRepo.INSTANCE

    private val context: Application = BaseApplication.getBaseApplication()

    /**
     * Read synchronously from preferences, so observers see the last known state before any
     * request finishes.
     */
    val atVerifyEnableStatus = MutableLiveData(SpUtils.getBoolean("account_transaction_verify_enable_status"))

    fun enableAtVerify(isEnable: Boolean) {
        viewModelScope.launch {
            val publicParams = RequestParams.getPublicParams(context)
            // The server takes an int flag: true is sent as 1, false as 0.
            publicParams.put("recycleSwitch", if (isEnable) 1 else 0)
            repo.enableAccountTransactionVerify(publicParams).catch { }.collect {
                if (it != null) {
                    SpUtils.putBoolean("account_transaction_verify_enable_status", isEnable)
                }
                // The LiveData gets the requested value even for a null response, but the
                // preference is written only for a non-null one.
                atVerifyEnableStatus.postValue(isEnable)
            }
        }
    }

    fun getAtVerifyEnableStatus() {
        viewModelScope.launch {
            val publicParams = RequestParams.getPublicParams(context)
            repo.getAccountTransactionVerifyEnableStatus(publicParams).catch { }.collect {
                if (it != null) {
                    // Only recycleSwitch 1 means enabled; any other value, such as 0, is stored
                    // and posted as false.
                    SpUtils.putBoolean("account_transaction_verify_enable_status", it.recycleSwitch == 1)
                    atVerifyEnableStatus.postValue(it.recycleSwitch == 1)
                }
            }
        }
    }

}
