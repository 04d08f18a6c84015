/*
 * Describes one downloadable app as a database row. The Id-annotated id is the key, and the
 * unmarked fields are stored columns. Fields marked Transient are skipped by the xUtils database
 * layer, so they live only in memory; these include the drawables and most sandbox values. equals
 * and hashCode depend on id alone, so records with equal ids collapse in sets and maps even when
 * other fields differ. toString prints only part of the stored fields and none of the Transient
 * ones.
 */
package com.torvenix.downframework.data.entity

import android.graphics.drawable.Drawable
import app.config.core.data.entity.AppDetail
import com.lidroid.xutils.db.annotation.Id
import com.lidroid.xutils.db.annotation.Transient
import java.io.Serializable

/**
 * 当前apk的基本信息
 */
class AppInfo : AppDetail(), Serializable {

    //apk的主键id
    @Id
    var id: Long = 0

    var appid: Long = 0

    var icon: String? = null

    var appname: String? = null

    var apppackagename: String? = null

    var version: String? = null

    var versioncode: Int = 0

    var appstatus: Int = 0

    //当前下载的mod名称
    var modName: String? = null

    var modDetailsId: Long = 0

    //当前mod的id
    var modListId: Long = 0

    var historyId: Long = 0

    var installThreadId: Long = 0

    //mod文本
    var toastMessage: String? = null

    var identification: Int = 0

    //二次校验失败
    @Transient
    var isValidFail: Boolean = false

    var isDoTask: Boolean = false

    //是否存在速度版
    @Transient
    var hasSpeedEdition: Boolean = false

    @Transient
    var isResetUrl: Boolean = false

    //游戏类型
    var categoryId: Int = 0
    //防沉迷游戏标记
    var antiAddictionGameFlag: Int = 0
    // 运行中上报时间间隔
    var timeseconds: Long = 0

    // 模拟下载量
    var fakeDownload: Long = 0

    //apk保存路径
    var apksavedpath: String? = null

    var is64apk: Int = 0

    var sign: String? = null

    //运行起的上报时间
    var runMinute: Int = 0

    //注册的应用名称，在没有安装前展示
    @Transient
    var localAppName: String? = null

    //注册的应用包名，用于在没有安装前判断状态
    @Transient
    var localAppPackageName: String? = null

    //注册的应用安装包保存路径，用于在没有安装前判断状态
    @Transient
    var localAppSavePath: String? = null

    //注册的应用中icon，用于在没有安装前展示
    @Transient
    var localAppIcon: Drawable? = null

    //注册mod的应用是32还是64 true 32 false 64
    @Transient
    var localAppAppIs32apk: Boolean = false

    //是否开启全局加速
    @Transient
    var globalSpeedSwitch = false

    //是否为速度模式
    var speedMode: Boolean = false

    //下载错误信息
    var exceptionMessage: String? = null

    //是否忽略更新
    @Transient
    var isIgnoreUpdate = false

    /**
     * Nullable yet starts at 0, so readers of this field may meet either 0 or a null assigned
     * later.
     */
    @Transient
    var sandBoxInstallTime: Long? = 0

    // 沙盒应用ID
    @Transient
    var sandBoxAppId: Long? = null

    // 是否重新开始下载
    @Transient
    var restartDownload: Boolean = false

    // 是否在4G网络启动的下载
    @Transient
    var is4GDownload: Boolean = false

    // 删除安装包是否成功
    @Transient
    var delSucceed = false

    @Transient
    var lastDownloadSize: Long = 0

    var appMd5: String? = null

    var fileMd5: String? = null

    @Transient
    var sandBoxAppIcon: Drawable? = null

    @Transient
    var sandBoxAppIs64apk: Boolean? = null

    @Transient
    var sandBoxAppIs32apk: Boolean? = null

    @Transient
    var sandBoxAppName: String? = null

    @Transient
    var sandBoxAppPackageName: String? = null


    /**
     * Equality compares id alone. A null other yields false, because id is compared against a null
     * id. Two unsaved records that both still hold id 0 count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val appInfo = other as AppInfo?
        return id == appInfo?.id
    }

    /**
     * Folds the upper 32 bits of id into the lower ones and keeps in step with equals by reading
     * only id. For id 0x100000005, the shift gives 1, and 0x100000005 xor 1 truncated to Int is 4.
     */
    override fun hashCode(): Int {
        return (id xor (id ushr 32)).toInt()

    }


    override fun toString(): String {
        // Text fields are wrapped in single quotes, and a null prints as the word null. Numbers
        // and booleans appear unquoted.
        return "AppInfo{" +
                "appMd5='" + appMd5 + '\''.toString() +
                ", doTask=" + isDoTask +
                ", appid=" + appid +
                ", icon='" + icon + '\''.toString() +
                ", appname='" + appname + '\''.toString() +
                ", apppackagename='" + apppackagename + '\''.toString() +
                ", apksavedpath='" + apksavedpath + '\''.toString() +
                ", version='" + version + '\''.toString() +
                ", versioncode=" + versioncode +
                ", appstatus=" + appstatus +
                ", timeseconds=" + timeseconds +
                ", exceptionMessage='" + exceptionMessage + '\''.toString() +
                ", toastMessage='" + toastMessage + '\''.toString() +
                ", installThreadId=" + installThreadId +
                ", runMinute=" + runMinute +
                ", fakeDownload=" + fakeDownload +
                ", sign='" + sign + '\''.toString() +
                ", modName='" + modName + '\''.toString() +
                ", modDetailsId=" + modDetailsId +
                ", modListId=" + modListId +
                ", id=" + id +
                '}'.toString()
    }
}
