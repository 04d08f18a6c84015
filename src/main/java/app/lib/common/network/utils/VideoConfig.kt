package app.lib.common.network.utils

import app.lib.config.ConfigProperties

/** The base URL of the game-video server (setting VIDEO_DOMAIN). */
object VideoConfig {
    @JvmStatic
    fun getVideoUrl(): String = ConfigProperties.getProperty("VIDEO_DOMAIN")
}
