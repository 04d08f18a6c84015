package com.torvenix.chongya.basecommons.bean

/** Posted on EventBus when an activity pauses. */
class GameRestartEvent
