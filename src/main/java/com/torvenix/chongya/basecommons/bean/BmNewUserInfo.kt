/*
 * Carries one phone number, null until set.
 */
package com.torvenix.chongya.basecommons.bean

class BmNewUserInfo {
    var phone: String? = null
}
