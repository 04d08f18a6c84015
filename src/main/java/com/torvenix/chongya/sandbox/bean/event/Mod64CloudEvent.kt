package com.torvenix.chongya.sandbox.bean.event

/** Result of a cloud-archive audit switch for the row at stauts; objecName "success" on success. */
class Mod64CloudEvent {
    var stauts: Int = 0
    var objecName: String? = null
}
