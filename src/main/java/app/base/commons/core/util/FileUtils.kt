package app.base.commons.core.util

import java.io.File

/**
 * File helpers of the app's common module.
 */
object FileUtils {
    /** Writes the text to the file at path, making its folder; false when it can't. */
    @JvmStatic
    fun writeString(content: String, path: String): Boolean = try {
        File(path).also { it.parentFile?.mkdirs() }.writeText(content)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Copies the file or folder at src to dest (a folder's contents into dest); false when it can't. */
    @JvmStatic
    fun copy(src: String, dest: String): Boolean = try {
        File(src).copyRecursively(File(dest), true)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
