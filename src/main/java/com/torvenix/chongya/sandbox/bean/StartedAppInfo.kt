package com.torvenix.chongya.sandbox.bean

/** EventBus event: a game was started in the sandbox. */
class StartedAppInfo(var packageName: String? = null)
