/*
 * Shows the detail page for one app and drives its download button. The id comes from the "app_id"
 * intent extra, and `request()` sends it through `AppDetailsVM`. The observer in `observe()` then
 * fills the header, the screenshot strip, the brief and information sections, and the button
 * state. For the header, screenshots and brief, the first upgrade record in `biuAppUpgradeRecords`
 * is used over the base entity when the list is not empty. The base-class callbacks
 * `updateProgress` and `handleExcption` change the button only for the app on screen. An EventBus
 * `AppItem` event shows a floating loading view; clicking that view routes to the loading-progress
 * page and clears the stored id.
 */
package com.torvenix.chongya.mvp.ui.activity.appdetails

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.basecommons.bean.AppPackageEntity
import com.torvenix.chongya.basecommons.bean.AppScreenshotsEntity
import com.torvenix.chongya.basecommons.bean.BiuAppUpgradeRecordEntity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.databinding.ActivityAppDetailsBinding
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.forum.view.LoadingCallback
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.chongya.vm.AppDetailsVM
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.ui.activity.BaseObserverFragmentActivity
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lxj.xpopup.core.ImageViewerPopupView

import app.channel.ActivityStack
import app.channel.AvatarImageLoader
import app.channel.DisplayUtils
import app.channel.EventReporter
import app.channel.ImageLoader
import app.modules.base.feature.channel.ImageViewerLoader
import app.channel.PermissionHelper
import app.channel.RequestParams
import app.channel.RouteHelper
import app.channel.TextLayouts
import app.config.AppConfig
import app.download.http.ParseUtils
import app.common.core.config.check.ListUtils
import app.dialog.confirm.DialogHelper
import app.dialog.confirm.Platform
import app.feature.model.AppItem
import app.feature.sandbox.SandboxManager
import app.modules.base.view.helper.LoadStateHelper
import app.download.helper.DownloadHelper
import app.download.helper.InstallUpdateHelper

import org.greenrobot.eventbus.Subscribe

/**
 * Registered under an ARouter path so it can be opened by path. The caller supplies the app id as
 * a long "app_id" extra.
 */
