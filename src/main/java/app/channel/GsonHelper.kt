package app.channel

import com.google.gson.Gson

/** One shared Gson. */
object GsonHelper {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
