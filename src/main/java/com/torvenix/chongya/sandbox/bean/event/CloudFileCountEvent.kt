/*
 * Pairs a count with a mutable type, whose two tag values are the companion constants 0 and 1.
 */
package com.torvenix.chongya.sandbox.bean.event

class CloudFileCountEvent (var type : Int, val count : Int) {
    companion object{
        const val TAG_PUBLISHED = 0
        const val TAG_UNDER_CHECK = 1
    }
}
