/*
 * Immutable holder for a single file path string.
 */
package com.torvenix.chongya.sandbox.bean.event

class CloudFileDownSuccessEvent(val filePath : String)
