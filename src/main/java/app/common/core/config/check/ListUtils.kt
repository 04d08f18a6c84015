package app.common.core.config.check

/** Emptiness of whatever a caller holds: null, or an empty collection, map, array or text. */
object ListUtils {
    @JvmStatic
    fun isEmpty(any: Any?): Boolean = when (any) {
        null -> true
        is Collection<*> -> any.isEmpty()
        is Map<*, *> -> any.isEmpty()
        is Array<*> -> any.isEmpty()
        is CharSequence -> any.isEmpty()
        else -> false
    }

    @JvmStatic
    fun isNotEmpty(any: Any?): Boolean = !isEmpty(any)
}
