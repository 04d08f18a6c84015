package com.torvenix.chongya.sandbox.bean.event

/** EventBus event: the home screen should re-check the game display style. */
class CheckGameStyleEvent
