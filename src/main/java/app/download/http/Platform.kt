/*
 * Delivers work on the main thread: a task already on the main thread runs at once, and any other
 * is posted to a main-looper Handler.
 */
package app.download.http

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Where download callbacks are delivered: the main thread.
 */
class Platform private constructor() {
    /**
     * handler is initialised after this lambda, which works because the lambda reads it only when
     * it runs.
     */
    private val executor = Executor { command ->
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
    }
    private val handler = Handler(Looper.getMainLooper())

    fun defaultCallbackExecutor(): Executor? = executor

    fun execute(runnable: Runnable) = executor.execute(runnable)

    companion object {
        private val PLATFORM = Platform()

        @JvmStatic
        fun get(): Platform = PLATFORM
    }
}
