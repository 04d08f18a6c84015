/*
 * Builds and inspects cloud-archive zip names. A name is taken from the last path segment of a URL
 * or generated at random, and when AppConstants.isArchiveEncode is on it carries the encode_
 * prefix that isEncodeArchive later checks for. It also matches download URLs per environment and
 * writes a small JSON config file.
 */
package com.torvenix.chongya.sandbox.utils

import android.text.TextUtils

import com.torvenix.chongya.basecommons.base.BaseApplication

import app.base.commons.core.util.FileUtils
import app.constants.AppConstants

import java.util.Random

import org.json.JSONObject

object ArchiveCloudUtil {
    val ENCODE_ARCHIVE_FLAG = "encode_"

    /**
     * 根据覆盖的存档地址获取压缩包名称，无法解析时生成随机名称
     */
    fun getCoverArchiveName(coverName: String?, packageName: String?): String {
        return if (!TextUtils.isEmpty(coverName)) {
            // Example: "a/b/save.zip" gives "save.zip", or "encode_save.zip" with encoding on; no
            // ".zip" is added here, unlike in getRandomName.
            val split = coverName!!.split("/".toRegex()).toTypedArray()
            if (coverName.contains("/") && split.size > 1) {
                val s = split[split.size - 1]
                if (AppConstants.isArchiveEncode) {
                    if (s.startsWith(ENCODE_ARCHIVE_FLAG)) {
                        split[split.size - 1]
                    } else {
                        ENCODE_ARCHIVE_FLAG + split[split.size - 1]
                    }
                } else {
                    split[split.size - 1]
                }
            } else {
                getRandomName(packageName)
            }
        } else {
            getRandomName(packageName)
        }
    }

    /**
     * 生成随机的存档压缩包名称
     */
    fun getRandomName(packagename: String?): String {
        // nextInt(89999999) yields 0..89999998, so the number always has eight digits,
        // 10000000..99999998; e.g. "com.a.b" becomes "com-a-b-12345678.zip", and a null name gives
        // "null-12345678.zip".
        val randomNumber = Random().nextInt(89999999) + 10000000
        return (if (AppConstants.isArchiveEncode) ENCODE_ARCHIVE_FLAG + packagename?.replace(
            ".",
            "-"
        ) + "-" + randomNumber else packagename?.replace(".", "-") + "-" + randomNumber) + ".zip"
    }

    fun isEncodeArchive(strCloudArchiveUrl: String?): Boolean {
        var isEncodeArchive = false
        if (strCloudArchiveUrl != null) {
            val split = strCloudArchiveUrl.split("/".toRegex()).toTypedArray()
            // A URL without any slash counts as not encoded, even if it starts with the prefix.
            if (strCloudArchiveUrl.contains("/") && split.size > 1) {
                isEncodeArchive = split[split.size - 1].startsWith(
                    ENCODE_ARCHIVE_FLAG
                )
            }
        }
        return isEncodeArchive
    }

    fun isOldDown(downUrl: String?): Boolean {
        // Checks for a different host substring when BM_ENV is 1 than in any other environment; a
        // null URL is never old.
        return if (BaseApplication.BM_ENV == 1) {
            downUrl != null && downUrl.contains("dl.gamebox.example")
        } else {
            downUrl != null && downUrl.contains("gamebox-public-test")
        }
    }

    fun writeConf(configPath: String, path: String, isEncode: String) {
        val jsonObject = JSONObject()
        jsonObject.put("path", path)
        jsonObject.put("isEncode", isEncode)
        FileUtils.writeString(jsonObject.toString(), configPath)
    }
}
