/*
 * Shows one native feed ad in a centred dialog that the back key cannot close. load() asks
 * AdSdkFeed for holders and keeps the first one. addAdView() attaches a listener and renders it;
 * the render callback marks the dialog loaded and shows it if a show was already requested. The
 * first real show runs onCreate, which puts the holder's view into the container. The flags
 * isCalledPreload, isLoaded and isNeedShowWhenLoad carry this state between calls; dismiss()
 * resets them, but isShowed stays set, so each instance shows at most once.
 */
package ad.sdk.dialog

import ad.sdk.dialog.listener.AdListener2
import ad.sdk.dialog.listener.AdSdkListener
import ad.sdk.dialog.listener.LoadListener
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.ScreenUtil
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import java.util.Timer
import pro.dxys.ad.R

/**
 * A widthDp of 0 lets init pick the width from the screen; onLis receives every outcome and may be
 * null.
 */
class AdDialog2 @JvmOverloads constructor(val context: Activity, val widthDp:Int = 0, val onLis: AdListener2?) : Dialog(context, R.style.adsdk_dialog) {
    private var isNeedShowWhenLoad: Boolean = false
    var isLoaded: Boolean = false
    private var adHolder: AdSdkFeed.AdSdkFeedHolder? = null
    private var time: Int = 5
    val timer by lazy { Timer() }
    private lateinit var adContainer: ViewGroup
    private var isShowed = false
    private var isCalledPreload: Boolean = false
    private var widthPx = 0
    private var screenWidth = 0
    init {
        try {
            //自适应大小设置
            widthPx = DensityUtil.dp2px(context,widthDp.toFloat())
            screenWidth = ScreenUtil.getScreenWidth(context)
            if(widthPx>screenWidth){
                widthPx=screenWidth
            }
            if(widthPx==0) widthPx = if(screenWidth!=0) (screenWidth*0.90f).toInt() else DensityUtil.dp2px(context,320f)
        }catch (tr:Throwable){
            AdLog.e("pro.dxys.ad.AdSdkDF2.init:异常")
            tr.printStackTrace()
            // If measuring throws, a fixed 720 px width is used.
            widthPx = 720
        }
    }

    private fun addAdView() {
        try {
            adHolder?.let {
                // The listener is attached before render() is called, so the render result reaches
                // it.
                it.setOnFeedListener(object : AdSdkListener {
                    override fun onRender() {
                        try {
                            // isLoaded must be true before show(), because show() checks it;
                            // otherwise show() would only set isNeedShowWhenLoad again and the
                            // dialog would never appear.
                            isLoaded = true
                            if(isNeedShowWhenLoad){
                                show()
                            }
                            // onLoaded is reported after the pending show, if any, has run.
                            onLis?.onLoaded()
                        }catch (tr:Throwable){
                            dismiss()
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                            tr.printStackTrace()
                        }
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                        HttpUtil.upload(5, 2)
                        onLis?.onAdClick()
                    }

                    override fun onAdClose() {
                        onLis?.onAdClose()
                        dismiss()
                    }

                    // dismiss() resets the load flags, so a later load() starts from scratch.
                    override fun onError(msg: String?) {
                        dismiss()
                        HttpUtil.upload(5, 3)
                        onLis?.onError(AdLog.e("pro.dxys.ad.listener.OnAdSdkFeedListener.onError${msg}"))
                    }


                })
                it.render()
            }
        }catch (tr:Throwable){
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
            tr.printStackTrace()
        }
    }