@Route(path = "/app/AppDetailsActivity")
class AppDetailsActivity :
    BaseObserverFragmentActivity<ActivityAppDetailsBinding>() {
    companion object {
        /**
         * `mState` switches between this value and `SHRINK_UP_STATE` each time the "view all"
         * control is clicked.
         */
        const val SPREAD_STATE = 2 //展开
        const val SHRINK_UP_STATE = 1 //收起
    }
    /**
     * Holds the last non-null entity from the observer. It is null until the first success, and
     * until then `getAppInfo()` returns an empty `AppInfo`.
     */
    var mAppInfo: AppInfoEntity? = null
    /**
     * Defaults to 0 when the extra is missing, and that value is still sent as "appId" by
     * `request()`.
     */
    var appId: Long = 0
    private val appDetailVM : AppDetailsVM by viewModels()
    /**
     * Set in `onLoadOnClick()`. The observer and the retry callback use it to switch between the
     * success, loading and back-image pages.
     */
    var loadService: LoadService<*>? = null //页面的加载view
    /**
     * Starts collapsed to match the three-line limit that `tvPost()` sets.
     */
    var mState = SHRINK_UP_STATE
    override fun getLayoutId(): Int {
       return R.layout.activity_app_details
    }

    /**
     * Together with `isDownloadedShow`, this lets `updateProgress` show at most one dialog at a
     * time.
     */
    var dialog: Platform? = null
    var isDownloadedShow: Boolean = false;

    /**
     * Set by `showBgLoadView` and read once by the `flLoadingView` click, which then clears it.
     */
    var mBgLoadAppId: Long? = null

    /**
     * Casts the payload to `AppInfo` and refreshes the button only when its `appid` equals the
     * shown app's id. If `mAppInfo` or its app is null, the comparison uses
     * `AppConfig.COMMON_ZERO` instead.
     */
    override fun handleExcption(obj: Any?) {
        val appInfo = obj as AppInfo
        if (appInfo.appid == (mAppInfo?.app?.id ?: AppConfig.COMMON_ZERO).toLong() ) {
            binding?.appDetailBottomDown?.updateStatus(appInfo)
        }
    }

    /**
     * The load service is registered before `appId` is read. `request()`, called later from
     * `loadData()`, depends on `appId` being set here.
     */
    override fun initView() {
        initActionBar()
        onLoadOnClick()
        appId = intent.getLongExtra("app_id", 0)
    }

    override fun loadData() {
        request()
        onClick()
    }

    /**
     * 获取应用信息livedata回调
     */
    override fun observe() {
        // A null entity means the request failed. A non-null one is stored first, because
        // `setAppStatus()` builds its `AppInfo` from `mAppInfo`.
        appDetailVM.appInfo.observe(this) { appInfoEnity ->
            if (appInfoEnity != null) {
                loadService?.showSuccess()
                mAppInfo = appInfoEnity
                setHeadData(appInfoEnity)
                // Screenshots come from the first upgrade record when records exist; otherwise
                // they come from the entity's own list.
                if (!ListUtils.isEmpty(appInfoEnity.biuAppUpgradeRecords)) {
                    setImageUrl(appInfoEnity.biuAppUpgradeRecords?.get(0)?.appScreenshots)
                } else {
                    setImageUrl(appInfoEnity.appScreenshots)
                }
                setGameProductInfo(appInfoEnity)
                setAppStatus()
                // This runs after `setGameProductInfo`, because it measures the brief text that
                // method has just set.
                tvPost()
            } else {
                //请求失败时根据网络状态显示不同的状态页
                if (!BmNetWorkUtils.isConnected()) {
                    // The int chooses the state page: 2 when there is no connection, 1 otherwise.
                    LoadStateHelper.showBackImageView(this@AppDetailsActivity, loadService, 2, true)
                } else {
                    LoadStateHelper.showBackImageView(this@AppDetailsActivity, loadService, 1, true)
                }
            }
        }
    }

    /**
     * Counts how many lines the brief takes at the usable width. Over three lines, it ellipsizes
     * the text, caps it at `COMMON_THREE` lines and shows the toggle; three or fewer, it hides the
     * toggle. `mState` is not changed here.
     */
    private fun tvPost() {
        binding?.let { binding ->
            val width = getWindowWidth()
            //判断text是否显示多于3行，是，就显示更多；否，就显示全部
            val allLines = TextLayouts.getTextViewLines(binding.productBriefContent, width)
            if (allLines <= 3) {
                binding.viewAllBrief.visibility = View.GONE
            } else {
                binding.productBriefContent.ellipsize = TextUtils.TruncateAt.END
                binding.productBriefContent.maxLines = AppConfig.COMMON_THREE
                binding.viewAllBrief.visibility = View.VISIBLE
            }
        }

    }

    private fun getWindowWidth(): Int {
        val wm = windowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Screen width minus 30dp. For example, on a 1080px-wide screen where `dip2px` gives 90px
        // for 30dp, lines are measured at 990px.
        return dm.widthPixels - DisplayUtils.dip2px(AppDetailsActivity@ this, 30F)
    }

    /**
     * 添加单个图片
     *
     * @param data 展示图片的集合
     */
    private fun addImg(data: List<AppScreenshotsEntity>) {
        // The screenshot container gets full width, wrap height, and top and bottom margins from
        // dimens before any thumbnail is added.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp_10)
        layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.dp_15)
        binding?.hsvAppDetailImg?.layoutParams = layoutParams
        // `data[0]` needs a non-empty list. `setImageUrl` always passes at least one item.
        getImgAttribute(data, data[0].url)
    }

    /**
     * 获取单个图片的宽高
     *
     * @param data 传过来的集合
     * @param url  图片地址
     */
    private fun getImgAttribute(data: List<AppScreenshotsEntity>, url: String?) {
        // If the first url is empty, nothing is loaded and the thumbnails are laid out as portrait.
        if (!TextUtils.isEmpty(url)) {
            // Only the first screenshot is decoded, and its shape sets the layout for every
            // thumbnail. A 1920×1080 bitmap gives landscape; a square or taller bitmap gives
            // portrait.
            Glide.with(this@AppDetailsActivity).asBitmap().load(url)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        if (resource.width > resource.height) {
                            setImgUrl(data, true)
                        } else {
                            setImgUrl(data, false)
                        }
                    }
                })
        } else {
            setImgUrl(data, false)
        }
    }

    /**
     * 初始化Actionbar
     */
    private fun initActionBar() {
        binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.actionBar?.setMiddleTitle(
            getString(R.string.game_details),
            R.color.black
        )
        binding?.actionBar?.setRightBtnResource(R.drawable.ic_download_black, true)
        // The back button reports an event before finishing; the right button opens the download
        // manager. Both use `clickNoRepeat`.
        binding?.actionBar?.backBtn?.clickNoRepeat {
            EventReporter.onEvent(this@AppDetailsActivity, "应用详情-返回", "")
            finish()
        }
        binding?.actionBar?.rightBtn?.clickNoRepeat {
            startActivity(Intent(this@AppDetailsActivity, DownloadManagerActivity::class.java))
        }
    }

    /**
     * 页面点击事件监听
     */

    private fun onClick() {
        // Toggles the brief between `COMMON_THREE` lines and `Int.MAX_VALUE`, flips `mState` and
        // swaps the label. `requestLayout()` makes the new line limit take effect.
        binding?.viewAllBrief?.clickNoRepeat {
            if (mState == SPREAD_STATE) {
                binding?.productBriefContent?.maxLines = AppConfig.COMMON_THREE
                binding?.productBriefContent?.requestLayout()
                mState = SHRINK_UP_STATE
                binding?.viewAllBrief?.text = getString(R.string.view_all)
            } else if (mState == SHRINK_UP_STATE) {
                binding?.productBriefContent?.maxLines = Int.MAX_VALUE
                binding?.productBriefContent?.requestLayout()
                mState = SPREAD_STATE
                binding?.viewAllBrief?.text = getString(R.string.put_it_away)
            }
        }
        // 下载游戏
        binding?.appDetailBottomDown?.clickNoRepeat {
            // The `AppInfo` is rebuilt at click time, so it reflects the current `mAppInfo`.
            // `startGame` runs from the callback passed to `PermissionHelper.getDenied`.
            var appInfo: AppInfo = getAppInfo()
            PermissionHelper.getDenied(this, {
                startGame(appInfo)
            }
            )
        }

        // Hides the overlay. If an id was stored by `showBgLoadView`, it opens the
        // loading-progress route with that id; the id is then cleared, so the next click only
        // hides the view.
        binding?.flLoadingView?.clickNoRepeat {
            it.visibility = View.INVISIBLE
            mBgLoadAppId?.let {bgLoadAppId ->
                val bundle = Bundle()
                bundle.putString("load_type", "load_type_download")
                bundle.putLong("appInfo_Id", bgLoadAppId)
                RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity")
            }
            mBgLoadAppId = null

        }

    }

    /**
     * 加载失败点击监听
     */

    private fun onLoadOnClick() {
        // Registers LoadSir on `relativeLayout`. On retry, it shows `LoadingCallback` and requests
        // again with the same `appId`.
        loadService = LoadSir.getDefault()
            .register<Any>(binding?.relativeLayout) { //状态重试逻辑
                loadService?.showCallback(LoadingCallback::class.java)
                request()
            }
    }

    /**
     * 网络请求方法
     */

    private fun request() {
        val params =
            RequestParams.getPublicParamsString(this)
        params.put("appId", appId.toString())
        // The current time makes "resultVersion" differ on every request, including retries.
        params["resultVersion"] = System.currentTimeMillis().toString()
        params["includes"] = "android"
        appDetailVM.getByIdAppInfo(params)
    }

    /**
     * 获取下载信息
     *
     * @return 返回下载信息
     */

    private fun getAppInfo(): AppInfo {
        // Returns an empty `AppInfo` when `mAppInfo` or its `androidPackage` is null. Otherwise it
        // builds one through `DownloadHelper.initAppInfo`, using `COMMON_ZERO` for a missing start
        // mode, category or anti-addiction flag. It also passes the result to
        // `InstallUpdateHelper.installUpdate` with the sandbox-installed flag. Every caller
        // (status refresh, download click, activity result) therefore repeats that `installUpdate`
        // call.
        return mAppInfo?.run {
            val androidPackage: AppPackageEntity = androidPackage ?: return AppInfo()
            DownloadHelper.initAppInfo(
                androidPackage, app?.name, app?.icon, (app?.startMode ?: AppConfig.COMMON_ZERO), (app?.categoryId
                    ?: AppConfig.COMMON_ZERO).toInt(), (app?.antiAddictionGameFlag
                    ?: AppConfig.COMMON_ZERO)
            ).also {
                InstallUpdateHelper.installUpdate(
                    this@AppDetailsActivity, it,
                    SandboxManager.isAppInstalled(androidPackage.packageName)
                )
            }
        } ?: return AppInfo()
    }

    /**
     * Sets the button's status and progress from a freshly built `AppInfo`.
     */
    private fun setAppStatus() {
        val appInfo = getAppInfo()
        binding?.appDetailBottomDown?.updateStatus(appInfo)
        binding?.appDetailBottomDown?.updateProgress(appInfo.progress)
    }

    /**
     * Does nothing when the entity or its `appDetail` is null. When upgrade records exist, the
     * first record's introduction is shown even if empty. Only without records does an empty base
     * introduction hide the brief section.
     */
    private fun setGameProductInfo(appInfoEnity: AppInfoEntity?) {
        if (appInfoEnity != null && appInfoEnity.appDetail != null) {
            if (ListUtils.isEmpty(appInfoEnity.biuAppUpgradeRecords)) {
                if (!TextUtils.isEmpty(appInfoEnity.appDetail!!.introduction)) {
                    binding?.relativeProductBrie?.visibility = View.VISIBLE
                    binding?.productBriefContent?.text =
                        ParseUtils.fromHtml(appInfoEnity.appDetail!!.introduction)
                } else {
                    binding?.relativeProductBrie?.visibility = View.GONE
                }
            } else {
                binding?.relativeProductBrie?.visibility = View.VISIBLE
                binding?.productBriefContent?.text =
                    ParseUtils.fromHtml(appInfoEnity.biuAppUpgradeRecords?.get(0)?.introduction)
            }
            // The information section is hidden when `content` is empty.
            if (TextUtils.isEmpty(appInfoEnity.appDetail!!.content)) {
                binding?.relativeProductInformation?.visibility = View.GONE
            } else {
                binding?.relativeProductInformation?.visibility = View.VISIBLE
                // Removes five fixed label-plus-`<br>` prefixes before parsing. For example,
                // "作者：<br>X" becomes "X".
                val content = appInfoEnity.appDetail!!.content
                    ?.replace("联网要求：<br>", "")
                    ?.replace("语言：<br>", "")
                    ?.replace("更新版本：<br>", "")
                    ?.replace("作者：<br>", "")
                    ?.replace("更新时间：<br>", "")
                // The parsed HTML is turned into its string form, then wrapped in a
                // `SpannableStringBuilder` for the text view.
                val spanned = "${ParseUtils.fromHtml(content)}"
                val spannableString = SpannableStringBuilder(spanned)
                binding?.productInformationContent?.text = spannableString
                binding?.productInformationContent?.movementMethod =
                    LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * 添加头部信息
     */

    private fun setHeadData(appInfoEnity: AppInfoEntity?) {
        // Icon, name and size come from the first upgrade record when present. Otherwise they come
        // from `app` and `androidPackage`, and null is passed for a missing part. Corner marks
        // always come from the entity.
        if (binding != null && appInfoEnity != null) {
            if (appInfoEnity.biuAppUpgradeRecords?.getOrNull(0) != null) {
                val upgradeRecordEntity: BiuAppUpgradeRecordEntity =
                    appInfoEnity.biuAppUpgradeRecords!![0]
                binding?.appDetailsHeadView?.setAppIcon(
                    upgradeRecordEntity.icon,
                    appInfoEnity.appCornerMarks
                )
                binding?.appDetailsHeadView?.setAppName(upgradeRecordEntity.name)
                binding?.appDetailsHeadView?.setAppSize(upgradeRecordEntity.sizeStr)
            } else {
                binding?.appDetailsHeadView?.setAppIcon(
                    if (appInfoEnity.app != null) appInfoEnity.app!!.icon else null,
                    appInfoEnity.appCornerMarks
                )
                binding?.appDetailsHeadView?.setAppName(if (appInfoEnity.app != null) appInfoEnity.app!!.name else null)
                binding?.appDetailsHeadView?.setAppSize(if (appInfoEnity.androidPackage != null) appInfoEnity.androidPackage!!.sizeStr else null)
            }
            val appEntity = appInfoEnity.app;
            // Tag flags: `startMode` must be 1, `frameworkSign` 1 or 3, and missing accelerator or
            // speed values count as 0.
            val isStartMode = appEntity?.startMode == 1
            val startForeignAccelerator = appEntity?.startForeignAccelerator ?: 0
            val speedMode = appEntity?.speedMode ?: 0
            val isFrameworkSign = appInfoEnity.appDetail != null && (appInfoEnity.appDetail!!.frameworkSign == 1
                    || appInfoEnity.appDetail!!.frameworkSign == 3)
            binding?.appDetailsHeadView?.inflateGameTag(isStartMode, isFrameworkSign, startForeignAccelerator, speedMode)
        }
    }

    /**
     * For a null or empty list, four entities are built with the no-arg constructor (0..3 is
     * inclusive). Any of them with a null url shows the placeholder drawable.
     */
    private fun setImageUrl(data: List<AppScreenshotsEntity>?) {
        if (data != null && data.size > AppConfig.COMMON_ZERO) {
            addImg(data)
        } else {
            val list: MutableList<AppScreenshotsEntity> = mutableListOf()
            for (i in 0..3) {
                list.add(AppScreenshotsEntity())
            }
            addImg(list)
        }
    }

    /**
     * Runs on each progress update and always returns 0. The state-5 branch may open a dialog.
     * After that, and only for the shown app, the button and the floating loading view are
     * updated.
     */
    override fun updateProgress(obj: Any?): Int {
        val appInfo = obj as AppInfo
        when (appInfo.state) {
            5 -> {
                // Only one dialog is shown at a time. Closing resets isDownloadedShow and clears
                // dialog, so a later download can show it again.
                if (!isDownloadedShow && dialog == null) {
                    isDownloadedShow = true
                    // The dialog opens only if the top activity's `localClassName` contains this
                    // activity's `localClassName`.
                    var currentActivity = ActivityStack.lastActivity
                    currentActivity?.run {
                        var currentClassName = localClassName
                        var baseClassName = this@AppDetailsActivity.localClassName
                        //仅当前页面位于最上层时弹出下载完成弹窗
                        if (currentClassName.contains(baseClassName)) {
                            // Close resets both guards so a later state-5 update can show the
                            // dialog again. Jump calls `cyInstallApk`, resets only the flag, and
                            // finishes this activity.
                            dialog = Platform.createNewDialog(this)
                                .setAppName(appInfo.appname)
                                .setAppIcon(appInfo.icon)
                                .setOnCloseClickListener {
                                    isDownloadedShow = false
                                    dialog = null
                                }
                                .setOnJumpClickListener {
                                    DownloadHelper.cyInstallApk(this, appInfo)
                                    isDownloadedShow = false
                                    this@AppDetailsActivity.finish()
                                }
                            dialog?.show()
                        }
                    }
                }
            }

        }

        if (mAppInfo?.app != null && mAppInfo?.app?.id?.toLong() == appInfo.appid) {
            binding?.appDetailBottomDown?.progress = appInfo.progress
            binding?.appDetailBottomDown?.updateStatus(appInfo)
            var visibility = binding?.flLoadingView?.visibility
            // Any state other than 2 hides the loading overlay.
            visibility?.run {
                if (appInfo.state != 2) {
                    binding?.flLoadingView?.visibility = View.INVISIBLE
                }
            }
            // While the overlay is visible, its progress bar follows the update. The icon loads
            // only the first time, because `mBgLoadAppIcon` is then non-null.
            if (binding?.flLoadingView?.visibility == View.VISIBLE) {
                binding?.progressBar?.progress = appInfo.progress
                if (binding?.progressIcon != null && mBgLoadAppIcon == null) {
                    this.mBgLoadAppIcon = appInfo.icon
                    AvatarImageLoader.displayImage(
                        baseContext,
                        appInfo.icon,
                        binding?.progressIcon
                    )
                }
                if (appInfo.progress == 100 && appInfo.state == 5) {
                    binding?.flLoadingView?.visibility = View.INVISIBLE
                }
            }
        }
        return 0
    }

    /**
     * Assigned only in `updateProgress`, on the first visible update. After that, later icons are
     * not loaded into `progressIcon`.
     */
    var mBgLoadAppIcon: String? = null

    /**
     * Called by EventBus for each posted `AppItem`, whatever its app. It shows the overlay and
     * stores that id for the overlay's click.
     */
    @Subscribe
    fun showBgLoadView(item: AppItem) {
        binding?.flLoadingView?.visibility = View.VISIBLE
        mBgLoadAppId =  item.appId;
    }

    /**
     * @param data 游戏截图集合
     * @param sign 是否横屏显示
     */
    fun setImgUrl(data: List<AppScreenshotsEntity>, sign: Boolean) {
        val url = ArrayList<String?>()
        var size: Int
        val list = data//游戏截图集合
        var i = 0
        size = list.size
        while (i < size) {
            var imgUrl: AppScreenshotsEntity = list[i]
            url.add(list[i].url) //获取图片url地址集合
            var appDetailImg = ImageView(this)
            appDetailImg.scaleType = ImageView.ScaleType.CENTER_CROP
            if (sign) {
                appDetailImg.layoutParams = LinearLayout.LayoutParams(
                    DisplayUtils.dip2px(this, (220).toFloat()),
                    DisplayUtils.dip2px(this, (140).toFloat())
                )
            } else {
                appDetailImg.layoutParams = LinearLayout.LayoutParams(
                    DisplayUtils.dip2px(this, (140).toFloat()),
                    DisplayUtils.dip2px(this, (220).toFloat())
                )
            }
            // A null url uses the placeholder drawable. Other urls are loaded through
            // `ImageLoader.displayRoundImage` with 10 as its last argument.
            if (imgUrl.url != null) {
                ImageLoader.displayRoundImage(this, imgUrl.url, appDetailImg, 10)
            } else {
                appDetailImg.setImageResource(R.drawable.icon_color_f4f4f4)
            }
            binding?.llAppDetailImg?.addView(appDetailImg)
            // `getChildAt(i)` is the view just added only when the container starts empty.
            binding?.llAppDetailImg?.getChildAt(i)?.tag = i
            binding?.llAppDetailImg?.getChildAt(i)?.setOnClickListener(View.OnClickListener { v: View ->
                val position = v.tag as Int
                // Opens the viewer at the tapped index with every url. As the viewer pages, its
                // callback switches the source view to the thumbnail at the viewer's index.
                DialogHelper.getImageViewerPopupView(
                    this@AppDetailsActivity,
                    appDetailImg,
                    position,
                    url,
                    { popupView: ImageViewerPopupView, i: Int ->
                        popupView.updateSrcView(
                            binding?.llAppDetailImg?.getChildAt(i) as ImageView
                        )
                    }, ImageViewerLoader()
                ).show()
            })
            i++
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 126 reruns `startGame` with a freshly built `AppInfo`.
        if (requestCode == 126) {
            startGame(getAppInfo())
        }
    }

    /**
     * For states -1, 3 or 4, unless `appstatus` is 2, it first routes to the loading-progress page
     * with the package name and id. It then always calls `cyStartDownload` with the button, and
     * reports the app name when that name is not null.
     */
    private fun startGame(appInfo: AppInfo) {
        val state = appInfo.state
        if (state == -1 || state == 3 || state == 4) {
            val bundle = Bundle()
            val appid: Long = appInfo.appid
            bundle.putString(
                "load_type",
                "load_type_download"
            )
            bundle.putString("appInfo_package_name", appInfo.apppackagename)
            bundle.putLong("appInfo_Id", appid)
            if (appInfo.appstatus != 2){
                RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity")
            }
        }
        DownloadHelper.cyStartDownload(this, appInfo, binding?.appDetailBottomDown)
        val appName = appInfo.appname
        appName?.let { EventReporter.onEvent(this, "点击下载", it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog reference when the activity is destroyed.
        dialog = null;
    }

    override fun getClassName(): String {
       // Returns a fixed page label for the base class.
       return "冲鸭-游戏详情页"
    }


}
