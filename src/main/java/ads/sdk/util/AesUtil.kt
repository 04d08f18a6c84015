package ads.sdk.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The ad config protocol's encoding: AES/ECB/PKCS5Padding with a 16-byte key, Base64 text. The
 * config server encrypts its reply with CONFIG_KEY.
 */
object AesUtil {
    const val CONFIG_KEY = "AdSdkConfigKey16"

    private fun cipher(mode: Int, key: String): Cipher =
        Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")) }

    fun encrypt(text: String, key: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun decrypt(text: String): String =
        String(cipher(Cipher.DECRYPT_MODE, CONFIG_KEY).doFinal(Base64.decode(text, Base64.DEFAULT)), Charsets.UTF_8)
}
