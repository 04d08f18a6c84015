/*
 * Exposes a process-wide Application through a companion object and calls destroy on a shared
 * instance when the application terminates.
 */
package com.torvenix.chongya.basecommons.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDexApplication

open class BaseApplication : MultiDexApplication() {
    companion object {
        /**
         * Reading it before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var baseApplication: Application

        var BM_ENV = 1

        /**
         * Java callers see this getter as baseApp().
         */
        @JvmName("baseApp")
        fun getBaseApplication(): Application = baseApplication

        fun getBaseApplicationContext(): Context {
            return baseApplication
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        e.b.a.a.d.a.getInstance().destroy()
    }
}
