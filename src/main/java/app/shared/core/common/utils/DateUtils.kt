package app.shared.core.common.utils

import java.util.Calendar

object DateUtils {
    /** Whether two times (ms) fall on the same calendar day, in the device's time zone. */
    @JvmStatic
    fun isSameDate(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
