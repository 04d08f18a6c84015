package com.torvenix.downframework.data.entity

/** EventBus event: the 32-bit helper app was installed. */
class InstallCYEvent
