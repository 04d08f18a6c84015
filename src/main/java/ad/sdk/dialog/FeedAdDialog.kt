/*
 * Shows a single feed ad inside a centered, non-cancelable dialog. show() either displays a
 * finished ad or records that it is wanted and starts load(). load() requests one ad through
 * AdSdkFeed, takes the first holder, attaches a feed listener and renders it. When rendering
 * completes, the pending flag triggers show() again, and the dialog's onCreate then inflates the
 * layout, puts the holder's view into adContainer and reports the impression. Every failure path
 * dismisses and reports through onLis.onError; dismiss() clears the load state but leaves isShowed
 * set, so the instance cannot be shown twice.
 */
package ad.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import ad.sdk.dialog.listener.AdListener2
import ad.sdk.dialog.listener.AdSdkListener
import ad.sdk.dialog.listener.LoadListener
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.ScreenUtil
import pro.dxys.ad.R
import java.util.Timer

class FeedAdDialog : Dialog {
    val context: Activity
    val widthDp: Int
    /**
     * Pixel width computed once in the constructor; it is used for the window layout and,
     * converted back to dp, as the requested ad width.
     */
    private var widthPx = 0
    val onLis: AdListener2?
    private var adHolder: AdSdkFeed.AdSdkFeedHolder? = null
    /**
     * Set only by the feed listener's onRender; show() calls super.show only when this and
     * isCalledPreload are both true.
     */
    var isLoaded = false
    private var isNeedShowWhenLoad = false
    private var isShowed = false
    /**
     * Set at the start of load(); show() uses it to tell whether a load is already under way, so
     * it does not start a second one.
     */
    private var isCalledPreload = false
    lateinit var adContainer: ViewGroup
    lateinit var v_jump: View
    private var time = 5
    /**
     * Created lazily; dismiss() cancels it, and a cancelled java.util.Timer cannot schedule
     * further tasks.
     */
    val timer: Timer by lazy { Timer() }

    /**
     * Resets the load flags so a later load() starts clean, but isShowed stays true, so show()
     * still refuses afterwards.
     */
    override fun dismiss() {
        super.dismiss()
        timer.cancel()
        isNeedShowWhenLoad = false
        isLoaded = false
        isCalledPreload = false
        time = 5
    }

    constructor(context: Activity, onLis: AdListener2?) : this(context, 0, onLis)

    constructor(context: Activity, widthDp: Int, onLis: AdListener2?) : super(
        context,
        R.style.adsdk_dialog
    ) {
        this.context = context
        this.widthDp = widthDp
        this.onLis = onLis
        try {
            // Example: with widthDp 0, widthPx is 0, so on a 1080 px wide screen it becomes 972
            // px. A width larger than the screen is first clamped to the screen width.
            widthPx = DensityUtil.dp2px(context, widthDp.toFloat())
            val widthScreen = ScreenUtil.getScreenWidth(context)
            if (widthPx > widthScreen) {
                widthPx = widthScreen
            }
            if (widthPx == 0) {
                widthPx = if (widthScreen != 0) {
                    (widthScreen * 0.9f).toInt()
                } else {
                    // Fallback when the screen width reads as 0.
                    DensityUtil.dp2px(context, 320f)
                }
            }
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkDF2.init:异常")
            e.printStackTrace()
            // Fixed pixel width used when any measurement above throws.
            widthPx = 720
        }

    }

    /**
     * 添加广告视图
     */
    private fun addAdView() {
        try {
            // Nothing to render if load() has not yet delivered a holder.
            if (adHolder == null) {
                return
            }
            adHolder!!.setOnFeedListener(object : AdSdkListener {
                override fun onAdShow() {
                }

                override fun onAdClose() {
                    onLis?.onAdClose()
                    dismiss()
                }

                override fun onAdClick() {
                    //统计数据
                    HttpUtil.upload(5, 2)
                    onLis?.onAdClick()
                }

                override fun onError(msg: String?) {
                    dismiss()
                    //统计数据
                    HttpUtil.upload(5, 3)
                    onLis?.onError(AdLog.e("pro.dxys.ad.listener.OnAdSdkFeedListener.onError$msg"))
                }

                // Render completion is what marks the ad as loaded. If show() was asked for
                // earlier, calling it here now passes both checks in show() and reaches
                // super.show(), which runs onCreate and inserts the view.
                override fun onRender() {
                    try {
                        isLoaded = true
                        if (isNeedShowWhenLoad) {
                            show()
                        }
                        onLis?.onLoaded()
                    } catch (e: Throwable) {
                        dismiss()
                        onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                        e.printStackTrace()
                    }
                }
            })
            // The listener is set before render() so that the onRender callback reaches this
            // dialog.
            adHolder!!.render()

        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
            e.printStackTrace()
        }
    }

