/*
 * Runs the home screen: two fragments switched by a tab radio group, an action bar with download,
 * manager and "more" menus, and the self-update flow. loadData creates mHandler and asks MainVM
 * for mod and app versions. observe reacts to MainVM.checkVer by deciding whether showUpdateDialog
 * runs, and that dialog's positive button calls download, which gives HttpDownloader an
 * ApkDownloadListener. The listener writes back into dialogFragment, mHandler and
 * showUpdateFailureDialog, whose DialogClickListener can call download again. mFlag is shared by
 * isUpdate, checkVersion and observe, and EventBus is registered in initView and unregistered in
 * onDestroy.
 */
package com.torvenix.chongya.mvp.ui.activity

import com.torvenix.chongya.basecommons.bean.VersionInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.basecommons.view.fragment.UpdateInfoDialogFragment
import com.torvenix.chongya.databinding.ActivityMainBinding
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.chongya.sandbox.bean.ModMorePopBean
import com.torvenix.chongya.sandbox.dialog.DescriptionCommonDialog
import com.torvenix.chongya.sandbox.ui.activity.ContactUsActivity
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity
import com.torvenix.chongya.sandbox.ui.fragment.GameHomePageFragment
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.torvenix.chongya.sandbox.utils.MODInstalledAppUtils
import com.torvenix.chongya.sandbox.utils.Mod64Utils
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.PopWindowShowUtils
import com.torvenix.chongya.vm.MainVM
import com.torvenix.downframework.receiver.BMPackageReceiver
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.channel.SpUtils
import app.channel.PackageHelper
import app.channel.ToastHelper
import app.channel.RequestParams
import app.channel.EventReporter
import app.channel.AppInfo2
import app.channel.AppUtils
import lib.shared.app.core.event.FlagEvent
import app.constants.AppConstants
import app.dialog.confirm.DialogHelper
import app.config.AppConfig
import app.common.core.config.check.ListUtils
import app.download.http.HttpDownloader
import app.download.http.ACache
import app.core.shared.ui.utils.StatusBarUtils
import app.event.download.DownloadEvent
import app.ui.handler.UpdateHandler
import lib.shared.down.bus.event.DownloadInfoEvent
import lib.shared.down.service.notification.helper.NotifyHelper
import app.download.helper.DownloadStatusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页
 */
class MainActivity : BmBaseActivity<ActivityMainBinding>() {
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always takes the toast branch.
     */
    private var exitTime: Long = 0
    /**
     * Created in loadData. ApkDownloadListener sends forced-update progress here, and messages
     * sent while it is null are lost.
     */
    var mHandler: UpdateHandler? = null
    private var sandboxHomeFragment: SandboxHomeFragment? = null
    private var gameHomePageFragment: GameHomePageFragment? = null
    private var mainVM: MainVM? = null
    /**
     * When true, observe shows the update dialog without its frequency checks. It is set by
     * isUpdate and by a FlagEvent.
     */
    private var mFlag = false
    /**
     * The update dialog most recently shown. ApkDownloadListener dismisses it on success, and
     * updateLoadingProgress writes progress into its views.
     */
    var dialogFragment: UpdateInfoDialogFragment? = null

