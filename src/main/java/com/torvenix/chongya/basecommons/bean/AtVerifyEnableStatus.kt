package com.torvenix.chongya.basecommons.bean

/** Whether account-transaction verification is on (recycleSwitch 1) or off (0). */
class AtVerifyEnableStatus {
    var recycleSwitch: Int = 0
}
