package app.channel

import java.security.MessageDigest

/** Request signature: MD5 (hex) of the parameters sorted by key, as "k=v" joined with "&". */
object SignUtil {
    @JvmStatic
    fun getSrcSign(params: Map<String, String?>): String {
        val src = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        return MessageDigest.getInstance("MD5").digest(src.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
