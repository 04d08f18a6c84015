package app.channel

import com.google.gson.Gson

/** One shared Gson. */
object GsonHelper {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmName("gsonInstance")
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
