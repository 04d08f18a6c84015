/*
 * Starts the ad platform SDKs from a per-adId config and tells waiting code when that start has
 * finished. init reads the cached config from ConfigStore and may start platforms from it at once.
 * It then asks the config server for a newer version; a fresh reply is decrypted, stored, and
 * either used to start platforms or swapped into sConfig. initPlatform picks one route (jhg, the
 * separate gdt/csj/ks SDKs, or gm) and reports through initFinish, which sets the outcome flags
 * and notifies both the queued AdInitCallbacks and the InitListener. Other code reads the outcome
 * through checkIsInitFinish and edits the shared sConfig in memory through the setters and
 * checkBanOther.
 */
package ad.sdk.dialog

import ad.sdk.dialog.bean.AdConfig
import ads.sdk.util.AdLog
import ads.sdk.util.AesUtil
import ads.sdk.util.ConfigStore
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil
import android.app.Application
import app.lib.config.ConfigProperties
import android.util.Log
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.google.gson.Gson
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTAdSdk
import java.io.File

/**
 * Has no instance members: all state sits in the companion object, so every caller shares one
 * config and one init outcome per process.
 */
class AdSdk {

    /**
     * Per-caller callback queued by checkIsInitFinish; onSuccess gets the sConfig that was current
     * when the outcome was dispatched.
     */
    interface AdInitCallback {
        fun onSuccess(config: AdConfig.ConfigData)
        fun onFailed()
    }

    /**
     * App-level listener handed to init; initFinish notifies it after all queued AdInitCallbacks.
     */
    interface InitListener {
        fun onSuccess()
        fun onFailed()
    }

