/*
 * Carries one paging outcome: type holds one of the companion codes 0 to 5, data the items, and
 * msg an optional message.
 */
package app.feature.binding

data class PagingResult<out T>(var type: Int, val data: List<T>? = null, var msg: String? = null) {

    companion object {

        const val REFRESH_SUCCESS = 0
        const val REFRESH_ERROR = 1
        const val LOAD_MORE_SUCCESS = 2
        const val LOAD_MORE_ERROR = 3
        const val LOAD_MORE_END = 4
        const val EMPTY_DATA = 5
    }
}
