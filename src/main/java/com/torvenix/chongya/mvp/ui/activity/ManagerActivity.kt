/*
 * Runs a management screen that shows the app version, an optional ICP label, a reward-video
 * section that grants speed uses, and an in-app update flow. Display values and the video config
 * are read from SpUtils in loadData, and the daily completion count is cleared by date in
 * initView. A version tap calls checkAppVersion on MainVM, and checkVer delivers the result to the
 * observer in observe. The observer opens the update dialog, which starts download; that ends in
 * an install intent or a retry dialog that calls download again. isDownload, completeTimes and
 * usedSpeedTimes are fields shared across these paths, and the two counts are also persisted.
 */
package com.torvenix.chongya.mvp.ui.activity

import com.torvenix.chongya.basecommons.bean.VersionInfo
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.FileProvider

import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.basecommons.view.fragment.UpdateInfoDialogFragment
import com.torvenix.chongya.databinding.ActivityManagerBinding
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.ModStartUtils
import com.torvenix.chongya.vm.MainVM

import ad.xzf.splash.AdManager
import app.feature.binding.BindingConfig
import app.constants.AppConstants
import app.channel.AppInfo2
import app.channel.AppUtils
import app.channel.GsonHelper
import app.channel.PackageHelper
import app.channel.RequestParams
import app.channel.SpUtils
import app.channel.ToastHelper
import app.dialog.confirm.DialogHelper
import app.shared.core.base.listener.ViewClickHandler
import app.config.AppConfig
import app.download.http.HttpDownloader
import app.download.http.ParseUtils
import app.shared.core.common.utils.DateUtils

import java.io.File
import java.io.IOException

class ManagerActivity : BmBaseActivity<ActivityManagerBinding>(), ViewClickHandler {
	private val viewModel: MainVM by viewModels()
	var dialogFragment: UpdateInfoDialogFragment? = null
	/**
	 * Set true by the first progress callback and cleared by a failure or by completion with a
	 * non-null file; checkVersion refuses to start while it is true.
	 */
	private var isDownload = false
	private var gamePackageName: String? = null
	/**
	 * Uses granted per rewarded view, parsed from "onceVideoSpeedNum", or 0 when it is missing or
	 * unparsable.
	 */
	private var speedNum = 0

	/**
	 * Daily view limit from "dailyVideoLimit"; when it is 0, completeTimes < times is false, so
	 * the watch button only shows the exhausted toast.
	 */
	var times = 0
	private var completeTimes = 0

	private var mContinueShowVideo = false

	/**
	 * Running speed-use total persisted under "speed_times", reloaded on every resume and raised
	 * by speedNum for each reward.
	 */
	private var usedSpeedTimes = 0
	override fun getLayoutId(): Int = R.layout.activity_manager
	override fun getClassName(): String = getString(R.string.manager)
	override fun getDataBindingConfig(): BindingConfig =
		BindingConfig(getLayoutId(), viewModel).apply { addBindingParam(2, this@ManagerActivity) }

	override fun initView() {
		initActionBar()
		isClearCompleteTimesByDate()
	}

	override fun loadData() {
		binding?.tvCurrentVersionHint?.run {
			text = String.format(getString(R.string.version), AppUtils.getAppVersionName(this@ManagerActivity))
		}
		if (AppConstants.appUpdateState) {
			binding?.ivUpdateRed?.visibility = View.VISIBLE
		} else {
			binding?.ivUpdateRed?.visibility = View.GONE
		}
		initRewardVideoData()
		// Kept for onDestroy, which launches this package when the screen closes.
		intent?.getStringExtra("game_packageName").also { gamePackageName = it }
		Log.i("ManagerActivity", "game_packageName = $gamePackageName")

		val icpText = SpUtils.getString("chongya_icp_text")
		val jumpUrl = SpUtils.getString("chongya_icp_jumpUrl")
		// The label and its click are guarded separately, so with text but no URL the label shows
		// and is not clickable.
		if (!TextUtils.isEmpty(icpText)) {
			binding?.appIcp?.text = "$icpText >"
			binding?.appIcp?.visibility = View.VISIBLE
		}
		if (!TextUtils.isEmpty(jumpUrl)) {
			binding?.appIcp?.clickNoRepeat {
				this.startActivity(Intent(this, NativeWebViewActivity::class.java).apply {
					putExtra("url", jumpUrl)
					putExtra("title", "ICP备案")
				})
			}
		}
	}

