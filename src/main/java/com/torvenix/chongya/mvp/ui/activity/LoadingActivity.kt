/*
 * Runs the launch screen: a consent dialog on first start, a remote switch fetch, an optional
 * splash ad, then routing to the guide or the main screen. loadData requests ICP text and either
 * shows the privacy dialog or calls startNext, which asks LoadingVM for switches. When
 * advInitLiveData fires, the stored ad config decides between routing at once and showSplash. The
 * splash path sets up a countdown, a skip tap and the ad's callbacks, and checks isClick and
 * isCountDownFinish so that the countdown and adDone stand down once a tap or a finish has been
 * recorded. goMain picks GuideActivity until the isNotFirstStart flag is set.
 */
package com.torvenix.chongya.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import ad.xzf.splash.AdManager
import app.module.common.base.ad.IAdShow
import app.channel.AppUtils
import app.channel.GsonHelper
import app.channel.PackageHelper
import app.channel.RequestParams
import app.channel.SpUtils
import app.config.AppConfig
import app.ui.dialog.AgreementClickSpan
import app.ui.dialog.PrivacyPolicyDialog
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.databinding.ActivityLoadingBinding
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.vm.LoadingVM
import com.umeng.analytics.MobclickAgent

class LoadingActivity : BmBaseActivity<ActivityLoadingBinding>() {

    private var isStartNext = false
    private var loadingVM: LoadingVM? = null
    private var iAdShow: IAdShow? = null
    /**
     * GuideActivity sets this preference key to true when its finish button is tapped.
     */
    private var isNotFirstStart = "isNotFirstStart"
    private var isShowPermission = "isNotFirstStart"
    private var perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private var canJumpImmediately = false
    private var isCountDownFinish: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private var goMain: Boolean = false
    private var isClick: Boolean = false

