/*
 * Loads and shows one splash ad for the activity passed as context. Through AdPlatformManager it
 * picks either the SDK's full-screen SplashAD (platform "1") or a NativeExpressAD feed view
 * wrapped in a splash layout (platform "2"). load() registers lifecycle callbacks and starts the
 * manager, whose PlatformCallback calls loadJhgSplash or loadJhgSplashFeed, and load failures go
 * back to the manager through failPlatform. show() may come before or after loading finishes; the
 * isCalleLoad, isLoaded and isNeedShowWhenLoad flags decide whether the ad is shown at once or as
 * soon as the SDK reports it ready. Feed ads run their own skip countdown on a Timer, while the
 * flow ends in onComplete, which runs once, waits while the activity is paused, then notifies the
 * AdEventListener and releases the timer, view and callbacks.
 */
package ad.sdk.dialog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import java.util.Timer
import java.util.TimerTask
import ads.sdk.util.AdLog
import ads.sdk.util.AdPlatformManager
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.PreciseMath
import ads.sdk.util.ScreenUtil
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.AdEventListener
import pro.dxys.ad.R

// 开屏广告
public class SplashAd2(val context: Context, var adContainer: ViewGroup?, val onLis: AdEventListener) {

    /**
     * Bound to the main looper so CountdownTask, which runs on the Timer's background thread, can
     * hand each tick to the UI thread where the skip label is changed.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by load(); show() reads it to decide whether it must start loading itself.
     */
    private var isCalleLoad = false
    /**
     * Becomes true only when the ad is ready, in onRenderSuccess for the feed and onADLoaded for
     * the splash; load() resets it to false.
     */
    private var isLoaded = false
    /**
     * Set by show() when the ad is not ready yet; the ready callbacks read it and display the ad
     * straight away.
     */
    private var isNeedShowWhenLoad = false
    /**
     * Lets onComplete run its body once; later calls return after logging.
     */
    private var isCompleted = false
    /**
     * Makes a second show() report failure to the listener instead of adding the ad again.
     */
    private var isShowed = false
    /**
     * Assigned only in load() when a config exists; onComplete checks isInitialized, while
     * failPlatform relies on its catch block if it was never set.
     */
    private lateinit var mAdSdkPlatformUtil: AdPlatformManager
    /**
     * "1" for the full-screen path and "2" for the feed path, set by PlatformCallback before
     * loading; show() treats anything but "1" as feed, and onComplete passes it to the manager's
     * success.
     */
    private var showPlatform = ""


    //广告视图与状态变量
    private var gdtSplash: SplashAD? = null
    /**
     * Root of the inflated splash layout that wraps feedView; built in onADLoaded and attached to
     * adContainer by FeedShowTask.
     */
    private var gdtInflateView_feed: ViewGroup? = null
    private var tv_jump_feed: TextView? = null
    private var rl_jumpParent_gdt_feed: RelativeLayout? = null
    private var rl_clickAd_feed: ViewGroup? = null
    private var iv_logo_gdtFeed: ImageView? = null
    private var iv_logo_csjFeed: ImageView? = null
    /**
     * Seconds left on the feed skip countdown; starts at 5 and is never reset, so one instance
     * counts down once.
     */
    private var timeRemain_feed = 5
    /**
     * Expected feed height in dp, the screen width in dp divided by 0.5625; FeedShowTask converts
     * it back to px to work out the vertical scale.
     */
    private var feedAdHeightDp: Double = 0.0
    private var timer_feed: Timer? = null
    /**
     * True between onActivityPaused and onActivityResumed of the splash activity; while set,
     * onComplete defers instead of finishing.
     */
    private var mIsSplashPaused = false
    /**
     * 当前界面是否等待跳转
     */
    private var sIsNeedJumpWhenResume = false
    /**
     * Loader for the feed ad; its network name also decides alignment, logo and scaling of the
     * feed view.
     */
    private var nativeExpressAD: NativeExpressAD? = null
    /**
     * The first view from the feed load result; destroyed in onComplete and in
     * onActivityDestroyed.
     */
    private var feedView: NativeExpressADView? = null