	override fun observe() {
		viewModel.checkVer.observe(this) { responseModel ->
			responseModel ?: return@observe
			// A failed request and a successful one with null content both fall through to the
			// no-update toast; a null response is ignored.
			if (responseModel.isRequestSuccess && responseModel.content != null) {
				showUpdateDialog(this, responseModel.content)
			} else {
				ToastHelper.show(this, R.string.no_update)
			}
		}
	}

	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.tv_adv_reward_watch -> {
				// Example: with times = 3 and completeTimes = 3, no video is shown and the
				// exhausted toast appears instead.
				if (completeTimes < times) {
					mContinueShowVideo = true
					showRewardVideo()
				} else {
					ToastHelper.show(this, getString(R.string.the_opportunity_is_exhausted))
				}
			}
			R.id.rl_about_version -> {
				checkVersion()
			}
			R.id.rl_user_agreement -> {
				startActivity(
					Intent(this, NativeWebViewActivity::class.java)
						.putExtra("url", AppInfo2.getUserAgreement(this))
						.putExtra("title", getString(R.string.about_user))
				)
			}
			R.id.rl_privacy_policy -> {
				startActivity(
					Intent(this, NativeWebViewActivity::class.java)
						.putExtra("url", AppInfo2.getPrivacyAgreement(this))
						.putExtra("title", getString(R.string.abouthint))
				)
			}
		}
	}

	private fun checkVersion() {
		if (isDownload) {
			ToastHelper.show(this, getString(R.string.downloading_and_later))
			return
		}
		val params = RequestParams.getPublicParamsString(this)
		val packageName = this.packageName
		val channel = PackageHelper.getChannel(this)
		val versionCode = PackageHelper.getVersionCode(this)
		// When PackageHelper returns no channel, no request is sent and the user gets no feedback.
		channel?.let {
			viewModel.checkAppVersion(packageName, it, versionCode, params)
		}
	}

	/**
	 * 下载
	 *
	 * @param url       下载链接
	 * @param versionNo 版本号
	 */
	private fun download(context: Context, url: String, versionNo: String?) {
		if (dialogFragment != null) {
			dialogFragment!!.dismiss()
		}
		HttpDownloader.getInstance()?.downApk(url, object : HttpDownloader.DownloadCallback {
			override fun onProgress(current: Long, total: Long, progress: Int) {
				isDownload = true
			}

			override fun onComplete(file: File?) {
				if (file != null) {
					isDownload = false
					// Makes the APK world-readable for the installer; waitFor blocks the calling
					// thread until chmod exits.
					val cmd = arrayOf("chmod", "644", file.absolutePath)
					val pb = ProcessBuilder(*cmd)
					try {
						pb.start().also { it.waitFor(); it.destroy() }
					} catch (e: IOException) {
						e.printStackTrace()
					}
					val intent = Intent()
					intent.action = Intent.ACTION_VIEW
					intent.addCategory(Intent.CATEGORY_DEFAULT)
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
					val uri: Uri
					uri = if (Build.VERSION.SDK_INT >= 24) {
						FileProvider.getUriForFile(context, "$packageName.FileProvider", file)
					} else {
						Uri.fromFile(file)
					}
					intent.setDataAndType(uri, "application/vnd.android.package-archive")
					startActivity(intent)
					// Closing here also runs onDestroy, which relaunches the game package if one
					// was passed in.
					finish()
				}
			}

			override fun onFail(reason: String?) {
				isDownload = false
				// A finishing activity cannot show a dialog, so the retry prompt is skipped.
				if (isFinishing) return
				// Online or not, a failure asks before downloading again
				showUpdateFailureDialog(context, url, versionNo)
			}
		})
	}

	// Each rewarded view adds the configured speed uses; with no ad nothing is granted.
	private fun showRewardVideo(dialogInterface: DialogInterface? = null) {
		// With no reward ad available nothing is shown and no count changes.
		val rewardAd = AdManager.INSTANCE.rewardAd ?: return
		// The two dismiss callbacks close the dialog passed in; onClick passes none, so for that
		// call they do nothing.
		rewardAd.initAdReward(this, { dialogInterface?.dismiss() }, { isReward ->
			if (isReward) {
				// The pre-increment stores the new count. Example: completeTimes 1, usedSpeedTimes
				// 2, speedNum 5 gives stored values 2 and 7.
				SpUtils.putInt("complete_times_count", ++completeTimes)
				usedSpeedTimes += speedNum
				SpUtils.putInt("speed_times", usedSpeedTimes)
				binding?.tvRestSpeedNumber?.text = usedSpeedTimes.toString()
			}
		}, { dialogInterface?.dismiss() })
		rewardAd.showAdReward()
	}

	/**
	 * 更新提示对话框
	 *
	 * @param context     上下文
	 * @param versionInfo VersionInfo对象
	 */
	private fun showUpdateDialog(context: Context, versionInfo: VersionInfo?) {
		// A new fragment replaces the previous reference on each call, and download dismisses
		// whichever one is current.
		dialogFragment = UpdateInfoDialogFragment.newInstance(versionInfo)
		if (dialogFragment != null) {
			dialogFragment?.setOnButtonClickListener(object : UpdateInfoDialogFragment.ClickListener {
				override fun onNoStronger(view: View?) {
					if (dialogFragment != null) {
						dialogFragment?.dismiss()
					}
				}

				override fun onPositiveClick(view: View?) {
					ToastHelper.show(context, R.string.start_update)
					versionInfo?.downloadUrl?.let {
						download(context, it, versionInfo.versionNo)
					}
				}
			})
		}
		// Checking isAdded keeps the same fragment from being shown twice.
		if (dialogFragment != null && !dialogFragment!!.isAdded) {
			dialogFragment?.show(supportFragmentManager, "update")
		}
	}

	override fun onDestroy() {
		if (!TextUtils.isEmpty(gamePackageName)) {
			ModStartUtils.startAppSkipTime(this, gamePackageName, "")
		}
		super.onDestroy()
	}

	private fun showUpdateFailureDialog(context: Context, url: String, versionNo: String?) {
		// Posting to the UI thread lets the dialog and toast be created there whatever thread
		// delivered the failure.
		runOnUiThread {
			DialogHelper.getDialogTwoBtn(this, getString(R.string.down_fail_hint), getString(R.string.cancel), getString(R.string.confirm), object : BmCommonDialog.OnViewClickListener {
				override fun onViewClick(dialog: BmCommonDialog?, which: Int) {
					// Only a click reported as 3 retries the same url and versionNo; any other
					// value just lets the dialog close.
					if (which == 3) {
						download(context, url, versionNo)
					}
				}
			}).show()
			ToastHelper.show(this@ManagerActivity, getString(R.string.network_down_error))
		}
	}

	private fun initActionBar() {
		binding?.actionBar?.setMiddleTitle(R.string.manager, "#000000")
		binding?.actionBar?.setActionBarBackgroundColor("#ffffff")
		binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
		binding?.actionBar?.backBtn?.setOnClickListener { finish() }
	}

	private fun initRewardVideoData() {
		val string = SpUtils.getString("chongya_video_speed")
		// Missing or malformed JSON yields a null map, so times and speedNum become 0 and the
		// video section is hidden.
		var videoSpeed = try {
			GsonHelper.gson.fromJson<Map<String, String>>(
				string,
				object : TypeToken<Map<String, String>>(){}.type
			)
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
		times = ParseUtils.getStringToInt(
			videoSpeed?.get("dailyVideoLimit"),
			0
		)
		speedNum = ParseUtils.getStringToInt(videoSpeed?.get("onceVideoSpeedNum"), 0)
		completeTimes = SpUtils.getInt("complete_times_count") ?: AppConfig.COMMON_ZERO
		// The section is shown only when "videoSwitch" is exactly "on".
		binding?.linearVideo?.visibility = if (videoSpeed?.get("videoSwitch") == "on") View.VISIBLE else View.GONE
	}

	override fun onResume() {
		super.onResume()

		// 加速剩余次数
		usedSpeedTimes = SpUtils.getInt("speed_times") ?: AppConfig.COMMON_ZERO
		// Copies the stored total into ModAloneUtils so code outside this screen reads the value
		// saved by the last reward.
		ModAloneUtils.restSpeedNumber = usedSpeedTimes
		binding?.tvRestSpeedNumber?.text = usedSpeedTimes.toString()
	}

	// Resets the stored completion count when the saved date is not today
	private fun isClearCompleteTimesByDate() {
		val dateLong = SpUtils.getLong("completeTimesDate")
		// A missing date counts as 0, which is never today, so the first run also resets the count
		// and records the current time.
		if (!DateUtils.isSameDate(dateLong ?: 0L, System.currentTimeMillis())) {
			SpUtils.putLong("completeTimesDate", System.currentTimeMillis())
			SpUtils.putInt("complete_times_count", AppConfig.COMMON_ZERO)
		}
	}
}