    /**
     * Offline, no timer runs and the app routes at once unless a tap already did. The skip
     * listener is attached in both branches, so a tap before the countdown finishes sets isClick
     * and routes.
     */
    private fun countDown(countDownTime: Int) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (!isClick) {
                isCountDownFinish = true
                goMain()
            }
        } else {
            // countDownTime is in seconds; 5 becomes a 5000 ms timer with 1000 ms ticks.
            countDownTimer = object : CountDownTimer((countDownTime * 1000).toLong(), 1000) {
                override fun onFinish() {
                    if (!isClick) {
                        isCountDownFinish = true
                        goMain()
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    binding?.advOpenTimeTv?.text = getString(R.string.tiaoguo) + " ${millisUntilFinished / 1000}" + "s"
                }
            }.start()
        }
        binding?.advOpenTimeTv?.clickNoRepeat {
            if (!isCountDownFinish) {
                isClick = true
                goMain()
            }
        }

    }

    private fun goMain() {
        if (TextUtils.isEmpty(SpUtils.getString("chongya_speed_column_switch"))) {
            // While the speed column switch is still unstored, routing waits one second; the
            // destination is still chosen by the first-start flag.
            Handler().postDelayed({
                Log.i("Demo.Dev", "getRecommendSwitch null delay to goMain")
                if (SpUtils.getBoolean(isNotFirstStart)) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, GuideActivity::class.java))
                }
                finish()
            }, 1000)
        } else {
            if (SpUtils.getBoolean(isNotFirstStart)) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, GuideActivity::class.java))
            }
            finish()
        }

    }

    /** The splash ad over the launch screen; the countdown bounds the wait, a failed or closed ad ends it. */
    private fun showSplash() {
        binding?.advOpenTimeTv?.visibility = View.VISIBLE
        countDown(5)
        // The countdown starts even offline, where it routes immediately; the ad is then not
        // loaded.
        if (!BmNetWorkUtils.isNetworkAvailable()) return
        iAdShow?.initSplashAd(1, this)
        // The first callback reports status 3 and ends the wait, the next two only report 1 and 2,
        // and the last ends the wait without a report.
        iAdShow?.loadSplashAd(findViewById(R.id.splash_container), { advReport("3"); adDone() }, { advReport("1") }, { advReport("2") }, { adDone() })
    }

    /**
     * Ends the splash wait from the ad side unless the countdown or a tap got there first. Setting
     * isClick also keeps the countdown's onFinish from routing again.
     */
    private fun adDone() {
        if (!isCountDownFinish && !isClick) {
            isClick = true
            goMain()
        }
    }

    /**
     * Sends one splash display status with the shared request parameters; a missing signature or
     * advertiser is sent as an empty string.
     */
    private fun advReport(displayStatus: String) {
        val publicParamsString = RequestParams.getPublicParamsString(this)
        publicParamsString["packageName"] = AppUtils.getAppProcessName(this)
        publicParamsString["packageSign"] = PackageHelper.getKeyStoreMD5(this) ?: ""
        publicParamsString["advertisingSpace"] = "1"
        publicParamsString["advertiser"] = iAdShow?.advertiser ?: ""
        publicParamsString["advDisplayStatus"] = displayStatus
        loadingVM?.advReport(publicParamsString)
    }

    private fun initUserAgree() {
        val appName = getString(R.string.app_name)

        //用户协议：
        val agreeTerms = String.format(getString(R.string.agree_terms), appName, appName, appName, appName)

        //协议内容
        val content = SpannableStringBuilder(agreeTerms)
        val termsColorSpan = ForegroundColorSpan(Color.parseColor("#FFDB26"))
        val privacyColorSpan = ForegroundColorSpan(Color.parseColor("#FFDB26"))
        val agreementService = AgreementClickSpan(0, this)
        val privacyPolicy = AgreementClickSpan(1, this)
        // These offsets assume the fixed wording of agree_terms around the four app-name copies.
        // For a 2-character name the spans are 39..45 and 46..52. Any change to that string or its
        // translation needs new numbers.
        content.setSpan(termsColorSpan, appName.length * 2 + 35, appName.length * 2 + 41, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(privacyColorSpan, appName.length * 2 + 42, appName.length * 2 + 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(agreementService, appName.length * 2 + 35, appName.length * 2 + 41, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(privacyPolicy, appName.length * 2 + 42, appName.length * 2 + 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val disagree = SpannableStringBuilder(getString(R.string.disagree))
        val disagreeColorSpan = ForegroundColorSpan(Color.parseColor("#909090"))
        disagree.setSpan(disagreeColorSpan, 0, disagree.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val agree = SpannableStringBuilder(getString(R.string.agree_continue))
        val privacyPolicyDialog = PrivacyPolicyDialog.createNewDialog(this)
        privacyPolicyDialog.setTitleText(String.format(getString(R.string.privacy_policy_hint), appName))
            .setContent(content)
            .setConfirm(agree)
            .setCancel(disagree)
            .setOnClickListener(object : PrivacyPolicyDialog.OnViewClickListener {
                override fun OnViewClick(dialog: PrivacyPolicyDialog?, position: Int) {
                    // Position 1 finishes this activity, position 2 continues with startNext, and
                    // any other position does nothing.
                    if (position == 1) {
                        this@LoadingActivity.finish()
                    } else if (position == 2) {
                        startNext()
                    }
                }
            })
        // With back and outside taps disabled, the dialog's buttons are the only way forward.
        privacyPolicyDialog.setCanceledOnTouchOutside(false)
        privacyPolicyDialog.setCancelable(false)
        privacyPolicyDialog.show()
    }

    private fun showDialog() {
        // The dialog keeps appearing until the guide sets the flag, because accepting it does not
        // set the flag.
        if (!SpUtils.getBoolean(isNotFirstStart)) {
            initUserAgree()
        } else {
            startNext()
        }
    }

    private fun startNext() {
        // This channel turns AppConfig.ISSHOW32MAGICFUN off before the switches are fetched.
        if ("bmbsxm" == AppUtils.getChannel(this)) {
            AppConfig.ISSHOW32MAGICFUN = false
        }
        // Four keys go in one comma-separated request; chongya_ad_show_config and
        // chongya_speed_column_switch are later read back from SpUtils in observe and goMain.
        loadingVM?.getVowSwitch("chongya_ad_show_config,chongya_speed_column_switch,chongya_video_speed,chongya_32_download_switch")
    }

    override fun getLayoutId() = R.layout.activity_loading

    override fun initViewModel() {
        loadingVM = getActivityViewModel(LoadingVM::class.java)
    }

    override fun initView() {
    }

    override fun loadData() {
        // The ICP request runs ahead of the consent flow and does not depend on it.
        loadingVM?.getVowSwitchICP()
        showDialog()

    }

    override fun observe() {
        loadingVM?.run {
            icpShowContent?.observe(this@LoadingActivity, {
                binding?.appIcp?.visibility = View.VISIBLE
                binding?.appIcp?.text = it + "  >"
            })

            advInitLiveData?.observe(this@LoadingActivity, {
                // 读取广告配置
                val adShowConfig = SpUtils.getString("chongya_ad_show_config")
                // A malformed ad config is only logged, and the start goes on without an ad.
                try {
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val map = GsonHelper.gson.fromJson<Map<String, String>>(adShowConfig, type)
                    // Keys absent from the JSON reach init as null.
                    AdManager.INSTANCE.init(map["splash"], map["reward"], map["splashMod"])
                    iAdShow = AdManager.INSTANCE.splashAd
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.i("Demo.Dev", "startNext called")
                // If no splash ad was ever obtained, the app routes without one.
                if (iAdShow == null) goMain() else showSplash()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps a pending onFinish from routing after the activity is gone.
        countDownTimer?.let {
           it.cancel()
        }
        System.gc()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        canJumpImmediately = false
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        canJumpImmediately = true
        // If a tap or the countdown has already fired, returning to this screen routes again, so
        // the flow still moves on after the user comes back.
        if (isClick || isCountDownFinish) {
            goMain()
        }
    }

    override fun getClassName() = "冲鸭-启动页"

    companion object {
        const val RC_LOCATION_CONTACTS_PERM = 10
    }
}