    // 以下点击区域只拦截点击，不做处理
    private class ClickAreaAbove : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private class ClickAreaBottom : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    private class ClickAreaLeft1 : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    private class ClickAreaRight1 : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    private class ClickAreaLeft2 : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    private class ClickAreaRight2 : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    /**
     * Runs on the main thread once a second. Starting at 5, the ticks at 1 s to 5 s show 4, 3, 2,
     * 1 and 0; the sixth tick at 6 s takes the value to -1 and completes as a success without
     * updating the label.
     */
    private class CountdownTick(val splash: SplashAd2) : Runnable {
        override fun run() {
            splash.timeRemain_feed--
            if (splash.timeRemain_feed < 0) {
                splash.onComplete(true, "成功")
                return
            }
            splash.tv_jump_feed?.text = "跳过 " + splash.timeRemain_feed
        }

    }

    /**
     * Set on the skip area v_jump; a tap ends the flow as a success, the same outcome as the
     * countdown running out.
     */
    private class FeedViewClickListener(val feedListener: FeedAdListener) : View.OnClickListener {
        override fun onClick(view: View?) {
            feedListener.splash.onComplete(true, "成功")
        }
    }

    /**
     * Installed only when AdSdk.isOpenDownloadConfirm() is true; it passes the SDK's arguments and
     * callback to the app's own DownloadConfirmDialog so the user confirms there.
     */
    private class FeedDownloadConfirmHandler : DownloadConfirmListener {
        override fun onDownloadConfirm(
            activity: Activity?,
            i: Int,
            s: String?,
            downloadConfirmCallBack: DownloadConfirmCallBack?
        ) {
            val dialog =
                DownloadConfirmDialog(activity, i, s, downloadConfirmCallBack)
            dialog.show()
        }
    }

