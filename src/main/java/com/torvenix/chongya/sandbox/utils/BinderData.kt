/*
 * Wraps a remote Binder registered under a name in a shared map; when the remote process dies, the
 * death recipient removes that name from the map and unlinks itself.
 */
package com.torvenix.chongya.sandbox.utils

import android.os.IBinder

class BinderData(name: String, map: MutableMap<String, BinderData>?, binder: IBinder) {
    private val name: String
    val binder: IBinder
    private val map: MutableMap<String, BinderData>?

    lateinit var deathrecipient: IBinder.DeathRecipient

    init {
        this.name = name
        this.binder = binder
        this.map = map
        deathrecipient = IBinder.DeathRecipient {
            this.map?.remove(this.name)
            this.binder.unlinkToDeath(deathrecipient, 0)
        }
    }
}
