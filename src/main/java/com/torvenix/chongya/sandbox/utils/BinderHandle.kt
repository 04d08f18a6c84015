/*
 * Keeps one Binder per game package and talks to that game process through raw Parcel
 * transactions. linkBinder must run first: it stores a BinderData in the shared map and links its
 * death recipient, so a dead process drops out of the map. Every other call looks up the name
 * first and, when it is missing, does nothing, returns false or -1, or throws. Callers reach the
 * single instance through getInstance, and every transaction recycles both parcels in a finally
 * block.
 */
package com.torvenix.chongya.sandbox.utils

import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils

import com.torvenix.chongya.basecommons.base.BaseApplication

import app.channel.AppLogger
import app.constants.AppConstants

import java.io.File

import org.json.JSONObject

class BinderHandle {
    /**
     * 按包名保存已连接的 Binder
     */
    private val map: MutableMap<String, BinderData> = LinkedHashMap()

    /**
     * Sends transaction 3 with an empty parcel and only logs the reply int; an empty or unlinked
     * package does nothing.
     */
    fun exitGame(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) return
        if (map.containsKey(packageName)) {
            val binderData = map[packageName]
            val binder = binderData?.binder
            if (binder != null) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    binder.transact(3, _data, _reply, 0)
                    val code = _reply.readInt()
                    AppLogger.i("exitGame  code:$code")
                } finally {
                    _data.recycle()
                    _reply.recycle()
                }
            }
        }
    }

    /**
     * 是否存在云存档
     *
     * @param path 云存档压缩包存放路径
     * @param packageName 游戏包名
     * @return true:存在云存档
     */
    @Throws(Exception::class)
    fun isGameCloudFileExit(path: String, packageName: String): Boolean {
        // Empty arguments return false, but an unlinked package throws, so callers must handle
        // both outcomes.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(packageName)) return false
        if (map.containsKey(packageName)) {
            val binderData = map[packageName]
            val binder = binderData?.binder
            if (binder != null) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeString(path)
                    binder!!.transact(1, _data, _reply, 0)
                    val code = _reply.readInt()
                    AppLogger.i("isGameCloudFileExit  code:$code")
                    // True only when the reply int equals FILE_EXIT (10000); any other code means
                    // no archive.
                    return code == FILE_EXIT
                } finally {
                    _data.recycle()
                    _reply.recycle()
                }
            }
        } else {
            throw Exception("IBinder not exit")
        }
        return false
    }


    fun linkBinder(name: String, binder: IBinder) {
        // Unlinking the old recipient before replacing the entry keeps a later death of the old
        // binder from removing the new entry, since both share the same name.
        if (map.containsKey(name)) {
            val binderData = map[name]
            binderData?.let{
                it.binder.unlinkToDeath(it.deathrecipient, 0)
            }
            map.remove(name)
        }

        // The BinderData gets the map itself so that its death recipient can remove this entry.
        map[name] = BinderData(name, map, binder)
        val binderData = map[name]
        binder.linkToDeath(binderData!!.deathrecipient, 0)
    }


    /**
     * Runs transaction 2 on a new thread: it deletes any existing 456.zip in the public Downloads
     * folder, sends that path plus three file paths, then reads a reply int, a string and a
     * possible exception. Throws at once when the name is not linked.
     */
    @Throws(Exception::class)
    fun test1(name: String) {
        if (map.containsKey(name)) {
            val binderData = map[name]
            val binder = binderData?.binder
            if (binder != null) {
                val _data = Parcel.obtain()
                // Both parcels are obtained on the calling thread but recycled by the worker
                // thread when it finishes.
                val _reply = Parcel.obtain()
                Thread {
                    try {
                        val path =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/456.zip"
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                        AppLogger.i("file exit?:" + file.exists())
                        _data.writeString(path)
                        val list = ArrayList<String>()
                        list.add("/data/data/com.example.contentprovider/files/log1.txt")
                        list.add("/data/data/com.example.contentprovider/files/log2.txt")
                        list.add("/data/data/com.example.contentprovider/files/log3.txt")
                        _data.writeStringArray(list.toTypedArray())
                        binder.transact(2, _data, _reply, 0)
                        val code = _reply.readInt()
                        val str: String? = _reply.readString()
                        _reply.readException()
                        AppLogger.i("code:$code,str:$str,file exit?:" + file.exists())
                    } finally {
                        _data.recycle()
                        _reply.recycle()
                    }
                }.start()
            } else {
                throw Exception("IBinder not exit")
            }
        } else {
            throw Exception("IBinder not exit")
        }
    }

    /**
     * 压缩，复制云存档
     * @return 游戏进程返回的结果码；参数为空或未连接时返回 -1，Binder 为空时返回 UPDATA_ERROR
     */
    fun updataArchives(path: String, packageName: String): Int {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(packageName)) return -1
        if (map.containsKey(packageName)) {
            val binderData = map[packageName]
            val binder = binderData?.binder
            if (binder != null) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    // The request is one JSON string: localPath, isEncode as "1" or "0" from
                    // AppConstants.isArchiveEncode, shahePath as the parent of cacheDir plus
                    // /shahe, and androidPath as the parent of cacheDir.
                    val jsonObject = JSONObject()
                    jsonObject.put("localPath", path)
                    jsonObject.put("isEncode", if (AppConstants.isArchiveEncode) "1" else "0")
                    jsonObject.put(
                        "shahePath",
                        BaseApplication.getBaseApplication().cacheDir.parent + "/shahe"
                    )
                    jsonObject.put("androidPath", BaseApplication.getBaseApplication().cacheDir.parent)
                    _data.writeString(jsonObject.toString())
                    binder.transact(2, _data, _reply, 0)
                    val code = _reply.readInt()
                    AppLogger.i("updataArchives  code:$code")
                    // The reply int is returned unchanged, without being mapped to the UPDATA_*
                    // constants.
                    return code
                } finally {
                    _data.recycle()
                    _reply.recycle()
                }
            } else {
                return UPDATA_ERROR
            }
        } else {
            return -1
        }
    }

    companion object {
        /**
         * Reply value of transaction 1 that isGameCloudFileExit treats as an existing archive.
         */
        val FILE_EXIT: Int = 10000

        val UPDATA_SUCCESS: Int = 20000 //更新成功

        val UPDATA_ERROR: Int = 20001 //更新失败

        val UPDATA_NOT_EXIT: Int = 20002 //更新文件不存在

        val UPDATA_NOT_PERMISSION: Int = 20003 //没有权限

        val UPDATA_ARCHIVE_ERROR: Int = 20004 //存档错误

        val UPDATA_ZIP_ERROR: Int = 20005 //zip压缩包解压错误

        private var instance: BinderHandle? = null

        @Synchronized
        fun getInstance(): BinderHandle {
            if (instance == null) {
                instance = BinderHandle()
            }
            return instance!!
        }
    }
}
