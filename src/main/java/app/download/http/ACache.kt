/*
 * Keeps byte payloads in one file per key under a folder, each file starting with an 8-byte expiry
 * time. The put methods go through write, and the get methods go through read, which deletes an
 * expired file and reports it absent. The companion shares one instance per absolute folder path.
 */
package app.download.http

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A small disk cache: one file per key in a folder. A value may carry a lifetime in seconds, after
 * which it reads as absent.
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String) = write(key, value.toByteArray(), -1)

    fun put(key: String, value: String, saveTime: Int) = write(key, value.toByteArray(), saveTime)

    /**
     * A null object removes the key instead of storing anything.
     */
    fun put(key: String, value: Serializable?) {
        if (value == null) {
            remove(key)
            return
        }
        val out = ByteArrayOutputStream()
        ObjectOutputStream(out).use { it.writeObject(value) }
        write(key, out.toByteArray(), -1)
    }

    fun getAsString(key: String): String? = read(key)?.let { String(it) }

    fun getAsObject(key: String): Any? = try {
        read(key)?.let { ObjectInputStream(ByteArrayInputStream(it)).use { s -> s.readObject() } }
    } catch (e: Exception) {
        null
    }

    fun remove(key: String): Boolean = file(key).delete()

    private fun file(key: String) = File(dir, key.hashCode().toString())

    /** The first 8 bytes hold the expiry time in ms (0 = never). */
    private fun write(key: String, data: ByteArray, saveTime: Int) {
        dir.mkdirs()
        // saveTime is in seconds: 60 gives an expiry of now + 60000 ms, and zero or a negative
        // value stores 0, which means the entry never expires.
        val expiry = if (saveTime > 0) System.currentTimeMillis() + saveTime * 1000L else 0L
        file(key).writeBytes(java.nio.ByteBuffer.allocate(8).putLong(expiry).array() + data)
    }

    private fun read(key: String): ByteArray? {
        val f = file(key)
        if (!f.exists()) return null
        val bytes = f.readBytes()
        // A file shorter than the 8-byte header reads as absent.
        if (bytes.size < 8) return null
        val expiry = java.nio.ByteBuffer.wrap(bytes, 0, 8).long
        // If the stored instant has passed, the file is deleted here, so later reads also miss.
        if (expiry != 0L && System.currentTimeMillis() > expiry) {
            f.delete()
            return null
        }
        return bytes.copyOfRange(8, bytes.size)
    }

    companion object {
        private val caches = HashMap<String, ACache>()

        fun get(context: Context): ACache = get(File(context.cacheDir, "ACache"))

        /**
         * Synchronized so that concurrent callers for one folder get the same instance from the
         * map.
         */
        @Synchronized
        operator fun get(dir: File): ACache = caches.getOrPut(dir.absolutePath) { ACache(dir) }
    }
}
