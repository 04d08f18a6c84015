package com.gf.p.bean

/** The play-time record of the last started game, kept in the ".bm_online" file as JSON. */
class GameOnlineBean {
    var userId: Long = 0
    var totalTime: Long = 0
    var identification: String? = null
    var packageName: String? = null
    var appName: String? = null
    var appId: String? = null
}
