package com.torvenix.chongya.basecommons.bean

import com.google.gson.annotations.SerializedName

/** The play-mode switch: "on" shows the page at jumpUrl. */
class PlayOfOnlineBean {
    @SerializedName("switch")
    var switchX: String? = null
    var jumpUrl: String? = null
}
