/*
 * Runs HTTP calls on new background threads and reports through Callback2. postJson sends a JSON
 * body by POST and calls the listener on the worker thread, while req does a GET and delivers its
 * outcome on the main thread. upload builds a statistics record from AdSdk's shared config and ad
 * id and posts it with postJson. In req, a timeout runnable and the result runnable both run on
 * the main looper, and each clears the listener after calling it, so the listener hears only from
 * whichever runs first.
 */
package ads.sdk.util

import ad.sdk.dialog.AdSdk
import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class HttpUtil {
    var handler = Handler(Looper.getMainLooper())

    interface Callback2 {
        /**
         * SUCCESS
         *
         * @param result 返回结果
         */
        fun onResult(result: String)

        /**
         * 失败
         */
        fun onFailed()
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        @JvmField
        var markerValue = "vcjhgutfkhu"
        /**
         * The request itself runs in PostJsonTask; this catch only covers failing to create or
         * start the thread, and then onFailed runs on the caller's thread.
         */
        fun postJson(urlStr: String?, json: String?, onLis: Callback2) {
            try {
                Thread(PostJsonTask(urlStr, json, onLis)).start()
            } catch (e: Throwable) {
                e.printStackTrace()
                onLis.onFailed()
            }
        }

        fun req(url: String, onLis: Callback2?) {
            Thread(ReqTask(onLis, url)).start()
        }

        /**
         * Posts only when sConfig exists and its istongji equals 1, ignoring the reply. For type 2
         * and status 1 the body is {"fumiId":"<adId>","type":"2","status":"1"}, with both numbers
         * sent as JSON strings.
         */
        fun upload(type: Int, status: Int) {
            try {
                val config =AdSdk.sConfig
                if (config == null ||config.istongji!=1)return
                postJson(
                    "${AdSdk.baseUrl}system/data/statistics/add",
                    "{\"fumiId\":\"${AdSdk.adId}\",\"type\":\"${type}\",\"status\":\"${status}\"}",
                    object : Callback2 {
                        override fun onResult(result: String) {
                        }

                        override fun onFailed() {
                        }
                    }
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Runs on its own thread, and onResult or onFailed is invoked on that worker thread, so
         * listeners that touch UI must switch threads themselves.
         */
        class PostJsonTask(var urlStr: String?, var json: String?, var onLis: Callback2) :
            Runnable {
            override fun run() {
                try {
                    val sb = StringBuilder()
                    val url = URL(urlStr)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.doInput = true
                    connection.useCaches = false
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                    connection.connect()
                    val bw = BufferedWriter(
                        OutputStreamWriter(
                            connection.outputStream, "UTF-8"
                        )
                    )
                    bw.write(json)
                    bw.close()
                    // Any status other than 200, including other 2xx codes, becomes onFailed
                    // without reading the body.
                    val responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val br = BufferedReader(InputStreamReader(connection.inputStream))
                        var line: String?
                        try {
                            while (br.readLine().also { line = it } != null) {
                                sb.append(line)
                            }
                        } finally {
                            // The reader and connection are released before onResult runs, even
                            // when reading throws; such a throw reaches the outer catch and
                            // becomes onFailed.
                            br.close()
                            connection.disconnect()
                        }
                        onLis.onResult(sb.toString())
                    } else {
                        connection.disconnect()
                        onLis.onFailed()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    onLis.onFailed()
                }
            }
        }

        class ReqTask(private var onLis: Callback2?, var url: String) :
            Runnable {
            override fun run() {
                //超时
                mainHandler.postDelayed({
                    if (onLis != null) {
                        AdLog.e("pro.dxys.ad.util.AdSdkHttpUtil.Companion.req:初始化请求超时")
                        onLis?.onFailed()
                        onLis = null
                    }
                }, 5000)
                try {
                    val url = URL(url)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 5000
                    connection.connect()
                    val code = connection.responseCode
                    if (code == HttpURLConnection.HTTP_OK) {
                        val inputStream = connection.inputStream
                        val br = BufferedReader(InputStreamReader(inputStream))
                        var line: String?
                        val body = StringBuilder()
                        try {
                            while (br.readLine().also { line = it } != null) {
                                body.append(line)
                            }
                        } finally {
                            br.close()
                            connection.disconnect()
                        }
                        val result = body.toString()
                        // The result is handed to the main thread; if the timer already fired,
                        // onLis is null and the response is discarded.
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                onLis?.onResult(result)
                                onLis = null
                            }
                        })
                    } else {
                        connection.disconnect()
                        // A non-200 reply is reported as failure, but only if the timer has not
                        // already done so.
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                onLis?.onFailed()
                                onLis = null
                            }
                        })
                    }
                } catch (t: Throwable) {
                    // Errors from URL parsing, connecting or reading are reported on the main
                    // thread the same way.
                    AdLog.e("pro.dxys.ad.util.AdSdkHttpUtil.Companion.req:初始化请求错误")
                    t.printStackTrace()
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            onLis?.onFailed()
                            onLis = null
                        }
                    })
                }
            }
        }
    }
}
