package com.torvenix.chongya.basecommons.bean

/** The switches asked for by key, each under its key's name. */
class CommonSwitchContent {
    var bmbs_app_filings: CommonSingleConfig? = null
    var chongya_ad_show_config: CommonSingleConfig? = null
    var chongya_speed_column_switch: CommonSingleConfig? = null
    var chongya_video_speed: CommonSingleConfig? = null
    var chongya_32_download_switch: CommonSingleConfig? = null
}
