/*
 * Holds event data in memory. The instance methods write event ids and values into a per-instance
 * `map`, with `put` returning `this` so calls can be chained. The companion provides static hooks
 * that accept nullable arguments.
 */
package app.channel

import android.content.Context

/**
 * 页面与事件统计入口,目前只收集参数,不做上报
 */
class EventReporter {
    val context: Context

    val map: MutableMap<String, Any> = HashMap()

    companion object {
        @JvmStatic
        fun onEvent(context: Context?, event: String?, label: String?) {
            // Only runs when all three arguments are non-null; otherwise the call has no effect.
            if (context != null && event != null && label != null) {
                val map = HashMap<String, String>()
                map[event] = label
            }
        }

        fun onPageStart(context: Context?, pageName: String?) {

        }

        fun onPageEnd(context: Context?, pageName: String?) {

        }
    }

    constructor(context: Context) {
        this.context = context
    }

    fun onEvent(eventId: String, label: String) {
        // A repeated `eventId` replaces the earlier label, because the map keeps one value per
        // key.
        map[eventId] = label
    }

    fun put(key: String, obj: Any): EventReporter {
        map[key] = obj
        return this
    }

    fun onEvent() {
    }
}
