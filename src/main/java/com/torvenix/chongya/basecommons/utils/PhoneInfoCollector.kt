/*
 * Stores the phone from non-null user info through SystemUserCache.putTel, then posts
 * MESSAGE_REFRESH_PHONE_STATE on the default EventBus.
 */
package com.torvenix.chongya.basecommons.utils

import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.bean.BmNewUserInfo
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class PhoneInfoCollector : FlowCollector<BmNewUserInfo?> {
    override suspend fun emit(value: BmNewUserInfo?) {
        if (value!=null){
            SystemUserCache.putTel(value.phone)
            EventBus.getDefault().post(CommonDataRefreshUtil.MESSAGE_REFRESH_PHONE_STATE)
        }
    }
}