    private fun initView() {
        try {
            val v: View = View.inflate(context, R.layout.adsdk_dialog2, null)
            setCancelable(false)
            // requestWindowFeature must come before content is set on the window, so it comes
            // before window.setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = window
            if (null != window) {
                window.setGravity(Gravity.CENTER)
                window.setContentView(v)
                window.setBackgroundDrawable(null)
                // WRAP_CONTENT lets the height follow the ad view while the width stays at the
                // computed pixel value.
                window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.decorView.setPadding(0, 0, 0, 0)
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.initView:异常"))
            e.printStackTrace()
        }
    }

    fun load() {
        try {
            //第一步
            isCalledPreload = true
            //第二步
            val adSdk = AdSdkFeed(context,
                1,
                DensityUtil.px2dp(context, widthPx.toFloat()),
                object : LoadListener {
                    override fun onLoaded(list: MutableList<AdSdkFeed.AdSdkFeedHolder>?) {
                        try {
                            if (list != null) {
                                // Only the first holder is used. An empty list makes this index
                                // throw, and the catch below turns that into dismiss and onError.
                                adHolder = list[0]
                                addAdView()
                            } else {
                                //统计数据
                                HttpUtil.upload(5, 3)
                                dismiss()
                                onLis?.onError(AdLog.e("pro.dxys.ad.listener.OnLoadAdSdkExpressListener.onLoaded:加载失败"))
                            }
                        } catch (e: Throwable) {
                            dismiss()
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.load:异常"))
                            e.printStackTrace()
                        }
                    }

                    // Same upload(5, 3) call as the null-list branch above, followed by the error
                    // callback and dismiss.
                    override fun onError(msg: String) {
                        //统计数据
                        HttpUtil.upload(5, 3)
                        onLis?.onError(AdLog.e(msg))
                        dismiss()
                    }
                })
            adSdk.stopStatistic()
            //第三步
            adSdk.load()
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.load:异常"))
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            initView()
            // Views are looked up only after initView has set the content view on the window.
            adContainer = findViewById(R.id.adContainer)
            v_jump = findViewById(R.id.v_jump)
            val sConfig = AdSdk.sConfig
            if (sConfig != null)
            {
                // Width and height both come from daxiaoTanchuangX, so the close view is square;
                // without a config it keeps its layout size.
                v_jump.layoutParams.width = DensityUtil.dp2px(context, sConfig.daxiaoTanchuangX.toFloat())
                v_jump.layoutParams.height = DensityUtil.dp2px(context, sConfig.daxiaoTanchuangX.toFloat())
            }
            v_jump.setOnClickListener {
                dismiss()
                onLis?.onAdClose()
            }
            // onCreate runs on the first super.show(), which show() calls only after isLoaded is
            // set, so this normally holds; the check keeps a missing holder from being added.
            if (isLoaded && adHolder != null) {
                adContainer.addView(adHolder!!.getView())
                //曝光统计
                try {
                    //统计数据
                    HttpUtil.upload(5, 1)
                    onLis?.onAdShow()
                } catch (e: Throwable) {
                    dismiss()
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.onCreate:异常"))
            e.printStackTrace()
        }
    }

    override fun show() {
        try {

            // A repeat show on the same instance is rejected even after dismiss, since dismiss
            // does not clear isShowed.
            if (isShowed) {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdsdkDialog1.show:一个广告对象只能show一次"))
                return
            }
            if (isCalledPreload) //如果调用了预加载,且没有退出
            {
                if (isLoaded) //如果已经加载完成
                {
                    isShowed = true
                    super.show()
                } else {
                    // A load is already running, so the show is deferred until onRender calls
                    // show() again.
                    isNeedShowWhenLoad = true
                }
            } else {
                // No load has started yet: the show is marked as pending and a load begins, so a
                // single show() call both loads and displays the ad.
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.show:异常"))
            e.printStackTrace()
        }
    }
}
