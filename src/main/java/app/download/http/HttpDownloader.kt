/*
 * Downloads files over HTTP with OkHttp and streams each response body to a local file, reporting
 * progress, completion or failure through DownloadCallback. One shared instance, created lazily by
 * initClient or getInstance, owns a single OkHttpClient. Each download method builds a request
 * tagged with its URL, enqueues it and hands the response to one of the Callback classes, which
 * differ mostly in where the file is written. The resume path, downloadApk with
 * ResumeDownloadCallback, sends a Range header from the current size of cy.apk and appends on a
 * 206 reply. cancelTag stops calls by that URL tag, and download hands work to DownloadTask.
 */
package app.download.http

import android.os.Environment
import android.util.Log

import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.downframework.data.entity.AppInfo

import app.config.listener.DownloadListener
import app.config.task.DownloadTask
import app.config.task.TaskEntity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class HttpDownloader constructor(client: OkHttpClient?) {

    companion object {
        const val DEFAULT_MILLISECONDS = 10000L

        @JvmStatic
        fun getInstance(): HttpDownloader? {
            // Passes null, so on the first call the instance gets the client built in init; once
            // an instance exists it is returned unchanged.
            return initClient(null)
        }
        /**
         * 获取默认的文件存储路径
         *
         * @return path
         */
        fun getDefaultFilePath(): String {
            // Resolves to the okhttp/download/ folder under the app's internal files directory,
            // with a trailing slash, so callers can join a file name directly. If mkdirs fails,
            // the path is still returned.
            var path = BaseApplication.getBaseApplication().filesDir.absolutePath
            path += "/okhttp/download/"
            val file = File(path)
            if (!file.exists()) {
                if (file.mkdirs()) {
                    Log.d("DownloadTask", "create file dir success")
                }
            }
            return path
        }

        fun initClient(client: OkHttpClient?): HttpDownloader? {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from each creating one. The
            // client argument only counts on the call that creates the instance; later calls
            // ignore it.
            if (mInstance == null) {
                synchronized(HttpDownloader::class.java) {
                    if (mInstance == null) {
                        mInstance = HttpDownloader(client)
                    }
                }
            }
            return mInstance
        }

        /**
         * Volatile makes the reference written inside the lock visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        var mInstance: HttpDownloader? = null

        /** Percent of total done; 0 while the length is unknown (-1, a chunked reply). */
        @JvmStatic
        fun percent(sum: Long, total: Long): Int = if (total > 0) (sum * 100 / total).toInt() else 0

        /** An error status is a failure, not a file: reports it and returns false. */
        fun isFileResponse(response: Response, callback: DownloadCallback?): Boolean {
            // isSuccessful covers codes 200 to 299; otherwise the response is closed so its
            // connection is released, and the callback gets a message such as "HTTP 404".
            if (response.isSuccessful) return true
            response.close()
            callback?.onFail("HTTP " + response.code())
            return false
        }

    }


    private var mPlatform: Platform = Platform.get()
    private var okHttpClient: OkHttpClient? = client
    /**
     * Assigned only by downloadApk, so it holds the most recent resume call; the downApk variants
     * keep their calls local and return them instead.
     */
    private var call: Call? = null


    /**
     * Without a supplied client, builds one with 60-second connect, read and write timeouts, retry
     * on connection failure and HTTP/1.1 as the only protocol.
     */
    init {
        if (client == null) {
            this.okHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .build()
        } else {
            this.okHttpClient = client
        }


    }

    /**
     * The Callback classes here call DownloadCallback directly on OkHttp's dispatcher threads, not
     * through this executor.
     */
    fun getDelivery(): Executor? {
        return mPlatform.defaultCallbackExecutor()
    }

    /**
     * onProgress gets the bytes so far, the expected size (-1 when unknown) and a percent from
     * percent(); all methods run on an OkHttp worker thread, so UI work must be posted elsewhere.
     */
    interface DownloadCallback {
        //下载成功
        fun onComplete(file: File?)

        //下载失败
        fun onFail(meg: String?)

        //下载进度
        fun onProgress(fileSizeDownloaded: Long, fileSize: Long, progress: Int)
    }

    /**
     * Always uses cy.apk in the default folder; an existing file is deleted first, so each call
     * discards the previous download. Returns null if createNewFile throws.
     */
    fun createFile(): File? {
        val path: String? = getDefaultFilePath()

        val file = File(path, "cy.apk")
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    /**
     * Same delete-then-create steps, but in the root of external storage under the given name.
     */
    fun createFile(fileName: String?): File? {
        val path = Environment.getExternalStorageDirectory().path
        val file = File(path, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    /**
     * Same delete-then-create steps as createFile, but under the given name in the default
     * internal folder.
     */
    fun createFileNew(fileName: String?): File? {
        val path = getDefaultFilePath()
        val file = File(path, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    /**
     * A null url builds no request, so the callback is never called; a malformed url makes
     * Request.Builder throw IllegalArgumentException, reported through onFail.
     */
    fun downApk(url: String?, callback: DownloadCallback?) {
        try {
            val request: Request? = if (url != null) Request.Builder().url(url).tag(url).build() else null
            // The call runs on the shared client, tagged with its url, so cancelTag(url) reaches it.
            val call = request?.let { okHttpClient?.newCall(it) }
            call?.enqueue(SimpleFileCallback(callback))
        } catch (e: IllegalArgumentException) {
            callback?.onFail(e.message)
        }
    }

    /**
     * @param fileName 文件名称
     */
    fun downApk(fileName: String, url: String?, callback: DownloadCallback): Call? {
        // A null url becomes "", which Request.Builder rejects, so the method returns null without
        // calling the callback; callers must check the returned Call before cancelling it.
        try {
            val request: Request? = Request.Builder().url(url?:"").tag(url).build()
            val call = request?.let { okHttpClient?.newCall(it) }
            call?.enqueue(NamedFileCallback(callback, fileName))
            return call
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    /**
     *   断点下载
     */
    fun downloadApk(url: String?, callback: DownloadCallback?) {
        try {
            val path = getDefaultFilePath()
            val file = File(path, "cy.apk")
            if (!file.exists()) {
                //如果文件的父文件夹不存在就创建父文件夹
                val fileParent = file.parentFile
                if (fileParent.exists() || fileParent.mkdirs()) {
                    file.createNewFile()
                }
            } else {
                //文件已存在，检查下文件的更新时间
                val expired = System.currentTimeMillis() - file.lastModified() > 24 * 3600 * 1000L
                if (expired) {
                    //如果时间积累已经超过一天，删除重新下载
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                }
            }
            //当前已下载的大小
            val completeSize = if (file.length() > 0) file.length() else 0L
            // Accept-Encoding identity keeps OkHttp from requesting gzip and decompressing it, so
            // byte offsets in the body line up with bytes in the file and the Range offset.
            val request =
                Request.Builder().url(url ?: "").tag(url)
                    .header("Connection", "close")
                    .header("Accept-Encoding", "identity")
                    //告知服务器本地文件大小 让其从这个位置开始发送
                    .header("RANGE", "bytes=$completeSize-")
                    .build()
            // The call is also kept in a field.
            call = okHttpClient?.newCall(request)
            // Only the folder is passed; ResumeDownloadCallback rebuilds File(path, "cy.apk"), so
            // both sides must keep the same name.
            call?.enqueue(ResumeDownloadCallback(callback, path, completeSize))
        } catch (e: IllegalArgumentException) {
            callback?.onFail(e.message)
        } catch (e: IOException) {
            // An IOException from createNewFile stops the method before any request is sent.
            callback?.onFail(e.message)
        }
    }

    /**
     * @param fileParent 文件保存路径
     * @param fileName 文件名称
     */
    fun downApk(fileParent: String, fileName: String, url: String?, callback: DownloadCallback): Call? {
        // The target is deleted and recreated empty before the request. If the parent folder
        // cannot be made, FileOutputStream in TargetFileCallback fails and onFail("") follows. An
        // IOException from createNewFile is not caught here and reaches the caller.
        try {
            val file = File(fileParent, fileName)
            if (file.exists()) {
                file.delete()
            }
            //如果文件的父文件夹不存在就创建父文件夹
            val fileFile = file.parentFile
            if (fileFile.exists() || fileFile.mkdirs()) {
                file.createNewFile()
            }
            val request: Request? = Request.Builder().url(url?:"").tag(url).build()
            val call = request?.let { okHttpClient?.newCall(it) }
            call?.enqueue(TargetFileCallback(callback,file))
            return call
        } catch (e: java.lang.IllegalArgumentException) {
            return null
        }
    }


    /**
     * Tags are compared with equals, so passing the same URL string used when building the request
     * matches. A cancelled queued call ends in onFailure; a running call whose body is being read
     * gets an IOException in the read loop, which the callbacks report through onFail.
     */
    fun cancelTag(tag: Any){
        okHttpClient?.apply {
            //取消请求
            //等待执行队列
            dispatcher().queuedCalls().forEach {
                if (tag == it.request().tag()) {
                    it.cancel()
                }
            }
            //正在执行队列
            dispatcher().runningCalls().forEach {
                if (tag == it.request().tag()) {
                    it.cancel()
                }
            }

        }
    }


    /**
     * @param fileName 文件名称
     */
    fun downApkNew(url: String?, fileName: String, callback: DownloadCallback): Call? {
        // Same flow as downApk(fileName, ...), but the file is written to the default internal
        // folder through createFileNew.
        try {
            val request: Request? = Request.Builder().url(url?:"").tag(url).build()
            val call = request?.let { okHttpClient?.newCall(it) }
            call?.enqueue(NamedFileNewCallback(callback, fileName))
            return call
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    inner class SimpleFileCallback(  //下载回调
        private val callback: DownloadCallback?
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback?.onFail(e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            // Error statuses stop here; the companion helper has already closed the response and
            // reported the failure.
            if (!isFileResponse(response, callback)) return
            if (response.body() == null) return
            val buf = ByteArray(2048)
            var len = 0
            var fos: FileOutputStream? = null
            var fileOutputStream: InputStream? = null
            try {
                fileOutputStream = response.body()?.byteStream()
                // contentLength is -1 when the server sends no length, and percent then reports 0
                // for every chunk.
                val total = response.body()?.contentLength()
                // If createFile returns null, the !! throws, and the catch below reports it
                // through onFail.
                val file = createFile()!!
                var sum: Long = 0
                fos = FileOutputStream(file)
                // Returning here still runs the finally block that closes both streams, but
                // neither onComplete nor onFail is called.
                if (fileOutputStream == null || total == null) return
                // Example: total 10,240 and a first read of 2048 bytes gives sum 2048 and progress
                // 20; reads continue until read returns -1 at end of body.
                while (fileOutputStream.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                    sum += len.toLong()
                    val progress = percent(sum, total)
                    callback?.onProgress(sum, total, progress)
                }
                fos.flush()
                callback?.onComplete(file)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onFail(e.message)
            } finally {
                try {
                    fileOutputStream?.close()
                    fos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * @param fileName 文件名称
     */
    inner class NamedFileCallback(private val callback: DownloadCallback, private val fileName: String?) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback.onFail(e.message)
        }

        /**
         * Same streaming loop as SimpleFileCallback, but the file comes from createFile(fileName)
         * in external storage and every failure is reported as an empty message.
         */
        override fun onResponse(call: Call, response: Response) {
            if (!isFileResponse(response, callback)) return
            if (response.body() == null) return
            val buf = ByteArray(2048)
            var len = 0
            var fos: FileOutputStream? = null
            var fileOutputStream: InputStream? = null
            try {
                fileOutputStream = response.body()?.byteStream()//将InputStream中数据写入到FileOutputStream中
                val total = response.body()?.contentLength() //获取请求体的总大小
                val file = createFile(fileName)!!
                var sum: Long = 0
                fos = FileOutputStream(file)
                if (fileOutputStream == null || total == null) return
                while (fileOutputStream.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                    sum += len.toLong()
                    val progress = percent(sum, total)
                    callback.onProgress(sum, total, progress)
                }
                fos.flush()
                callback.onComplete(file)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onFail("")
            } finally {
                try {
                    fileOutputStream?.close()
                    fos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A nested class needs no outer instance: it writes into the file downApk prepared, and
     * FileOutputStream truncates it before writing.
     */
    class TargetFileCallback(private val callback: DownloadCallback,private val targetFile: File) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback.onFail(e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            if (!isFileResponse(response, callback)) return
            if (response.body() == null) return
            val buf = ByteArray(2048)
            var len = 0
            var fos: FileOutputStream? = null
            var fileOutputStream: InputStream? = null

            try {
                fileOutputStream = response.body()?.byteStream()//将InputStream中数据写入到FileOutputStream中
                val total = response.body()?.contentLength() //获取请求体的总大小

                var sum: Long = 0
                fos = FileOutputStream(targetFile)
                if (fileOutputStream == null || total == null) return
                while (fileOutputStream.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                    sum += len.toLong()
                    val progress = percent(sum, total)
                    callback.onProgress(sum, total, progress)
                }
                fos.flush()
                callback.onComplete(targetFile)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onFail("")
            } finally {
                try {
                    fileOutputStream?.close()
                    fos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * @param fileName 文件名称
     */
    inner class NamedFileNewCallback(private val callback: DownloadCallback, private val fileName: String?) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.onFail(e.message)
        }

        /**
         * Same loop as NamedFileCallback, with the file created in the default internal folder by
         * createFileNew.
         */
        override fun onResponse(call: Call, response: Response) {
            if (!isFileResponse(response, callback)) return
            if (response.body() == null) return
            val buf = ByteArray(2048)
            var len = 0
            var fos: FileOutputStream? = null
            var fileOutputStream: InputStream? = null
            try {
                fileOutputStream = response.body()?.byteStream()//将InputStream中数据写入到FileOutputStream中
                val total = response.body()?.contentLength() //获取请求体的总大小
                val file = createFileNew(fileName)!!
                var sum: Long = 0
                fos = FileOutputStream(file)
                if (fileOutputStream == null || total == null) return
                while (fileOutputStream.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                    sum += len.toLong()
                    val progress = percent(sum, total)
                    callback.onProgress(sum, total, progress)
                }
                fos.flush()
                callback.onComplete(file)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onFail("")
            } finally {
                try {
                    fileOutputStream?.close()
                    fos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     *  断点下载 启用Range
     *  @param filePath  文件保存路径：如果存在 则续传下载
     *  @param completedSize 告知服务器当前你的下载文件的大小 让其返回给你回复的数据
     */
    class ResumeDownloadCallback(private val callback: DownloadCallback?, private val filePath: String, private val completedSize: Long) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback?.onFail(e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            // 2xx writes, 416 means complete, any other status is a failure.
            val file = File(filePath, "cy.apk")
            if (response.isSuccessful) {
                if (response.body() == null) return
                val buf = ByteArray(2048)
                var len = 0
                var fos: FileOutputStream? = null
                var fileOutputStream: InputStream? = null  //文件输入流

                try {

                    fileOutputStream = response.body()?.byteStream()//将InputStream中数据写入到FileOutputStream中
                    val total = response.body()?.contentLength() //获取请求体的总大小
                    // createNewFile recreates cy.apk if it went missing between the request and
                    // the reply.
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // A 206 reply continues the file; any other 2xx reply carries the whole body.
                    val offset = if (response.code() == 206) completedSize else 0L
                    // sum starts at offset, so reported sizes include bytes received in
                    // earlier runs.
                    var sum: Long = offset
                    // For a 206 reply, append mode puts new bytes after the existing ones instead of truncating.
                    fos = FileOutputStream(file, offset > 0)  //在file的结尾处开始添加数据
                    if (fileOutputStream == null || total == null) return
                    while (fileOutputStream.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        // Example: completedSize 4,000,000 and a 206 reply with Content-Length
                        // 6,000,000 gives fileSize 10,000,000; after the first 2048-byte read sum
                        // is 4,002,048 and progress 40. A 200 reply gives offset 0, so fileSize is
                        // just the length.
                        val fileSize = if (total < 0) -1L else offset + total
                        val progress = percent(sum, fileSize)//注意加上completedSize  完成的进度应该为已完成进度+剩余未完成进度
                        callback?.onProgress(sum, fileSize, progress) //progress显示进度
                    }
                    fos.flush()
                    callback?.onComplete(file)

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onFail(e.message)
                    // Bytes already written stay in cy.apk, so the next downloadApk call sends a
                    // Range starting at the new file length.
                    if (e is SocketException) {
                        try {
                            fos?.flush()
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                } finally {
                    try {
                        fileOutputStream?.close()
                        fos?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (response.code() == 416) {
                // 416 is returned when the Range start is at or past the end of the resource,
                // meaning cy.apk is already whole. An empty or missing file gets no callback at
                // all.
                response.close()
                //文件已经完成了  发送完成的回调即可~
                if (file.exists() && file.length() > 0)
                    callback?.onComplete(file)
            } else {
                response.close()
                // Statuses other than 2xx and 416 are closed and reported, for example "HTTP 500".
                callback?.onFail("HTTP " + response.code())
            }
        }


    }




    /**
     * 文件下载方法
     */
    fun download(appinfo: AppInfo, filePath: String?, fileName: String?, listener: DownloadListener<*>?): DownloadTask {
        // Reuses the TaskEntity on appinfo or creates one, copies URL, path, name, state and MD5
        // into it, and stores it back so later calls see the same entity. download() is started
        // before the task is returned.
        var taskEntity = appinfo.taskEntity
        if (taskEntity == null) {
            taskEntity = TaskEntity()
        }
        taskEntity.url = appinfo.downloadUrl
        taskEntity.filePath = filePath
        taskEntity.fileName = fileName
        taskEntity.taskStatus = appinfo.state
        taskEntity.fileMd5 = appinfo.fileMd5
        appinfo.taskEntity = taskEntity
        // The task runs on the shared okHttpClient, like the downApk variants.
        val downloadTask =
            DownloadTask(okHttpClient, taskEntity, listener)
        downloadTask.download()
        return downloadTask
    }

}
