package com.torvenix.chongya.basecommons.bean

/** One server switch: its value is URL-encoded text (often JSON). */
class CommonSingleConfig {
    var value: String? = null
}