    /**
     * Receives the feed SDK events for one load; aConfig supplies the layout style and the skip
     * area size.
     */
    private class FeedAdListener(
        val splash: SplashAd2,
        private val aConfig: AdConfig
    ) : NativeExpressAD.NativeExpressADListener {

        /**
         * If reporting the click or notifying the listener throws, the container is emptied and
         * platform "2" is failed through the manager.
         */
        override fun onADClicked(view: NativeExpressADView?) {
            try {
                HttpUtil.upload(1, 2)
                splash.onLis.onAdClick()
            } catch (e: Throwable) {
                splash.adContainer?.removeAllViews()
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                e.printStackTrace()
            }

        }

        /**
         * Closing the feed view counts as a successful finish.
         */
        override fun onADClosed(p0: NativeExpressADView?) {
            splash.onComplete(true, "完成")
        }

        override fun onADExposure(view: NativeExpressADView?) {
            try {
                HttpUtil.upload(1, 1)
                splash.onLis.onAdShow()
            } catch (e: Throwable) {
                splash.adContainer?.removeAllViews()
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                e.printStackTrace()
            }

        }

        override fun onADLeftApplication(p0: NativeExpressADView?) {
        }

        /**
         * Only prepares the view by inflating the wrapper, wiring the skip area and calling
         * render(); the ad counts as loaded only when onRenderSuccess follows.
         */
        override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
            try {
                // A null or empty list is reported as a platform failure rather than indexed.
                if (views.isNullOrEmpty()) {
                    splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:广告数量为0", "2")
                    return
                }
                splash.feedView = views[0]
                // 1.自己处理广告下载确认弹窗
                if (AdSdk.isOpenDownloadConfirm()) {
                    splash.feedView?.setDownloadConfirmListener(FeedDownloadConfirmHandler())
                }
                // 2.获取feed视图并加载布局
                val thisContext = splash.feedView
                if (thisContext == null) {
                    return
                }
                // Style 0 or 1 picks the first layout and keeps its rl_jumpParent for
                // feedStartTime to reveal; any other value picks the second layout, whose six
                // v_clickad areas get the do-nothing listeners.
                when (aConfig.kaiPingYuanShengLeiXing) {
                    0, 1 -> {
                        splash.gdtInflateView_feed = View.inflate(
                            thisContext.context,
                            R.layout.adsdk_splash_f1_jhg_gm,
                            null
                        ) as ViewGroup
                        splash.rl_jumpParent_gdt_feed = splash.gdtInflateView_feed!!.findViewById(R.id.rl_jumpParent)
                    }
                    else -> {
                        splash.gdtInflateView_feed = View.inflate(
                            thisContext.context,
                            R.layout.adsdk_splash_f2_jhg_gm,
                            null
                        ) as ViewGroup
                        // Setting a listener makes each area clickable, so taps landing on these
                        // views are consumed by them.
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_above).setOnClickListener(ClickAreaAbove())
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_bottom).setOnClickListener(ClickAreaBottom())
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_left1).setOnClickListener(ClickAreaLeft1())
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_right1).setOnClickListener(ClickAreaRight1())
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_left2).setOnClickListener(ClickAreaLeft2())
                        splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_clickad_right2).setOnClickListener(ClickAreaRight2())
                    }
                }
                // 3.添加广告到容器
                splash.gdtInflateView_feed!!.findViewById<RelativeLayout>(R.id.adContainer).addView(
                    thisContext,
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // When the network name starts with the prefix checked first, the ad view
                        // is pinned to the bottom of the layout; FeedShowTask later scales such
                        // views about a bottom pivot.
                        if (splash.nativeExpressAD?.adNetWorkName?.startsWith("穿山甲") == true) {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        }
                    }
                )
                //4.获取跳过、点击区域和logo视图
                splash.tv_jump_feed = splash.gdtInflateView_feed!!.findViewById(R.id.tv_jump)
                // Kept in fields so feedStartTime, which runs later during show, can reveal them
                // and CountdownTick can update the skip label.
                splash.rl_clickAd_feed = splash.gdtInflateView_feed!!.findViewById(R.id.rl_clickAd)
                splash.iv_logo_gdtFeed = splash.gdtInflateView_feed!!.findViewById(R.id.iv_logo_gdt)
                splash.iv_logo_csjFeed = splash.gdtInflateView_feed!!.findViewById(R.id.iv_logo_csj)

                splash.gdtInflateView_feed!!.findViewById<View>(R.id.v_jump).run {
                    // Skip area size comes from the config in dp and is converted to px with the
                    // ad view's context.
                    layoutParams.width = DensityUtil.dp2px(thisContext.context, aConfig.daxiaoKaipingYuanshengKuanG)
                    layoutParams.height = DensityUtil.dp2px(thisContext.context, aConfig.daxiaoKaipingYuanshengGaoG)
                    setOnClickListener(FeedViewClickListener(this@FeedAdListener))
                }

                // 5.渲染广告
                thisContext.render()
            } catch (e: Throwable) {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                e.printStackTrace()

            }
        }

        override fun onNoAD(error: AdError?) {
            try {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt开屏f广告失败:code:"
                            + error?.errorCode + "  msg:" + error?.errorMsg, "2")
            } catch (e: Throwable) {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                e.printStackTrace()
            }
        }

        override fun onRenderFail(p0: NativeExpressADView?) {
            try {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt开屏渲染失败", "2")
            } catch (e: Throwable) {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
                e.printStackTrace()
            }
        }

        /**
         * The only place the feed counts as loaded; if show() is already waiting, the ad is shown
         * right after the listener hears onAdLoaded.
         */
        override fun onRenderSuccess(p0: NativeExpressADView?) {
            splash.isLoaded = true
            splash.onLis.onAdLoaded()   //通知外侧加载结果
            if (splash.isNeedShowWhenLoad) {
                splash.showFeed()
            }
        }
    }

    /**
     * Posted through adContainer.post, so it runs later on the UI thread and reads
     * container.height at that time; thisApply only supplies the context for the dp conversion.
     */
    private class FeedShowTask(
        private val thisApply: ViewGroup,
        private val container: ViewGroup,
        private val splash: SplashAd2
    ) : Runnable {
        override fun run() {
            try {
                // Reveals the skip views and starts the countdown before the view is scaled and
                // attached.
                splash.feedStartTime()

                var layoutHeight = container.height //容器高度
                // Worked example: a 360 dp wide screen gives feedAdHeightDp 640, which at density
                // 3 is 1920 px.
                val contentHeight = DensityUtil.dp2px(thisApply.context, splash.feedAdHeightDp.toFloat()) //广告最初设置的开屏高度

                val thisContext //广告的根视图
                        = splash.feedView
                if (thisContext == null) {
                    splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.showFeed:feedView为空", "2")
                    return
                }
                val adNetWorkName = splash.nativeExpressAD?.adNetWorkName
                //使用穿山甲广告
                val scaleY: Double
                // For this prefix the scale grows about a pivot at contentHeight. Example:
                // container 2100 px over content 1920 px gives scaleY about 1.094, applied as
                // about 1.194; when the container is not taller, a fixed 1.1 is used.
                if (adNetWorkName?.startsWith("穿山甲") == true) {
                    layoutHeight = container.height
                    scaleY = PreciseMath.div(layoutHeight.toDouble(), contentHeight.toDouble())
                    if (layoutHeight > contentHeight) {
                        thisContext.setPivotY(contentHeight.toFloat()) //以广告底部为缩放中心
                        thisContext.setScaleY(scaleY.toFloat() + 0.1f) //若容器高度大于广告高度，缩放广告使其填满容器
                    } else {
                        //容器不高于广告时，以广告底部为中心放大
                        val df = (contentHeight - layoutHeight).toDouble()
                        thisContext.setPivotY(if (df > layoutHeight * 0.1) contentHeight.toFloat() else contentHeight.toFloat())
                        thisContext.setScaleY(1.1f) //直接放大
                    }
                } else if (adNetWorkName?.startsWith("优量汇") == true) {
                    // For this prefix the scale grows downward from the top edge: 2100 px over
                    // 1920 px gives about 1.094. A shorter container gets 1.1 only if the
                    // shortfall is at most 10% of it: 1800 against 1920 leaves 120 ≤ 180, so 1.1;
                    // 1500 leaves 420 > 150, so no scale. Other names are not scaled.
                    scaleY = PreciseMath.div(layoutHeight.toDouble(), contentHeight.toDouble())
                    if (layoutHeight > contentHeight) {
                        //若容器高度大于广告高度，缩放广告使其填满容器
                        thisContext.setPivotY(0f) //确定缩放风向为由上到下
                        thisContext.scaleY = scaleY.toFloat()
                    } else {
                        val df = (contentHeight - layoutHeight).toDouble()
                        if (df <= layoutHeight * 0.1) {
                            thisContext.setPivotY(0f) //广告高度超出容器不多于10%时，以顶部为中心放大
                            thisContext.scaleY = 1.1f //直接放大
                        }
                    }
                }
                // 将广告布局添加到容器
                container.addView(
                    splash.gdtInflateView_feed,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            } catch (e: Exception) {
                splash.failPlatform("pro.dxys.ad.AdSdkS_jhg.showFeed:异常", "2")
                e.printStackTrace()
            }
        }

    }

    /**
     * Maps the manager's choice to a loader: platform 1 the full-screen splash, platform 2 the
     * feed; onFailed ends the flow as a failure and onPlatform3 does nothing.
     */
    private class PlatformCallback(
        private val sConfig: AdConfig,
        private val splash: SplashAd2
    ) : AdPlatformManager.AdTypeCallback {
        override fun onFailed(s: String) {
            splash.onComplete(false, "pro.dxys.ad.AdSdkS_jhg.load:onFailed")
        }

        override fun onPlatform1() {
            splash.showPlatform = "1"
            // showPlatform is set before loading so show() and onComplete know which path is
            // active.
            splash.loadJhgSplash(sConfig)
        }

        override fun onPlatform2() {
            splash.showPlatform = "2"
            splash.loadJhgSplashFeed(sConfig)
        }

        override fun onPlatform3() {
        }

    }

    /**
     * Runs on the Timer thread, so it does no UI work and posts a CountdownTick to handler.
     */
    class CountdownTask(private val splash: SplashAd2) : TimerTask() {
        override fun run() {
            splash.handler.post(CountdownTick(splash))
        }
    }

    private class SplashDownloadConfirmHandler : DownloadConfirmListener {
        override fun onDownloadConfirm(
            activity: Activity?,
            i: Int,
            s: String?,
            downloadConfirmCallBack: DownloadConfirmCallBack?
        ) {
            val dialog =
                DownloadConfirmDialog(activity, i, s, downloadConfirmCallBack)
            dialog.show()
        }
    }

    //保证调到后台的时候，自动倒计时不会被关闭
    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        // Matches only when context is this same Activity; a completion deferred while paused is
        // replayed here as a success once the splash resumes.
        override fun onActivityResumed(activity: Activity) {
            if (activity == context) {
                mIsSplashPaused = false
                if (sIsNeedJumpWhenResume) {
                    sIsNeedJumpWhenResume = false
                    onComplete(true, "成功")
                }
            }
        }

        // Marks the splash paused so onComplete postpones the end of the flow.
        override fun onActivityPaused(activity: Activity) {
            if (activity == context) {
                mIsSplashPaused = true
            }
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        // Releases the feed view and timer and unregisters itself when the splash activity is
        // destroyed, also when onComplete did not get that far.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity == context) {
                feedView?.destroy()
                timer_feed?.cancel()
                timer_feed = null
                AdSdk.app.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    //加载开屏原生(feed)广告
    private fun loadJhgSplashFeed(config: AdConfig) {
        try {
            // An empty slot id fails platform "2" at once without creating a loader.
            if (config.jhgKaipingYuanshengId == "") {
                failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt广告位id为空", "2")
                return
            }

            // 1.初始化广告
            val px2dp = DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context)) //将px转换为dp，方便添加广告时候换算
            // Example: a 1080 px screen at density 3 is 360 dp wide, divided by 0.5625 gives 640
            // dp, a 9:16 portrait area.
            feedAdHeightDp =
                PreciseMath.div(px2dp.toDouble(), 0.5625)   //自定义广告容器高度，宽高比为9:16
            // ADSize takes whole dp, so the height is truncated by toInt(); loadAD(1) then asks
            // for one ad, matching views[0] in onADLoaded.
            nativeExpressAD = NativeExpressAD(
                context, ADSize(
                    px2dp,
                    feedAdHeightDp.toInt()
                ), config.jhgKaipingYuanshengId
                , FeedAdListener(this, config)
            )

            // 2.加载广告
            nativeExpressAD?.loadAD(1)
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常", "2")
            e.printStackTrace()
        }
    }

    //加载开屏广告
    private fun loadJhgSplash(config: AdConfig) {
        try {
            // The same empty-id check for the full-screen slot, failing platform "1".
            if (config.jhgKaipingId == "") {
                failPlatform("pro.dxys.ad.AdSdkS_jhg.loadJhgSplash:gdt广告位id为空", "1")
                return
            }

            // fetchAdOnly below loads without displaying; display happens through showAd, either
            // from onADLoaded or from show().
            gdtSplash = SplashAD(context, config.jhgKaipingId, object : SplashADListener {
                override fun onADClicked() {
                    try {
                        HttpUtil.upload(1, 2)
                        onLis.onAdClick()
                    } catch (e: Throwable) {
                        adContainer?.removeAllViews()
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                        e.printStackTrace()
                    }
                }

                override fun onADDismissed() {
                    onComplete(true, "成功")
                }

                override fun onADExposure() {
                    try {
                        HttpUtil.upload(1, 1)
                        onLis.onAdShow()
                    } catch (e: Throwable) {
                        adContainer?.removeAllViews()
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                        e.printStackTrace()
                    }
                }

                // If show() is waiting, showAd runs here before the listener hears onAdLoaded;
                // otherwise the ad stays loaded until show().
                override fun onADLoaded(expireTimestamp: Long) {
                    try {
                        if (AdSdk.isOpenDownloadConfirm()) {
                            gdtSplash?.setDownloadConfirmListener(SplashDownloadConfirmHandler())
                        }

                        isLoaded = true
                        if (isNeedShowWhenLoad) {
                            if (gdtSplash != null) {
                                gdtSplash?.showAd(adContainer)
                            } else {
                                adContainer?.removeAllViews()
                                failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt加载完成后展示时未初始化", "1")
                            }
                        }
                        onLis.onAdLoaded()   //通知外侧加载结果
                    } catch (e: Throwable) {
                        adContainer?.removeAllViews()
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                        e.printStackTrace()
                    }
                }

                override fun onADPresent() {

                }

                override fun onADTick(millisUntilExpire: Long) {
                }

                // Empties the container before reporting failure so no partly shown splash
                // remains.
                override fun onNoAD(adError: AdError?) {
                    try {
                        adContainer?.removeAllViews()
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt开屏广告失败:code:"
                                    + adError?.errorCode + "  msg:" + adError?.errorMsg, "1")
                    } catch (e: Throwable) {
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
                        e.printStackTrace()
                    }
                }
            })
            gdtSplash?.fetchAdOnly()
        } catch (e: Throwable) {
            failPlatform("pro.dxys.ad.AdSdkS_jhg.loadGdt:gdt异常", "1")
            e.printStackTrace()
        }
    }

    /**
     * Logs and reports the failed platform code to the manager; if that throws, for example
     * because load() never set the lateinit manager, the flow ends as a failure instead.
     */
    private fun failPlatform(errorMsg: String, platform: String) {
        try {
            AdLog.e(errorMsg)
            mAdSdkPlatformUtil.failedPlatform(platform)
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.AdSdkS_jhg.failPlatform:异常")
            e.printStackTrace()
        }
    }

    //开屏f广告开始展示倒计时
    private fun feedStartTime() {
        try {
            // rl_jumpParent_gdt_feed is set only for layout style 0 or 1, so with the other layout
            // its line does nothing.
            rl_jumpParent_gdt_feed?.visibility = View.VISIBLE
            rl_clickAd_feed?.visibility = View.VISIBLE
            tv_jump_feed?.visibility = View.VISIBLE

            val adNetWorkName = nativeExpressAD?.adNetWorkName
            AdLog.e("feedStartTime.adNetWorkName:" + adNetWorkName)
            AdLog.e("feedView.ecpmLevel：" + feedView?.ecpmLevel)
            AdLog.e("feedView.ecpm:" + feedView?.ecpm)

            // Shows the logo matching the serving network's name prefix; any other name shows
            // neither.
            if (adNetWorkName?.startsWith("穿山甲") == true) {
                iv_logo_csjFeed?.visibility = View.VISIBLE
            } else if (adNetWorkName?.startsWith("优量汇") == true) {
                iv_logo_gdtFeed?.visibility = View.VISIBLE
            }
            // 定时器会消耗资源，所以需要在没用的时候进行cancel
            timer_feed = Timer()
            // First tick after 1000 ms, then every 1000 ms. The timer is cancelled and cleared
            // in onComplete or when the activity is destroyed.
            timer_feed?.schedule(CountdownTask(this), 1000, 1000)
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_jhg.gdtStartTime:异常", "2")
            e.printStackTrace()
        }
    }

    //广告流程结束
    private fun onComplete(suc: Boolean, errorMsg: String) {
        try {
            // Checked before the once-only guard, so while paused every call only sets the
            // deferred flag, and the replay on resume always reports success whatever suc was
            // passed here.
            if (mIsSplashPaused) {
                sIsNeedJumpWhenResume = true
                return
            }
            AdLog.e(errorMsg)

            if (isCompleted) return //防止多次onComplete
            isCompleted = true
            // Reached on failure too. When load() never set the manager, this step is skipped.
            if (::mAdSdkPlatformUtil.isInitialized) mAdSdkPlatformUtil.success(showPlatform)
            // Only failures send the upload with code 3; exposure and click send 1 and 2.
            if (!suc) HttpUtil.upload(1, 3)

            // Callbacks are removed before the listener is told, and the timer and view are
            // released afterwards.
            AdSdk.app.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            onLis.onComplete(suc, errorMsg)
            timer_feed?.cancel()
            timer_feed = null

            //gdt
            feedView?.destroy()
        } catch (e: Throwable) {
            // If any step throws, the listener still gets a failure, but the remaining release
            // steps are skipped.
            onLis.onComplete(false, "pro.dxys.ad.AdSdkS_jhg.onComplete(boolean, java.lang.String):异常")
            e.printStackTrace()
        }
    }

    //展示开屏原生(feed)广告
    private fun showFeed() {
        // Needs the wrapper inflated in onADLoaded, otherwise the feed platform fails; a missing
        // container ends the flow directly instead of failing the platform.
        try {
            if (gdtInflateView_feed != null) {
                if (adContainer != null) {
                    adContainer?.post(FeedShowTask(adContainer!!, adContainer!!, this))
                } else {
                    onComplete(false, "pro.dxys.ad.AdSdkS_jhg.showFeed:广告容器未传入")
                }
            } else {
                failPlatform("pro.dxys.ad.AdSdkS_jhg.showFeed:gdtAdInflateView为null", "2")
            }
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_jhg.showFeed:异常", "2")
            e.printStackTrace()
        }
    }

    /**
     * 加载开屏广告
     */
    fun load() {
        try {
            // Registered on every load() call and unregistered in onComplete or when the activity
            // is destroyed.
            AdSdk.app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            // isLoaded is reset so a fresh load waits for its own ready callback before show()
            // displays anything.
            isCalleLoad = true
            isLoaded = false
            val aConfig = AdSdk.sConfig
            if (aConfig != null) {
                // jhgIsKaipingYuansheng == 1 swaps the two platform codes passed to the manager,
                // "2","1" instead of "1","2", alongside the config values jhgKaipingKaiping and
                // jhgKaipingYuansheng; the manager then answers through PlatformCallback.
                mAdSdkPlatformUtil = AdPlatformManager("AdType_splashOrFeed_jhg",
                    if (aConfig.jhgIsKaipingYuansheng == 1) "2" else "1", if (aConfig.jhgIsKaipingYuansheng == 1) "1" else "2", "",
                    aConfig.jhgKaipingKaiping, aConfig.jhgKaipingYuansheng, 0,
                    PlatformCallback(aConfig, this))
                mAdSdkPlatformUtil.start()
            } else {
                // Without a config nothing is loaded and the flow ends as a failure.
                onComplete(false, "pro.dxys.ad.AdSdkS_jhg.load:开屏时初始化异常")
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.AdSdkS_jhg.load:异常")
            e.printStackTrace()
        }
    }

    /**
     * 展示开屏广告
     */
    fun show() {
        // Uses the container given to the constructor.
        show(null)
    }

    /**
     * 展示开屏广告
     * @param inAdContainer 广告容器
     */
    fun show(inAdContainer: ViewGroup?) {
        try {
            // A container passed here replaces the constructor one; it must be visible at this
            // moment or the flow ends as a failure.
            if (inAdContainer == null && adContainer == null) {
                onComplete(false, "pro.dxys.ad.AdSdkS_jhg.show:展示时仍未传入广告容器")
                return
            }
            if (inAdContainer != null) {
                adContainer = inAdContainer
            }
            if (adContainer?.visibility != View.VISIBLE) {
                onComplete(false, "pro.dxys.ad.AdSdkS_jhg.show:展示时广告容器不可见")
                return
            }

            //保证一个广告对象只能show一次
            if (isShowed) {
                // Reports straight to the listener rather than through onComplete, so the running
                // show is left untouched; the message passed is whatever AdLog.e returns.
                onLis.onComplete(false, AdLog.e("pro.dxys.ad.AdSdkS_jhg.show:一个广告对象只能show一次"))
                return
            }
            // Set before the ad is ready, so a second show() while still waiting is rejected too.
            isShowed = true
            // 已调用load且加载完成时直接展示，未完成时在加载完成后展示
            // 若开屏未调用load直接调用show，则开屏此时调用load，并在开屏onLoaded后自动调用show
            if (isCalleLoad) {
                if (isLoaded) {
                    adContainer?.let {
                        // Anything but "1" goes to showFeed, which posts FeedShowTask to the
                        // container.
                        if (showPlatform != "1") {
                            //开屏原生(feed)
                            showFeed()
                        } else {
                            if (gdtSplash != null) {
                                gdtSplash?.showAd(adContainer)
                            } else {
                                failPlatform("pro.dxys.ad.AdSdkS_jhg.show:gdt展示时未初始化", "1")
                            }
                        }
                    } ?: let {
                        failPlatform("pro.dxys.ad.AdSdkS_jhg.show:gdtContainer为null", "1")
                    }
                } else {
                    isNeedShowWhenLoad = true
                }
            } else {
                // show() without a prior load() starts loading here, and the ad appears from the
                // ready callback.
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.AdSdkS_jhg.show:异常")
            e.printStackTrace()
        }

    }

    /**
     * Prefers the full-screen splash when it exists, else the feed loader; null before either is
     * created.
     */
    fun getAdNetWorkName(): String? {
        return if (gdtSplash != null) {
            gdtSplash!!.adNetWorkName
        } else if (nativeExpressAD != null) {
            nativeExpressAD!!.adNetWorkName
        } else {
            null
        }
    }

    /**
     * Same order as getAdNetWorkName but reads the feed view, so on the feed path it stays null
     * until an ad view has arrived.
     */
    fun getEcpm(): String? {
        return if (gdtSplash != null) {
            gdtSplash!!.ecpm.toString()
        } else if (feedView != null) {
            feedView!!.ecpm.toString()
        } else {
            null
        }
    }

    /**
     * Returns the SDK's ecpmLevel with the same lookup order as getEcpm.
     */
    fun getEcpmLevel(): String? {
        return if (gdtSplash != null) {
            gdtSplash!!.ecpmLevel
        } else if (feedView != null) {
            feedView!!.ecpmLevel
        } else {
            null
        }
    }

}