    override fun getClassName(): String = "冲鸭-主页"

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * The SDK block below runs only while the "sdk_in_main_activity" preference is false and sets
     * it true at the end, so once that value is stored, later creations skip it.
     */
    override fun initView() {
        setStatusBar()
        //注册EventBus
        EventBus.getDefault().register(this)
        //注册pm监听
        BMPackageReceiver().register(this)
        //初始化TalkingData
        if (!SpUtils.getBoolean("sdk_in_main_activity")) {
            initTalkingData()
            //初始化统计
            initUmeng()
            Log.w("devlog", "initOnCrateSandbox")
            // The one-pixel activity starts only when the feature flag is on and checkAppInstalled
            // reports the separate app as installed.
            if (AppConfig.ISSHOW32MAGICFUN) {
                //启动像素保活
                Log.w("hermes", "安装" + ModAloneUtils.instance.checkAppInstalled(this))
                //安装了32位后台运行
                if (ModAloneUtils.instance.checkAppInstalled(this)) {
                    ModAloneUtils.instance.start64OnePixelActivity(this)
                }
            }
            SpUtils.putBoolean("sdk_in_main_activity", true)
        }
        // New fragment instances are made on every initView, and fragmentHideAndShow adds both to
        // the container, so the tab listener only needs hide and show.
        sandboxHomeFragment = SandboxHomeFragment()
        gameHomePageFragment = GameHomePageFragment()

        // The "mod_speed_data" preference picks the first visible tab. When it is true, the game
        // page is shown and the radio buttons are flipped so the checked tab matches it.
        if (!SpUtils.getBoolean("mod_speed_data")) {
            fragmentHideAndShow(sandboxHomeFragment, gameHomePageFragment)
        } else {
            fragmentHideAndShow(gameHomePageFragment, sandboxHomeFragment)
            binding?.rbTabSpeed?.isChecked = false
            binding?.rbTabGame?.isChecked = true
        }


        // Each check change hides one fragment and shows the other in a single transaction.
        // commitAllowingStateLoss avoids an exception if the switch happens after state was saved.
        binding?.rgTab?. setOnCheckedChangeListener { _, checkedId ->
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            when (checkedId) {
                R.id.rb_tab_game -> {
                    sandboxHomeFragment?.let { transaction.hide(it) }
                    gameHomePageFragment?.let { transaction.show(it) }
                    transaction.commitAllowingStateLoss()
                }
                R.id.rb_tab_speed -> {
                    sandboxHomeFragment?.let { transaction.show(it) }
                    gameHomePageFragment?.let { transaction.hide(it) }
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        binding?.mbActionbar?.let { actionBar ->
            actionBar.menuListener = {
                startActivity(Intent(actionBar.context, ManagerActivity::class.java))
            }
            actionBar.downloadListener = {
                startActivity(Intent(actionBar.context, DownloadManagerActivity::class.java))
            }
            // Rebuilds the popup entries each time from the current ABI, install and update state.
            // It returns early if the action bar has no context.
            actionBar.modMoreListener = modMoreListener@{
                if (actionBar.context==null) return@modMoreListener
                val is64PhoneAbi = Mod64Utils.getInstance().is64PhoneAbi(actionBar.context)
                val checkAppInstalled = ModAloneUtils.instance.checkAppInstalled(actionBar.context)
                val hasVirtualUpdata = Mod64Utils.getInstance().hasVirtualUpdata(actionBar.context)
                val list = arrayListOf<ModMorePopBean>()
                // A manager entry is added only with ISSHOW32MAGICFUN. On a non-64-bit ABI it is
                // an install label in the fixed 0xFF909090 colour. On a 64-bit ABI it is an
                // upgrade label in that colour when installed with no update, an update label in
                // main_color when an update exists, and an install label in main_color when not
                // installed.
                if (AppConfig.ISSHOW32MAGICFUN) {
                    if (!is64PhoneAbi) {
                        list.add(
                            ModMorePopBean(
                                R.drawable.icon_mod_updata_64,
                                getString(R.string.install_manager),
                                0xFF909090.toInt()
                            )
                        )
                    } else {
                        if (checkAppInstalled) {
                            if (!hasVirtualUpdata) {
                                list.add(
                                    ModMorePopBean(
                                        R.drawable.icon_mod_updata_64,
                                        getString(R.string.upgrade_manager),
                                        0xFF909090.toInt()
                                    )
                                )
                            } else {
                                list.add(
                                    ModMorePopBean(
                                        R.drawable.icon_mod_updata_64,
                                        getString(R.string.update_manager),
                                        ContextCompat.getColor(actionBar.context, R.color.main_color)
                                    )
                                )
                            }
                        } else {
                            list.add(
                                ModMorePopBean(
                                    R.drawable.icon_mod_updata_64,
                                    getString(R.string.install_manager),
                                    ContextCompat.getColor(actionBar.context, R.color.main_color)
                                )
                            )
                        }
                    }

                }
                // Contact-us and FAQ are always appended, so the popup has three rows with the
                // flag on and two with it off.
                list.add(
                    ModMorePopBean(
                        R.drawable.icon_contact_us,
                        getString(R.string.contact_us),
                        false
                    )
                )
                list.add(
                    ModMorePopBean(
                        R.drawable.icon_faq,
                        getString(R.string.common_problem),
                        false
                    )
                )
                PopWindowShowUtils.showpopup(actionBar.modMoreView, actionBar.context, list) { position ->

                    var positions= position
                    // Without the flag the manager row is missing, so each tapped index is raised
                    // by one. Tapping FAQ as the second row then gets the same value as FAQ in the
                    // third row of the full list.
                    if(!AppConfig.ISSHOW32MAGICFUN){
                        positions += 1
                    }
                    //1.mod管理 2.联系我们 3.常见问题
                    when (positions) {
                        // Acts on the install and update state captured when the popup opened. If
                        // not installed, it downloads the remote APK; if installed with an update,
                        // it shows the description dialog; if installed without one, it only shows
                        // a toast.
                        AppConfig.COMMON_ZERO -> {
                            //1.mod管理
                            if (!checkAppInstalled) {//没安装，提示用户安装32位
                                //下载安装包
                                Mod64Utils.getInstance().downloadModRemoteApk(actionBar.context)
                            } else {
                                //安装了32位
                                if (hasVirtualUpdata) {//有更新
                                    // getMod64Info is read again for the dialog, and a null result
                                    // skips the dialog with no message.
                                    if (Mod64Utils.getInstance().getMod64Info(actionBar.context) != null) {
                                        DescriptionCommonDialog.createNewDialog(
                                            actionBar.context,
                                            Mod64Utils.getInstance().getMod64Info(actionBar.context),
                                            true,
                                            1003
                                        ) {
                                        }.show()
                                    }
                                } else {
                                    //提示用户已安装32位
                                    ToastHelper.show(
                                        actionBar.context,
                                        "您已安装了32位八门变速器"
                                    )
                                }
                            }
                        }
                        AppConfig.COMMON_ONE -> {
                            //2.联系我们
                            startActivity(
                                Intent(
                                    this,
                                    ContactUsActivity::class.java
                                )
                            )
                        }
                        AppConfig.COMMON_TWO -> {
                            //3.常见问题
                            startActivity(
                                Intent(this, NativeWebViewActivity::class.java)
                                    .putExtra("url", AppInfo2.getFAQUrl(actionBar.context))
                                    .putExtra("title", getString(R.string.common_problem))
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * While mainVM is null, the ?. calls in loadData and observe do nothing.
     */
    override fun initViewModel() {
        mainVM = getActivityViewModel(MainVM::class.java)
    }

    /**
     * Stores whether an update exists and shows or hides the action bar's red dot to match.
     * observe calls it after every checkVer result.
     */
    fun isUpdate(update: Boolean) {
        this.mFlag = update
        binding?.let {
            it.mbActionbar.apply {
                setIvUpdateRed(update)
            }
        }
    }

    override fun loadData() {
        // Created before any download can start, because ApkDownloadListener sends forced-update
        // progress to it.
        mHandler = UpdateHandler(this)
        val versionCode = Mod64Utils.getInstance().getModApkVersionCode(this)
        //UpdateVersion
        val param = RequestParams.getPublicParams(this).apply {
            put("baseVersionName", AppConfig.CY_BASELIN_INSTALL)
            put("packageVersionCode", versionCode)
            put("type", 9)
        }
        mainVM?.checkForUpdates(param)
        checkAppVersion()

        MODInstalledAppUtils.getModApps(this)



        initDownStatus()
    }

    override fun observe() {
        mainVM?.checkVer?.observe(this, Observer { versionInfo ->
            AppConstants.appUpdateState = false
            // appUpdateState is reset on every emission and set true only for a successful
            // response with content. Anything else clears the red dot.
            if (versionInfo != null && versionInfo.isRequestSuccess && versionInfo.content != null) {
                AppConstants.appUpdateState = true
                // Without mFlag, a forced update ("1") always shows. A dialogFrequency equal to
                // COMMON_TWO shows only while the cached "isShowChongYaUpdate" value is not
                // "true", then caches it with a save time of 86400 (60*60*24). Any other frequency
                // shows every time.
                if (!mFlag) {
                    if (TextUtils.equals("1", versionInfo.content?.forceUpdateState.toString())) {
                        showUpdateDialog(this, versionInfo.content)
                    }else if(versionInfo.content!= null && versionInfo.content!!.dialogFrequency == AppConfig.COMMON_TWO){
                        if (!TextUtils.equals("true",ACache.get(this).getAsString("isShowChongYaUpdate"))) {
                            showUpdateDialog(this, versionInfo.content)
                            ACache.get(this).put("isShowChongYaUpdate", "true", (60 * 60 * 24).toInt())
                        }
                    } else {
                        showUpdateDialog(this, versionInfo.content)
                    }
                } else {
                    showUpdateDialog(this, versionInfo.content)
                }
                // isUpdate(true) also sets mFlag, so later emissions skip the frequency checks.
                // showUpdateDialog's guard still prevents duplicates while one is showing.
                isUpdate(true)
            } else {
                isUpdate(false)
            }
        })
    }

    override fun setStatusColor() {
        // Above API 22 the status bar is made transparent and immersive; on older versions a
        // window flag makes it translucent.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //5.1以上
            StatusBarUtils.setColor(this, 0, 0)
            StatusBarUtils.setImmersiveStatusBar(this, true)
        } else { //5.1及以下
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * fragment  切换
     */
    private fun fragmentHideAndShow(show: Fragment?, hide: Fragment?) {
        // Each fragment is added in its own transaction. The second is hidden in the same
        // transaction that adds it, so it never appears. Adding the same instance again throws, so
        // this runs once per pair.
        show?.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, it).commit()
        }
        hide?.let {
            supportFragmentManager.beginTransaction().hide(it)
                .add(R.id.fragment_container, it).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 126 reloads the game list in the sandbox fragment; other results are
        // ignored here.
        if (requestCode == 126) {
            sandboxHomeFragment?.loadGame()
        }
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms stores exitTime; a press at 11500
        // ms gives 1500, which is not above 2000, so the app exits.
        if (System.currentTimeMillis() - exitTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            ToastHelper.show(this, "再按一次退出程序")
            exitTime = System.currentTimeMillis()//更新exitTime
        } else {
            // After finishing, the analytics SDK is told and the process is killed 500 ms later.
            // The delay uses the current thread's Looper through the no-argument Handler.
            finish()
            Handler().postDelayed({
                //友盟统计
                MobclickAgent.onKillProcess(BaseApplication.getBaseApplication())
                //进程完全退出
                android.os.Process.killProcess(android.os.Process.myPid())
            }, 500)
        }
    }

    /**
     * Expects an Int percentage; the cast throws for any other type. Each step does nothing when
     * dialogFragment or its binding is null, so progress arriving after the dialog is gone is
     * dropped.
     */
    fun updateLoadingProgress(obj: Any) {
        val value = obj as Int
        dialogFragment?.binding?.let {
            it.pbProgressButtonProgressBar.apply {
                progress = value
            }
        }
        dialogFragment?.binding?.tvFragmentUpdateUpdate?.let {
            it.text = "${value}%"
        }
        dialogFragment?.binding?.tvFragmentUpdateUpdate?.let {
            it.setTextColor(ContextCompat.getColor(this, R.color.main_color))
        }
        dialogFragment?.binding?.tvFragmentUpdateUpdate?.let {
            it.setBackgroundResource(R.drawable.bm_home_update_bg)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //下载监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: DownloadInfoEvent?) {
        //刷新进度
        initDownStatus()
    }

    /**
     * Refreshes the action bar's download indicator. It runs at load and on every
     * DownloadInfoEvent or DownloadEvent.
     */
    private fun initDownStatus() {
        DownloadStatusHelper.initDownStatus(
            actionbar = binding?.mbActionbar
        )
    }

    /**
     * Sends the package name, channel, version code and public params to MainVM. With a null
     * channel, no request is made.
     */
    private fun checkAppVersion() {
        val packageName = packageName
        val channel = PackageHelper.getChannel(this)
        val versionCode = PackageHelper.getVersionCode(this)
        val publicParams2 = RequestParams.getPublicParamsString(this)
        if (channel == null) return
        mainVM?.checkAppVersion(packageName, channel, versionCode, publicParams2)

    }


    private fun showUpdateDialog(activity: Context, versionInfo: VersionInfo?) {
        // Returns while the current dialog is showing, so repeated emissions or FlagEvents don't
        // stack dialogs.
        if (!ListUtils.isEmpty(dialogFragment) && dialogFragment?.dialog != null && dialogFragment?.dialog?.isShowing!!) {
            return
        }
        // A new fragment replaces dialogFragment each time, so ApkDownloadListener and
        // updateLoadingProgress act on the latest one.
        dialogFragment = UpdateInfoDialogFragment.newInstance(versionInfo)
        dialogFragment?.setOnButtonClickListener(object : UpdateInfoDialogFragment.ClickListener {
            // The negative action closes the app for forced updates and only dismisses the dialog
            // for optional ones.
            override fun onNoStronger(v: View?) {
                //forceUpdateState==1，关闭应用
                if (TextUtils.equals("1", versionInfo?.forceUpdateState.toString())) {
                    dialogFragment?.dismissAllowingStateLoss()
                    finish()
                } else {
                    dialogFragment?.dismissAllowingStateLoss()
                }
            }

            override fun onPositiveClick(v: View?) {
                // Disabling the button stops repeated taps from starting more downloads. A forced
                // update keeps the dialog open so progress can be drawn in it; an optional one is
                // dismissed and continues in the background.
                dialogFragment?.binding?.tvFragmentUpdateUpdate?.isClickable = false
                if (!TextUtils.equals("1", versionInfo?.forceUpdateState.toString())) {
                    dialogFragment?.dismissAllowingStateLoss()
                    ToastHelper.showSingleToast(this@MainActivity, getString(R.string.downloading_background))
                }


                download(activity, versionInfo)
            }
        })
        // Skips show if the fragment is already added, which would otherwise throw.
        if (dialogFragment?.isAdded == false) {
            dialogFragment?.show(supportFragmentManager, "update")
        }
    }

    /**
     * Also called by DialogClickListener as the retry. A null or empty URL only shows an error
     * toast.
     */
    fun download(activity: Context, versionInfo: VersionInfo?) {
        if (TextUtils.isEmpty(versionInfo?.downloadUrl)) {
            ToastHelper.show(activity, getString(R.string.download_link_error))
            return
        }
        EventReporter.onEvent(this, "点击强更", "开始下载")
        val notifyHelper = NotifyHelper(activity)
        val builder = notifyHelper.getNotification(
            AppInfo2.getAppName(this),
            getString(R.string.start_download)
        )
        // A fixed id, so a retry updates and cancels the same notification.
        val notifyId = 1
        // If getInstance returns null, nothing downloads and no callback runs.
        HttpDownloader.getInstance()?.downApk(
            versionInfo?.downloadUrl,
            ApkDownloadListener(
                versionInfo,
                this, builder, notifyHelper, notifyId, activity
            )
        )
    }


    /**
     * With the default POSTING mode, this runs on whichever thread posted the DownloadEvent,
     * unlike the MAIN-mode subscriber above.
     */
    @Subscribe
    fun onEvent(event: DownloadEvent) {
        //刷新进度
        initDownStatus()
    }


    /**
     * Stores the flag before re-checking, so a true flag makes the next checkVer result show the
     * dialog without frequency checks. showModUpdate posts FlagEvent(true) to reach this.
     */
    @Subscribe
    fun checkVersion(event: FlagEvent) {
        mFlag = event.flag
        checkAppVersion()
    }

    /**
     * 展示更新失败的 dialog
     */
    fun showUpdateFailureDialog(
        activity: Context,
        versionInfo: VersionInfo?,
        outside: Boolean
    ) {
        // Runs on the UI thread so it can be called from any thread. outside goes to the dialog
        // and to DialogClickListener, where false lets view id 2 finish the activity.
        runOnUiThread {
            val dialogFailure = DialogHelper.getDialogTwoBtn(
                this, getString(R.string.down_fail_hint),
                getString(R.string.cancel), getString(R.string.confirm),
                DialogClickListener(this, activity, versionInfo, outside), outside
            )
            dialogFailure.show()
            ToastHelper.show(this, getString(R.string.network_down_error))
        }
    }

    /**
     * Full-width params whose height is the status bar height, used for the statusBarFix view.
     */
    private fun getLayoutParams(): ConstraintLayout.LayoutParams {
        val mStateBarHeight = StatusBarUtils.getStateBarHeight(this)
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            mStateBarHeight
        )
    }


    private fun initTalkingData() {
    }

    /**
     * Initialises the analytics SDK with the app key from resources and the channel from AppUtils.
     */
    private fun initUmeng() {
        //初始化友盟统计
        UMConfigure.init(
            BaseApplication.getBaseApplication(), BaseApplication.getBaseApplication()
                .getString(R.string.umeng_appkey),
            AppUtils.getChannel(
                BaseApplication.getBaseApplication()
            ), UMConfigure.DEVICE_TYPE_PHONE, ""
        )
    }

    /**
     * 有更新时发送检查更新事件，否则提示已是最新版本
     */
    private fun showModUpdate() {
        if (mFlag) {
            EventBus.getDefault().post(FlagEvent(true))
        } else {
            ToastHelper.show("当前为最新版本")
        }
    }
    private fun setStatusBar() {
        // Colours the statusBarFix view white and sizes it to the status bar; this runs first in
        // initView.
        binding?.apply {
            statusBarFix.apply {
                setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.color_white))
                layoutParams = getLayoutParams()
            }
        }
    }

}
