package app.download.helper

import app.config.DownloadConfig
import app.download.http.HttpDownloader
import java.io.File
import java.util.Locale

/**
 * The download folder and the file helpers of the download screens.
 */
object FileUtils2 {
    /** Where game APKs are saved; ends with "/". */
    @JvmField
    val SAVED_PATH = DownloadConfig.DownloadPaths.DOWNLOAD_PATH + "/"

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.isFile && file.delete()
    }

    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** Bytes as megabytes with two decimals, e.g. 1572864 -> "1.50M". */
    @JvmStatic
    fun byteToM(bytes: Long): String = String.format(Locale.US, "%.2fM", bytes / 1048576.0)

    @JvmStatic
    fun getDefaultFilePath(): String = HttpDownloader.getDefaultFilePath()
}
