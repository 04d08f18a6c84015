/*
 * Wraps XLog in static helpers that write either to the console logger or to daily log files under
 * external storage. The companion's initializers run in declaration order. First the file printer
 * is built, then `XLog.init` sets a global configuration with every level enabled and the default
 * tag. Only after that are the `console` and `fileLogger` builders derived. Each helper applies a
 * tag, either the caller's or `tag`, and logs at the level named by the method.
 */
package app.channel

import android.os.Environment
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import java.text.SimpleDateFormat
import java.util.Locale

class AppLogger {
    companion object {

        val tag = "BmLog"

        /**
         * This format is only used inside the flattener below, so each file line begins with this
         * timestamp rather than XLog's default one.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)
        private val filePrinter =
            FilePrinter.Builder(Environment.getExternalStorageDirectory().absolutePath +"/bmsq/log")
                .fileNameGenerator(object : DateFileNameGenerator() {
                    override fun generateFileName(logLevel: Int, timestamp: Long): String {
                        // Keeps the date-based name from `DateFileNameGenerator` and adds ".log",
                        // so messages from the same day go to the same file.
                        return super.generateFileName(logLevel, timestamp) + ".log"
                    }
                })
                .backupStrategy(NeverBackupStrategy())
                .cleanStrategy(FileLastModifiedCleanStrategy(5 * 24 * 60 * 60 * 1000L))
                .flattener { timestamp, logLevel, tag, message ->
                    "${dateFormat.format(timestamp)} / ${LogLevel.getLevelName(logLevel)} / $tag / $message"
                }.build()

        /**
         * This must stay above `console` and `fileLogger`: the companion's initializers run in
         * source order, so this block runs before those builders are created from XLog.
         */
        init {
            val configuration =
                LogConfiguration.Builder()
                    .logLevel(Int.MIN_VALUE)//输出全部级别的日志
                    .tag(tag)
                    .build()
            XLog.init(
                configuration,
                AndroidPrinter(true)
            )
        }

        /**
         * The builder is created once and shared, and each helper sets its own tag on it before
         * logging.
         */
        private val console = XLog.logLevel(Int.MAX_VALUE)

        /**
         * Only `filePrinter` is used here, so these calls reach the log files and not the Android
         * printer set in `XLog.init`.
         */
        private val fileLogger = XLog.printers(filePrinter)

        @JvmStatic
        fun v(msg: String?) {
            // For a null `msg`, Kotlin's nullable `toString()` logs the text "null" instead of
            // throwing; the other helpers do the same.
            console.tag(tag).v(msg.toString())
        }

        @JvmStatic
        fun v(tag:String?,msg: String?) {
            console.tag(tag).v(msg.toString())
        }

        @JvmStatic
        fun json(msg: String?) {
            console.tag(tag).json(msg.toString())
        }

        @JvmStatic
        fun json(tag:String,msg: String?) {
            console.tag(tag).json(msg.toString())
        }

        @JvmStatic
        fun d(msg: String?) {
            console.tag(tag).d(msg.toString())
        }

        @JvmStatic
        fun d(tag:String?,msg: String?) {
            // Unlike the other helpers, this passes `msg` straight through without `toString()`,
            // so a null reaches XLog as null.
            console.tag(tag).d(msg)
        }

        @JvmStatic
        fun i(tag:String?,msg: String?) {
            console.tag(tag).i(msg.toString())
        }

        @JvmStatic
        fun i(msg: String?) {
            console.tag(tag).i(msg.toString())
        }

        @JvmStatic
        fun w(msg: String?) {
            console.tag(tag).w(msg.toString())
        }

        @JvmStatic
        fun w(tag:String?,msg: String?) {
            console.tag(tag).w(msg.toString())
        }

        @JvmStatic
        fun e(msg: String?) {
            console.tag(tag).e(msg.toString())
        }

        @JvmStatic
        fun e(tag:String?, msg: String?) {
            console.tag(tag).e(msg.toString())
        }

        /**
         * Logs at error level with the throwable attached; `msg` defaults to an empty string when
         * only an exception is given.
         */
        @JvmStatic
        fun file(tag:String?, exception: Throwable,msg:String="") {
            fileLogger.tag(tag).e(msg,exception)
        }

        @JvmStatic
        fun json2File(tag:String?, obj: Any?) {
            // The object is turned into JSON text with GsonHelper before it is formatted.
            fileLogger.tag(tag).json(GsonHelper.toJson(obj))
        }

        @JvmStatic
        fun file(tag:String, msg: String?) {
            // Goes to the file at debug level.
            fileLogger.tag(tag).d(msg)
        }
    }
}