    companion object {
        // 广告平台（csj穿山甲，gdt广点通，ks快手）
        // The ad config server: setting AD_SDK_DOMAIN, ending in "/".
        val baseUrl: String
            get() = ConfigProperties.getProperty("AD_SDK_DOMAIN")
        val gson = Gson()
        /**
         * Replaced on each init call, so only the listener from the latest call hears the outcome.
         */
        private var onAdSdkInitListener: InitListener? = null

        lateinit var app: Application
        /**
         * Set to true by initFinish and not reset anywhere in this file; once true, later
         * initFinish calls do nothing.
         */
        var isInited = false
        /**
         * Records a failed attempt. It does not stop a later initFinish(true), because initFinish
         * checks only isInited.
         */
        private var isInitFailed = false
        var isCalledInit = false
        /**
         * Non-null only while initFinish is walking onInitListeners. checkIsInitFinish reads it to
         * avoid adding to the list during that walk.
         */
        var iterator: Iterator<AdInitCallback>? = null
        /**
         * Callbacks that arrived before any outcome. initFinish empties the list after notifying
         * them, so each is called at most once.
         */
        private val onInitListeners = ArrayList<AdInitCallback>()
        /**
         * The live config shared by the init, refresh, setter and ad code. It may be null before
         * the cache or server has produced one.
         */
        var sConfig: AdConfig.ConfigData? = null
        /**
         * Stays 0 until initDensity is called.
         */
        var density = 0F
        var adId = ""
        @JvmStatic
        var ylhTestCpm: Double = -1.0
        /**
         * Read by initCsj when the csj SDK is built, so setDownloadConfirm has effect only if
         * called before the platforms start.
         */
        private var openDownloadConfirm = false

        fun isOpenDownloadConfirm() = openDownloadConfirm

        // 初始化
        @JvmStatic
        fun init(app: Application, adId: String, cb: InitListener?) {
            // Convenience overload with no custom controller and no extra data for the csj
            // builder.
            init(app, adId, null, null, cb)
        }

        @JvmStatic
        fun init(application: Application, adId: String, adCtr: TTCustomController?, data: String?,
                 cb: InitListener?) {
            try {
                // The adId goes to the log only in encrypted form; if encryption throws, a fixed
                // word is logged and init carries on.
                Log.i("adid", AesUtil.encrypt(adId, "ADID_LOG_KEY_16B"))
            } catch (e: Exception) {
                Log.i("adid", "exception")
            }
            this.app = application
            isCalledInit = true
            Companion.adId = adId
            onAdSdkInitListener = cb

            // The cached config is applied first when it belongs to this adId, so platforms can
            // start without waiting for the network. The refresh below then re-runs initPlatform
            // only if this attempt did not succeed.
            var jsonConfig = ConfigStore.getConfig(app).trim()

            // Gson returns null for empty input, so with no cache sConfig keeps whatever value it
            // already had in this process.
            var o = gson.fromJson(jsonConfig, AdConfig::class.java)
            if (o != null) {
                sConfig = o.data
            }

            // The name check stops a cached config saved for a different adId from starting
            // platforms under this one.
            if ("" != jsonConfig && sConfig != null && sConfig!!.name == adId) {
                initPlatform(adCtr, data)
            }

            // The version sent is 0 when the cache is absent or belongs to another adId. Example:
            // cached version 7 for adId a1 gives userName=a1&version=7.
            var version = 0L
            if (sConfig != null && sConfig!!.name == adId) {
                version = sConfig!!.version
            }

            val url = "${baseUrl}getConfigNew3?userName=$adId&version=$version"
            HttpUtil.req(url, object : HttpUtil.Callback2 {

                override fun onResult(jsonString: String) {
                    try {
                        // An empty body means the server has nothing newer. That is a failure only
                        // when no config exists at all.
                        if ("" == jsonString) {
                            AdLog.e("config not refresh")
                            if (sConfig == null) {
                                AdLog.e("no config")
                                // Resolves to the anonymous Callback2's own onFailed below, so
                                // failure goes through initFinish(false) only if not yet inited.
                                onFailed()
                            }
                            return
                        }
                        // A decrypt error, a parse error or a null result lands in the catch below
                        // and is treated like a failed request.
                        jsonConfig = AesUtil.decrypt(jsonString)
                        jsonConfig = jsonConfig.trim()
                        o = gson.fromJson(jsonConfig, AdConfig::class.java)
                        if (o.code != 0) {
                            // 后端配置接口异常或代码错误
                            onFailed()
                        } else {
                            // The decrypted JSON is saved before it is applied, so the next
                            // launch's cached start at the top of init uses it.
                            ConfigStore.setConfig(app, jsonConfig)
                            // 如果之前还没初始化成功
                            if (!isInited) {
                                sConfig = o.data
                                // Covers two cases: no cache existed, or starting from the cache
                                // did not reach success. Platforms are then started from the fresh
                                // config.
                                initPlatform(adCtr, data)
                            } else {
                                // 应用id都没有变化时才更新配置
                                if (sConfig != null && sConfig!!.gdtAppid == o.data.gdtAppid &&
                                    sConfig!!.csjAppid == o.data.csjAppid && sConfig!!.ksAppid == o.data.ksAppid && sConfig!!.gmAppId == o.data.gmAppId && sConfig!!.jhgAppId == o.data.jhgAppId) {
                                    // The SDKs were already started with the old app ids. A config
                                    // whose ids differ is therefore not applied now; it takes
                                    // effect from the cache on the next init.
                                    sConfig = o.data
                                }
                            }
                        }
                    } catch (e: Exception) {
                        onFailed()
                        e.printStackTrace()
                    }
                }

                override fun onFailed() {
                    if (!isInited) {
                        initFinish(false)
                    }
                }
            })

        }

        /**
         * Returns true once TTAdSdk.init has been called. Its async fail callback only logs, so
         * true does not mean csj is ready.
         */
        private fun initCsj(adCtr: TTCustomController?, data: String?): Boolean {
            if (sConfig == null) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.csjInit:sConfig为空初始化未成功")
                return false
            }
            return try {
                if ("" == sConfig!!.csjAppid) {
                    return false
                }
                val builder = TTAdConfig.Builder().appId(sConfig!!.csjAppid).useTextureView(true)
                    .appName(sConfig!!.csjAppname).titleBarTheme(1).allowShowNotify(true)
                    .debug(false)
                if (openDownloadConfirm) {
                    // With download confirm on, no network types are passed; otherwise the three
                    // constants below are passed.
                    builder.directDownloadNetworkType()
                } else {
                    builder.directDownloadNetworkType(4, 3, 5)
                }
                if (adCtr != null) {
                    builder.customController(adCtr)
                }
                if (data != null) {
                    builder.data(data)
                }
                TTAdSdk.init(
                    app, builder
                        .supportMultiProcess(false)
                        .debug(!AdLog.isClose)
                        .build(), object : TTAdSdk.InitCallback {
                        override fun success() {}
                        override fun fail(code: Int, message: String?) {
                            AdLog.e("pro.dxys.ad.ADSdk.Companion.csjInit:csj初始化失败:code:$code" + "  mas:" + message)
                        }
                    })

                true
            } catch (e: Throwable) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.csjInit:csj初始化失败")
                e.printStackTrace()
                false
            }
        }

        /**
         * Returns false for a null config, an empty gdtAppid or any throwable from GDTAdSdk.init;
         * otherwise true.
         */
        private fun initGdt(): Boolean {
            if (sConfig == null) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.gdtInit:sConfig为空初始化未成功")
                return false
            }
            return try {
                if ("" == sConfig!!.gdtAppid) {
                    AdLog.e("pro.dxys.ad.ADSdk.Companion.gdtInit:gdtAppId为空")
                    return false
                }
                GDTAdSdk.init(app, sConfig!!.gdtAppid)
                true
            } catch (e: Throwable) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.gdtInit:gdt初始化失败")
                e.printStackTrace()
                false
            }
        }

        /**
         * Same contract as initGdt, using ksAppid and ksAppname for the ks SDK.
         */
        private fun initKs(): Boolean {
            if (sConfig == null) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.ksInit:sConfig为空初始化未成功")
                return false
            }
            return try {
                if ("" == sConfig!!.ksAppid) {
                    AdLog.e("pro.dxys.ad.ADSdk.Companion.ksInit:ksAppId为空")
                    return false
                }
                KsAdSDK.init(
                    app, SdkConfig.Builder().appId(sConfig!!.ksAppid).appName(sConfig!!.ksAppname)
                        .showNotification(true).debug(true).build()
                )
                true
            } catch (e: Throwable) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.ksInit:ks初始化失败")
                false
            }
        }

        /*
        * 初始化 3个平台SDK 但有失败不回调失败，只要所有配置的id里有成功至少一个就回调成功
        * 只有所有配置的id里都失败或者其他异常才回调失败
        * */
        fun initPlatform(adCtr: TTCustomController?, data: String?) {
            if (sConfig != null) {
                // 没有集成gm的SDK时不走gm聚合
                if (!PlatformUtil.checkGmExist()) {
                    // Clearing gmAppId here changes the shared sConfig itself. This sends the
                    // routing below to the separate-SDK branch and also affects the app-id
                    // comparison during refresh.
                    sConfig!!.gmAppId = ""
                }

                if (sConfig!!.jhgAppId != "") {
                    try {
                        // 初始化广点通聚合平台
                        GDTAdSdk.init(app, sConfig!!.jhgAppId)
                        // jhg wins over every other route. Success is reported as soon as
                        // GDTAdSdk.init returns without throwing.
                        initFinish(true)
                    } catch (e: Throwable) {
                        AdLog.e("pro.dxys.ad.AdSdk.Companion.initPlatform:jhg初始化失败")
                        e.printStackTrace()
                        initFinish(false)
                    }
                } else if (sConfig!!.gmAppId == "") {
                    var success = false
                    // 集成了gdt的SDK才初始化gdt
                    if (PlatformUtil.checkGdtExist()) {
                        // Each init call is placed before `|| success`, so every present SDK is
                        // started even after an earlier one succeeded. Example: gdt true, csj
                        // false, ks false gives success true.
                        success = initGdt() || success
                    }
                    // 集成了csj的SDK才初始化csj
                    if (PlatformUtil.checkCsjExist()) {
                        success = initCsj(adCtr, data) || success
                    }

                    if (PlatformUtil.checkKsExist()) {
                        success = initKs() || success
                    }
                    // 如果成功就传true
                    initFinish(success)
                } else {
                    // 如果配置了聚合平台id，就走聚合
                    try {
                        val builder: GMAdConfig.Builder =
                            GMAdConfig.Builder().setAppId(sConfig!!.gmAppId)
                                .setAppName(sConfig!!.gmAppName)
                                .setDebug(!AdLog.isClose)
                        val rangerConfig: GMAdConfig = builder.build()
                        GMMediationAdSdk.initialize(app, rangerConfig)
                        // Success in the gm route arrives asynchronously in configLoad. No failure
                        // path exists here except an exception thrown during setup.
                        GMMediationAdSdk.registerConfigCallback(object : GMSettingConfigCallback {
                            override fun configLoad() {
                                initFinish(true)
                            }
                        })
                    } catch (e: Throwable) {
                        AdLog.e("pro.dxys.ad.AdSdk.Companion.initPlatform:gm初始化失败")
                        e.printStackTrace()
                        initFinish(false)
                    }
                }
            } else {
                // No initFinish here, so callers keep waiting for the network result in init.
                AdLog.e("pro.dxys.ad.AdSdk.Companion.initPlatform:sConfig为空初始化未成功")
            }
        }


        /**
         * Only the first successful call changes anything. Failed calls can repeat, and each one
         * notifies queued callbacks and the InitListener again.
         */
        private fun initFinish(success: Boolean) {
            if (!isInited) {
                if (success) {
                    isInited = true
                } else {
                    isInitFailed = true
                }

                // Stored in the field so checkIsInitFinish can see that dispatch is running. The
                // flags above are set first, so callbacks fired here see the final state.
                iterator = onInitListeners.iterator()
                while (iterator!!.hasNext()) {
                    val listener = iterator!!.next()
                    if (success) {
                        // A success with no config is reported to this callback as failure,
                        // because onSuccess needs a non-null config.
                        if (sConfig != null) {
                            listener?.onSuccess(sConfig!!)
                        } else {
                            listener?.onFailed()
                        }
                    } else {
                        AdLog.e("pro.dxys.ad.ADSdk.Companion.initFinish:初始化失败")
                        listener?.onFailed()
                    }
                }
                iterator = null
                // Cleared after the loop rather than inside it, which would break the running
                // iterator.
                onInitListeners.clear()
                if (success) {
                    if (sConfig != null) {
                        onAdSdkInitListener?.onSuccess()
                    } else {
                        onAdSdkInitListener?.onFailed()
                    }
                } else {
                    AdLog.e("pro.dxys.ad.ADSdk.Companion.initFinish:初始化失败")
                    onAdSdkInitListener?.onFailed()
                }
            }
        }

        /**
         * When useOtherPlatformAd is false, every csj and ks placement id and its numeric weight
         * is cleared; gdt, gm and jhg fields are kept. A later refresh that replaces sConfig
         * brings the cleared values back.
         */
        fun checkBanOther(useOtherPlatformAd: Boolean) {
            if (sConfig != null && !useOtherPlatformAd) {
                sConfig!!.kaipingCsj = 0
                sConfig!!.kaipingKs = 0
                sConfig!!.csjKaiping = ""
                sConfig!!.ksKaiping = ""
                sConfig!!.csjKaipingYuansheng = ""
                sConfig!!.yuanshengCsj = 0
                sConfig!!.yuanshengKs = 0
                sConfig!!.csjYuanshengheng = ""
                sConfig!!.ksYuanshengheng = ""
                sConfig!!.csjChapingYuansheng = ""
                sConfig!!.ksChapingYuansheng = ""
                sConfig!!.chapingCsj = 0
                sConfig!!.chapingKs = 0
                sConfig!!.csjChaping = ""
                sConfig!!.ksChaping = ""
                sConfig!!.bannerCsj = 0
                sConfig!!.bannerKs = 0
                sConfig!!.csjBanner = ""
                sConfig!!.ksBanner = ""
                sConfig!!.jiliCsj = 0
                sConfig!!.jiliKs = 0
                sConfig!!.csjJili = ""
                sConfig!!.ksJili = ""
                sConfig!!.shipinCsj = 0
                sConfig!!.shipinKs = 0
                sConfig!!.csjShipin = ""
                sConfig!!.ksShipin = ""
            }

        }

        /**
         * Answers at once if an outcome exists; otherwise it queues the callback for initFinish. A
         * callback added after a failure gets onFailed, even if a later retry succeeds.
         */
        fun checkIsInitFinish(onInitListenerUs: AdInitCallback) {
            if (isInited) {
                if (sConfig != null) {
                    onInitListenerUs.onSuccess(sConfig!!)
                } else {
                    onInitListenerUs.onFailed()
                }
            } else if (isInitFailed) {
                AdLog.e("pro.dxys.ad.ADSdk.Companion.checkIsInitFinish:初始化失败")
                onInitListenerUs.onFailed()
            } else {
                // 初始化回调还没结束，等待回调通知
                if (iterator == null) {
                    onInitListeners.add(onInitListenerUs)
                } else if (isInited) {
                    if (sConfig != null) {
                        onInitListenerUs.onSuccess(sConfig!!)
                    } else {
                        onInitListenerUs.onFailed()
                    }
                } else if (isInitFailed) {
                    AdLog.e("pro.dxys.ad.ADSdk.Companion.checkIsInitFinish:初始化失败")
                    onInitListenerUs.onFailed()
                }
            }
        }

        /**
         * Passes through to KsAdSDK on each read; nothing is cached here.
         */
        val ksManager: KsLoadManager?
            get() = KsAdSDK.getLoadManager()

        // 以下配置会在初始化结束后去加载后端配置，如果修改了以下配置而后端没修改同样的配置，初始化结束后会替换成后端配置的
        @JvmStatic
        fun initDensity(context: Application) {
            // Uses the display density of the given Application's resources.
            density = context.resources.displayMetrics.density
        }

        @JvmStatic
        fun setDownloadConfirm(confirm: Boolean) {
            openDownloadConfirm = confirm
        }

        /**
         * Each setter below writes one field of the in-memory sConfig. It does nothing while
         * sConfig is null and is not saved to ConfigStore.
         */
        fun setCsjKaiping(kaiping: String) {
            if (sConfig != null) sConfig!!.csjKaiping = kaiping
        }

        fun setKsKaiping(s: String) {
            if (sConfig != null) sConfig!!.ksKaiping = s
        }

        fun setGdtKaipingYuansheng(s: String) {
            if (sConfig != null) sConfig!!.gdtKaipingYuansheng = s
        }

        fun setCsjKaipingYuansheng(s: String) {
            if (sConfig != null) sConfig!!.csjKaipingYuansheng = s
        }

        fun setGmKaipingYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.gmKaipingYuanshengId = s
        }

        fun setJhgKaipingYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.jhgKaipingYuanshengId = s
        }

        fun setGdtKaipingid(s: String) {
            if (sConfig != null) sConfig!!.gdtKaipingid = s
        }

        fun setGmKaipingId(s: String) {
            if (sConfig != null) sConfig!!.gmKaipingId = s
        }

        fun setJhgKaipingId(s: String) {
            if (sConfig != null) sConfig!!.jhgKaipingId = s
        }

        fun setCsjYuanshengheng(yuansheng: String) {
            if (sConfig != null) sConfig!!.csjYuanshengheng = yuansheng
        }

        fun setKsYuanshengheng(yuansheng: String) {
            if (sConfig != null) sConfig!!.ksYuanshengheng = yuansheng
        }

        fun setGdtYuanshengheng(yuansheng: String) {
            if (sConfig != null) sConfig!!.gdtYuanshengheng = yuansheng
        }

        fun setGmYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.gmYuanshengId = s
        }

        fun setJhgYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.jhgYuanshengId = s
        }

        fun setCsjChapingYuansheng(chaping: String) {
            if (sConfig != null) sConfig!!.csjChapingYuansheng = chaping
        }

        fun setKsChapingYuansheng(kschaping: String) {
            if (sConfig != null) sConfig!!.ksChapingYuansheng = kschaping
        }

        fun setGdtChapingYuansheng(gdtYuansheng: String) {
            if (sConfig != null) sConfig!!.gdtChapingYuansheng = gdtYuansheng
        }

        fun setGmChapingYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.gmChapingYuanshengId = s
        }

        fun setJhgChapingYuanshengId(s: String) {
            if (sConfig != null) sConfig!!.jhgChapingYuanshengId = s
        }

        fun setCsjChaping(chaping: String) {
            if (sConfig != null) sConfig!!.csjChaping = chaping
        }

        fun setKsChaping(kschaping: String) {
            if (sConfig != null) sConfig!!.ksChaping = kschaping
        }

        fun setGdtChaping(gdtChaping: String) {
            if (sConfig != null) sConfig!!.gdtChaping = gdtChaping
        }

        fun setGmChapingId(s: String) {
            if (sConfig != null) sConfig!!.gmChapingId = s
        }

        fun setJhgChapingId(s: String) {
            if (sConfig != null) sConfig!!.jhgChapingId = s
        }

        fun setCsjBanner(banner: String) {
            if (sConfig != null) sConfig!!.csjBanner = banner
        }

        fun setKsBanner(ksbanner: String) {
            if (sConfig != null) sConfig!!.ksBanner = ksbanner
        }

        fun setGdtBanner(gdtBanner: String) {
            if (sConfig != null) sConfig!!.gdtBanner = gdtBanner
        }

        fun setGmBannerId(s: String) {
            if (sConfig != null) sConfig!!.gmBannerId = s
        }

        fun setJhgBannerId(s: String) {
            if (sConfig != null) sConfig!!.jhgBannerId = s
        }

        fun setCsjJili(csjJili: String) {
            if (sConfig != null) sConfig!!.csjJili = csjJili
        }

        fun setKsJili(ksJili: String) {
            if (sConfig != null) sConfig!!.ksJili = ksJili
        }

        fun setGdtJili(gdtJili: String) {
            if (sConfig != null) sConfig!!.gdtJili = gdtJili
        }

        fun setGmJiliId(s: String) {
            if (sConfig != null) sConfig!!.gmJiliId = s
        }

        fun setJhgJiliId(s: String) {
            if (sConfig != null) sConfig!!.jhgJiliId = s
        }

        fun setCsjShipin(csjShipin: String) {
            if (sConfig != null) sConfig!!.csjShipin = csjShipin
        }

        fun setKsShipin(ksShipin: String) {
            if (sConfig != null) sConfig!!.ksShipin = ksShipin
        }

        fun setGdtShipin(gdtShipin: String) {
            if (sConfig != null) sConfig!!.gdtShipin = gdtShipin
        }

        fun setGmShipinId(s: String) {
            if (sConfig != null) sConfig!!.gmShipinId = s
        }

        fun setJhgShipinId(s: String) {
            if (sConfig != null) sConfig!!.jhgShipinId = s
        }

        fun setGdtDraw(gdtDraw: String) {
            if (sConfig != null) sConfig!!.gdtDraw = gdtDraw
        }

        fun setGmDrawId(s: String) {
            if (sConfig != null) sConfig!!.gmDrawId = s
        }

        /**
         * Recursively deletes regular files but keeps every directory. Example: dir/a.txt and
         * dir/sub/b.txt are removed, while dir and dir/sub remain.
         */
        private fun deleteDirectoryFiles(directory: File?) {
            if (directory == null) {
                return
            }
            // A missing path or a plain file is ignored, so only an existing directory is walked.
            if (!directory.exists() || !directory.isDirectory) {
                return
            }
            if (directory.exists() && directory.isDirectory) {
                for (file in directory.listFiles()) {
                    if (file.isFile) {
                        file.delete()
                    } else if (file.isDirectory) {
                        // Recurses depth-first into subdirectories, so nested files are cleared
                        // before the loop moves on.
                        deleteDirectoryFiles(file)
                    }
                }
            }
        }
    }
}
