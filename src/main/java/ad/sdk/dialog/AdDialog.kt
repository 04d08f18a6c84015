/*
 * A centred dialog that cannot be cancelled and hosts a single native feed ad. load() builds an
 * AdSdkFeed for one ad at the dialog's width and keeps the first holder it returns. addAdView then
 * attaches a FeedListener and renders the ad. onRender marks the ad loaded and shows the dialog if
 * show() asked for that earlier; onCreate then inflates the layout and adds the holder's view.
 * dismiss() resets the load flags but leaves isShowed set, so a later show() only reports an
 * error.
 */
package ad.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import ad.sdk.dialog.AdSdkFeed.AdSdkFeedHolder
import ad.sdk.dialog.listener.AdListener2
import ad.sdk.dialog.listener.FeedListener
import ad.sdk.dialog.listener.LoadListener
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.ScreenUtil
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import pro.dxys.ad.R
import java.util.Timer

class AdDialog : Dialog {

    constructor(context: Activity, onLis: AdListener2?) : this(context, 0, onLis)

    /**
     * The dp width is converted to px and clamped to the screen width. Zero, as passed by the
     * two-argument constructor, falls back to 90% of the screen, for example 1080 → 972px, or to
     * 320dp when the screen width reads 0. Any exception here sets 720px.
     */
    constructor(context: Activity, widthDp: Int, onLis: AdListener2?) : super(context, R.style.adsdk_dialog) {
        this.context = context
        this.widthDp = widthDp
        this.onLis = onLis
        try {
            widthPx = DensityUtil.dp2px(context, widthDp.toFloat())
            screenWidth = ScreenUtil.getScreenWidth(context)
            if (widthPx > screenWidth) widthPx = screenWidth
            if (widthPx == 0)
                widthPx = if (screenWidth != 0) (screenWidth * 0.9f).toInt() else DensityUtil.dp2px(context, 320f)
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkDF2.init:异常")
            e.printStackTrace()
            widthPx = 720
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基本
    ///////////////////////////////////////////////////////////////////////////
    private var isCalledPreload = false

    private fun addAdView() {
        try {
            // With no holder nothing renders and no callback fires.
            if (adHolder != null) {
                adHolder!!.setOnFeedListener(object : FeedListener {
                    override fun onRender() {
                        try {

                            // isLoaded must be true before show() runs, because show() only calls
                            // super.show() when it is set; otherwise it would just set
                            // isNeedShowWhenLoad again.
                            isLoaded = true
                            if (isNeedShowWhenLoad) show()
                            onLis?.onLoaded()
                        } catch (e: Throwable) {
                            dismiss()
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                            e.printStackTrace()
                        }
                    }

                    override fun onAdShow() {
                        try {
                            HttpUtil.upload(5, 1)
                            onLis?.onAdShow()
                        } catch (e: Throwable) {
                            dismiss()
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                            e.printStackTrace()
                        }
                    }

                    // The caller is notified before the dialog is dismissed.
                    override fun onAdClose() {
                        onLis?.onAdClose()
                        dismiss()
                    }

                    override fun onAdClick() {
                        HttpUtil.upload(5, 2)
                        onLis?.onAdClick()
                    }

                    override fun onError(msg: String?) {
                        dismiss()
                        HttpUtil.upload(5, 3)
                        onLis?.onError(AdLog.e("pro.dxys.ad.listener.OnAdSdkFeedListener.onError$msg"))
                    }

                })

                // The listener is attached before render() so that it can receive every result of
                // the render.
                adHolder!!.render()
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
            e.printStackTrace()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Dialog基本
    ///////////////////////////////////////////////////////////////////////////

    private fun initView() {
        try {
            val view = View.inflate(context, R.layout.adsdk_dialog2, null)
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = window
            if (window != null) {
                window.setGravity(Gravity.CENTER)
                window.setContentView(view) //设置弹出框加载的布局
                window.setBackgroundDrawable(null)
                window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.getDecorView().setPadding(0, 0, 0, 0)
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.initView:异常"))
            e.printStackTrace()
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 参数
    ///////////////////////////////////////////////////////////////////////////
    val context: Activity
    val widthDp: Int
    val onLis: AdListener2?

    private var widthPx: Int = 0
    private var screenWidth: Int = 0

    /**
     * isShowed is not cleared, so a dismissed instance cannot be shown again. Reading timer here
     * creates it lazily if it was never used. A cancelled java.util.Timer accepts no new tasks.
     */
    override fun dismiss() {
        super.dismiss()
        timer.cancel()
        time = 5
        isNeedShowWhenLoad = false
        isLoaded = false
        isCalledPreload = false
    }


    ///////////////////////////////////////////////////////////////////////////////
    // 广告对象
    ///////////////////////////////////////////////////////////////////////////////

    /**数据加载完毕,显示时不能广告重复加载*/
    var isLoaded: Boolean = false
    /**是否应该在广告加载完成后显示广告*/
    private var isNeedShowWhenLoad: Boolean = false

    /**
     * Holds only the first element of the list that load() receives.
     */
    private var adHolder: AdSdkFeedHolder? = null

    /**
     * These return null until a holder has been loaded.
     */
    val adNetWorkName: String? get() = adHolder?.getAdNetWorkName()
    val ecpm: String? get() = adHolder?.getEcpm()
    val ecpmLevel: String? get() = adHolder?.getEcpmLevel()
    val gmShowEcpm: GMAdEcpmInfo? get() = adHolder?.getGmShowEcpm()
    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    private var isShowed = false
    /**预加载*/
    fun load() {
        try {
            isCalledPreload = true
            // The px width is converted back to dp for the feed, for example 972px at density 3 →
            // 324dp; the count argument is 1.
            val feed = AdSdkFeed(context, 1, DensityUtil.px2dp(context, widthPx.toFloat()), object : LoadListener {
                override fun onLoaded(list: List<AdSdkFeedHolder>?) {
                    try {
                        if (list != null) {
                            // An empty list throws here; the catch below then dismisses and
                            // reports onError.
                            adHolder = list[0]
                            addAdView()
                        } else {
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

                override fun onError(msg: String) {
                    HttpUtil.upload(5, 3)
                    onLis?.onError(AdLog.e(msg))
                    dismiss()
                }
            })
            // A slot only takes effect if setGmAdSlotNative was called before load().
            gmAdSlotNative?.let { feed.setGmAdSlotNative(it) }
            feed.stopStatistic()
            feed.load()
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.load:异常"))
            e.printStackTrace()
        }
    }

    /**
     * Must be called before load() or show() to affect the request.
     */
    fun setGmAdSlotNative(gmAdSlotNative: GMAdSlotNative) {
        this.gmAdSlotNative = gmAdSlotNative
    }

    private var gmAdSlotNative: GMAdSlotNative? = null

    /**   主要：初始化视图，使用已加载的广告*/
    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate runs on the first super.show(), which show() only reaches once the ad is
        // loaded. The isLoaded check below guards the remaining path.
        super.onCreate(savedInstanceState)
        try {
            initView()
            adContainer = findViewById(R.id.adContainer)
            v_jump = findViewById(R.id.v_jump)
            //设置关闭按钮尺寸
            AdSdk.sConfig?.let {
                // Width and height both use daxiaoTanchuangX, so the close button is square.
                v_jump.layoutParams.width = DensityUtil.dp2px(context, it.daxiaoTanchuangX)
                v_jump.layoutParams.height = DensityUtil.dp2px(context, it.daxiaoTanchuangX)
            }
            if (AdSdk.density > 0f) {
                // The margins are added to the layout's existing ones: 7dp on top and 15dp on the
                // right.
                exit_parent = findViewById(R.id.exit_parent)
                (exit_parent.layoutParams as RelativeLayout.LayoutParams).let { l ->
                    l.topMargin += DensityUtil.dp2px(context, 7f)
                    l.rightMargin += DensityUtil.dp2px(context, 15f)
                }
            }
            // This dismisses first, then tells the listener the ad closed.
            v_jump.setOnClickListener {
                dismiss()
                onLis?.onAdClose()
            }
            if (!isLoaded) return //缓存ad为空
            val bean = adHolder ?: return
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.WRAP_CONTENT)

            val view = bean.getView()
            // Ads of type_gdt get a left margin of 5% of the screen width, for example 1080 →
            // 54px.
            if (AdSdk.density > 0 && bean.type == AdSdkFeed.type_gdt) {
                lp.leftMargin = (screenWidth * 0.05).toInt()
            }
            adContainer.addView(view, lp)
        } catch (e: Throwable) {
            // Unlike the other handlers, this reports the error without dismissing.
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.onCreate:异常"))
            e.printStackTrace()
        }
    }

    private lateinit var adContainer: ViewGroup
    val timer: Timer by lazy { Timer() }
    private var time: Int = 5 //剩余时间
    private lateinit var v_jump: View
    private lateinit var exit_parent: View

    /**显示*/
    override fun show() {
        try {
            // A second call only reports an error and does nothing else.
            if (isShowed) {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdsdkDialog1.show:一个广告对象只能show一次"))
                return
            }
            // Three cases: preloaded and rendered shows at once; preloaded but not yet rendered
            // defers to onRender; not preloaded starts load() and shows after render.
            if (isCalledPreload) { //已预加载
                if (isLoaded) {
                    isShowed = true
                    super.show()
                    return
                }
                isNeedShowWhenLoad = true
                return
            } else {//未预加载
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