    private fun initView() {
        try {
            @SuppressLint("InflateParams")
            val view = View.inflate(context, R.layout.adsdk_dialog2, null)
            // With cancel disabled, only v_jump or the ad's own close callback closes the dialog.
            setCancelable(false)
            Dialog@ run {
                // The title feature has to be requested before content is set on the window.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = window
                window?.run {
                    setGravity(Gravity.CENTER)
                    setContentView(view)
                    setBackgroundDrawable(null)
                    // -2 is WRAP_CONTENT, so the height follows the ad while the width stays at
                    // widthPx.
                    setLayout(widthPx, -2) //设置固定大小
                    decorView.setPadding(0, 0, 0, 0)
                }
            }
        }catch (tr:Throwable){
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.initView:异常"))
            tr.printStackTrace()
        }
    }
    /**
     * Returns to the state before load() so the object can load again; isShowed is left as is, so
     * show() still refuses a second display.
     */
    override fun dismiss() {
        super.dismiss()
        timer.cancel()
        isNeedShowWhenLoad=false
        isLoaded=false
        isCalledPreload=false
        time = 5
    }
    private lateinit var v_jump:View
    private lateinit var exit_parent:View
    fun load(){
        try {
            isCalledPreload = true
            // The feed gets the dialog width converted back to dp, so the ad matches the window
            // width.
            AdSdkFeed(context, 1, DensityUtil.px2dp(context,widthPx), object : LoadListener {
                override fun onLoaded(list: MutableList<AdSdkFeed.AdSdkFeedHolder>?) {
                    try {
                        list?.run {
                            // An empty list makes get(0) throw; the catch below then dismisses and
                            // reports the error.
                            adHolder=get(0)
                            addAdView()
                        }?:let{
                            HttpUtil.upload(5, 3)
                            dismiss()
                            onLis?.onError(AdLog.e("pro.dxys.ad.listener.OnLoadAdSdkExpressListener.onLoaded:加载失败"))
                        }
                    }catch (tr:Throwable){
                        dismiss()
                        onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.load:异常"))
                        tr.printStackTrace()
                    }
                }
                override fun onError(msg: String) {
                    HttpUtil.upload(5, 3)
                    onLis?.onError(AdLog.e(msg))
                    dismiss()
                }
            }).run {
                stopStatistic()
                load()
            }
        }catch (tr:Throwable){
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.load:异常"))
            tr.printStackTrace()
        }
    }

    /**
     * Runs on the first super.show(), which show() makes only after isLoaded is set, so the
     * holder's view is normally ready to add here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            initView()
            adContainer = findViewById(R.id.adContainer)
            v_jump = findViewById(R.id.v_jump)

            // Without config the close button keeps its layout size; both sides use
            // daxiaoTanchuangX, so it stays square.
            AdSdk.sConfig?.run {
                v_jump.layoutParams.apply {
                    width = DensityUtil.dp2px(context,daxiaoTanchuangX.toFloat())
                }
                v_jump.layoutParams.apply {
                    height = DensityUtil.dp2px(context,daxiaoTanchuangX.toFloat())
                }
            }
            if(AdSdk.density>0f){
                // exit_parent is assigned only in this branch and used only inside it.
                exit_parent = findViewById(R.id.exit_parent)
                with(exit_parent.layoutParams as RelativeLayout.LayoutParams){
                    topMargin+=DensityUtil.dp2px(context,7f)
                    rightMargin+=DensityUtil.dp2px(context,15f)
                }
            }
            // Closing by the button dismisses first, then reports onAdClose.
            v_jump.setOnClickListener {
                dismiss()
                onLis?.onAdClose()
            }
            if(!isLoaded) return
            val hol = adHolder?:return
            //添加原生广告View
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // For the gdt type, the view is shifted by 5% of the screen width, for example 54 px
            // on a 1080 px screen.
            if (AdSdk.density > 0) {
                if (hol.type == AdSdkFeed.type_gdt){
                    params.leftMargin = (screenWidth * 0.05).toInt()
                }
            }

            adContainer.addView(hol.getView(), params)
            // A failure while reporting the show dismisses the dialog even though the view was
            // already added.
            try {
                HttpUtil.upload(5, 1)
                onLis?.onAdShow()
            }catch (tr:Throwable){
                dismiss()
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.addAdView:异常"))
                tr.printStackTrace()
            }
        }catch (tr:Throwable){
            // Setup failures here are reported, but the dialog is not dismissed.
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.onCreate:异常"))
            tr.printStackTrace()
        }
    }
    /**
     * Three cases: loaded, so display now; loading, so display on render; never loaded, so load
     * and display on render.
     */
    override fun show() {
        try {
            if(isShowed) {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdsdkDialog1.show:一个广告对象只能show一次"))
                return
            }
            if(isCalledPreload){
                if(isLoaded) {
                    isShowed = true
                    super.show()
                }else isNeedShowWhenLoad=true
            }else{
                isNeedShowWhenLoad=true
                load()
            }
        }catch (tr:Throwable){
            dismiss()
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDF2.show:异常"))
            tr.printStackTrace()
        }
    }

    /**
     * The three getters return null until a feed holder has been stored.
     */
    fun getEcpmLevel(): String? {
        return adHolder?.getEcpmLevel()
    }

    fun getAdNetWorkName(): String? {
        return adHolder?.getAdNetWorkName()
    }

    fun getEcpm(): String? {
        return adHolder?.getEcpm()
    }

}
