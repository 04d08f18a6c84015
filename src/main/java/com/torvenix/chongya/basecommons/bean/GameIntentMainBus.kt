package com.torvenix.chongya.basecommons.bean

/** Posted on EventBus to switch the main screen: 0 the video home, 1 binding the phone. */
class GameIntentMainBus(val type: Int)
