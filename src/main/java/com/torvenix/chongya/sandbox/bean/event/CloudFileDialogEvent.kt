/*
 * Immutable holder that pairs an integer status with a message string.
 */
package com.torvenix.chongya.sandbox.bean.event

class CloudFileDialogEvent(val status : Int, val msg: String)
