/*
 * Shows a full-width, untitled update dialog for a package and, when the user accepts, downloads
 * the APK and opens it for installation. The init block sets up the window, inflates the binding
 * and calls initView. initView fills in the texts for the singleMod mode, shows buttons according
 * to updateType, derives fileName and creates mHandler. download posts progress to mHandler as
 * messages, so the bar is updated by that handler. When the download finishes it launches a view
 * intent for the APK; when it fails it offers a retry dialog. Detaching the window cancels the
 * pending call and drops the handler.
 */
package com.torvenix.chongya.sandbox.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.torvenix.chongya.basecommons.bean.ModUpdateVersion
import com.torvenix.chongya.basecommons.databinding.DialogCommonDescriptionBinding
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import app.channel.ToastHelper
import app.dialog.confirm.DialogHelper
import app.download.http.HttpDownloader
import app.download.http.ParseUtils
import okhttp3.Call
import java.io.File
import java.io.IOException

/**
 * The constructor is private, so instances come only from createNewDialog. singleMod is expected
 * to be one of the MOD_ constants, and nextTime runs after the user taps the ignore button.
 */
class DescriptionCommonDialog private constructor(
    context: Context,
    private val modUpdateBean: ModUpdateVersion,
    private val flag : Boolean,
    private val singleMod: Int,
    private val nextTime: () -> Unit
) : Dialog(context) {
    /**
     * Holds the running download so that onDetachedFromWindow can cancel it. It is null until
     * download runs, and stays null if HttpDownloader.getInstance() returns null.
     */
    var call: Call? = null
    /**
     * Created in initView and bound to the looper of the thread that builds the dialog. It is set
     * to null on detach, so progress that arrives later is dropped.
     */
    var mHandler: Handler? = null
    var binding: DialogCommonDescriptionBinding? = null
    /**
     * Set in initView before any button can trigger download, which dereferences it with !!.
     */
    var fileName: String? = null

    /**
     * Returns early with a toast when packageUrl is empty. Each call overwrites call, so a retry
     * from the failure dialog starts a new request.
     */
    fun download() {
        if (TextUtils.isEmpty(modUpdateBean.packageUrl)) {
            ToastHelper.show(
                context,
                context.getString(com.torvenix.chongya.sandbox.R.string.download_link_error)
            )
            return
        }
        call = HttpDownloader.getInstance()?.downApkNew(
            modUpdateBean.packageUrl,
            fileName!!,
            object : HttpDownloader.DownloadCallback {
                @SuppressLint("SetTextI18n")
                override fun onProgress(currentBytes: Long, totalBytes: Long, progress: Int) {
                    // Progress is sent as an EDITION_UPDATE message with the Int in obj, and the
                    // handler from initView applies it to the views.
                    val message = Message.obtain()
                    message.what = EDITION_UPDATE
                    message.obj = progress
                    mHandler?.sendMessage(message)
                }
                override fun onComplete(file: File?) {
                    try {
                        // Sets mode 644 on the file and waits for chmod to finish before the
                        // intent is built. An IOException is only logged, and the install still
                        // goes ahead.
                        ProcessBuilder("chmod", "644", file?.absolutePath).start().also { it.waitFor(); it.destroy() }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        file?.let {
                            FileProvider.getUriForFile(
                                context,
                                context.packageName + ".FileProvider",
                                it
                            )
                        }
                    } else {
                        Uri.fromFile(file)
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    context.startActivity(intent)
                    // Dismisses only after the install screen has been started.
                    dismiss()
                }
                override fun onFail(error: String?) {
                    // The dialog closes first, then the failure dialog offers a retry that calls
                    // download again.
                    dismiss()
                    showUpdateFailureDialog()
                }
            })

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding?.let {
            when (singleMod) {
                MOD_INSTALL_BM -> {
                    it.tvVersionTitle.text = String.format(
                        context.getString(com.torvenix.chongya.sandbox.R.string.mod_upgrade),
                        modUpdateBean.packageVersionName
                    )
                }
                else -> {
                    it.tvVersionTitle.text = "32位" + "八门变速器" + "更新提示"
                }
            }
            it.tvUpdatedVersion.text = "V" + modUpdateBean.packageVersionName
            when (singleMod) {
                //mod升级
                MOD_HOME_UPDATE -> {
                    it.version.visibility = View.GONE
                    it.tvUpdateIntroduction.visibility = View.GONE
                    it.tvUpdatedVersion.visibility = View.GONE
                    // isSize is true when packageSize is empty or "0". Only otherwise is the size
                    // appended; for example, "25" adds a suffix containing 25 and M.
                    val isSize =
                        TextUtils.isEmpty(modUpdateBean.packageSize) || "0" == modUpdateBean.packageSize
                    val updateContent = "\n检测到您已安装32位游戏，因32位八门变速器版本升级，需将原来的32位游戏做迁移。\n" +
                            "\n建议更新32位八门变速器，如忽略更新，八门变速器首页已安装的32位游戏将无法外显。" +
                            (if (!isSize) "（大小：" + modUpdateBean.packageSize + "M）" else "")
                    it.tvUpdateContent.text = ParseUtils.fromHtml(updateContent)
                }
                //mod安装更新
                MOD_INSTALL_UPDATE -> {
                    // Only this mode reveals the subtitle line.
                    it.tvUpdateSubtitle.visibility = View.VISIBLE
                    val content =
                        "该游戏为32位游戏，需安装至32位八门变速器中。检测到32位八门变速器有版本更新，建议您更新至新版。"
                    it.tvUpdateSubtitle.text = content
                    val updateContent = modUpdateBean.updateContent
                    it.tvUpdateContent.text = ParseUtils.fromHtml(updateContent)
                }
                //mod安装未安装
                MOD_NO_INSTALL -> {
                    val isSize =
                        TextUtils.isEmpty(modUpdateBean.packageSize) || "0" == modUpdateBean.packageSize
                    val updateContent = "该游戏为32位游戏，需安装至32位八门变速器中。请勿卸载32位八门变速器，否则该游戏将会从八门变速器中删除。" +
                            (if (!isSize) "（大小：" + modUpdateBean.packageSize + "M）" else "")
                    it.tvUpdateContent.text = ParseUtils.fromHtml(updateContent)
                }
                MOD_INSTALL_BM -> {
                    it.tvUpdateContent.text = ParseUtils.fromHtml(modUpdateBean.updateContent)
                }
                else -> it.tvUpdateContent.text = ParseUtils.fromHtml(modUpdateBean.updateContent)
            }
            when (singleMod) {
                // This mode keeps the button labels defined in the layout.
                MOD_INSTALL_BM -> {

                }
                MOD_NO_INSTALL -> {
                    it.tvUpdateImmediately.text = "安装32位八门变速器"
                    it.tvStrongerUpdate.text = "安装32位八门变速器"
                    it.tvNextTime.text = "忽略更新"
                }
                else -> {
                    it.tvUpdateImmediately.text = "更新32位八门变速器"
                    it.tvStrongerUpdate.text = "更新32位八门变速器"
                    it.tvNextTime.text = "忽略更新"
                }
            }

            // With 1, only the single tvStrongerUpdate button shows, except in MOD_HOME_UPDATE,
            // where the linearUpdate row shows instead. With 3, the row always shows. Any other
            // value leaves the layout's default visibility.
            when (modUpdateBean.updateType) {
                1 -> {
                    if (singleMod == MOD_HOME_UPDATE) {
                        it.tvStrongerUpdate.visibility = View.GONE
                        it.linearUpdate.visibility = View.VISIBLE
                    } else {
                        it.linearUpdate.visibility = View.GONE
                        it.tvStrongerUpdate.visibility = View.VISIBLE
                    }
                }
                3 -> {
                    it.tvStrongerUpdate.visibility = View.GONE
                    it.linearUpdate.visibility = View.VISIBLE
                }
            }
            // The close icon only dismisses; unlike tvNextTime, it does not invoke nextTime.
            it.ivClose.clickNoRepeat{
                dismiss()
            }
            it.tvNextTime.clickNoRepeat {
                dismiss()
                nextTime.invoke()
            }
            // Each update button hides its own container, reveals the rlUpdate progress area and
            // then starts download.
            it.tvUpdateImmediately.clickNoRepeat { _ ->
                it.linearUpdate.visibility = View.GONE
                it.rlUpdate.visibility = View.VISIBLE
                download()
            }
            it.tvStrongerUpdate.clickNoRepeat { _ ->
                it.tvStrongerUpdate.visibility = View.GONE
                it.rlUpdate.visibility = View.VISIBLE
                download()
            }
            // flag chooses the name prefix; for example, flag false with packageVersionCode 12
            // gives "bmsq32_12.apk".
            fileName = when {
                flag -> {
                    "base64_" + modUpdateBean.packageVersionCode + ".apk"
                }
                else -> {
                    "bmsq32_" + modUpdateBean.packageVersionCode + ".apk"
                }
            }
            // For each progress message, the bar and the label are updated; for example, 42 gives
            // "42%", and the label's color and background change as well. Returning false lets the
            // message continue to handleMessage, which this class does not override.
            mHandler = Handler { msg ->
                if (msg.what == EDITION_UPDATE) {
                    val mProgress = msg.obj as Int?
                    if (mProgress != null) {
                        it.pbProgressBar.progress = mProgress
                        it.tvUpdateSpeed.text = "$mProgress%"
                        it.tvUpdateSpeed.setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.torvenix.chongya.sandbox.R.color.main_color
                            )
                        )
                        it.tvUpdateSpeed.setBackgroundResource(com.torvenix.chongya.sandbox.R.drawable.bm_home_update_bg)
                    }
                }
                false
            }
        }
    }

    /**
     * Runs only when the dialog's context is an Activity, and posts to that Activity's UI thread
     * because onFail may arrive on another thread. Click code 3 retries the download, 2 dismisses,
     * and any other code does nothing.
     */
    private fun showUpdateFailureDialog() {
        if (context is Activity) {
            (context as Activity).runOnUiThread {
                DialogHelper.getDialogTwoBtn(
                    context, context.getString(com.torvenix.chongya.sandbox.R.string.down_fail_hint),
                    context.getString(
                        com.torvenix.chongya.sandbox.R.string.cancel
                    ),
                    context.getString(
                        com.torvenix.chongya.sandbox.R.string.confirm
                    ), object : BmCommonDialog.OnViewClickListener {
                        override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                            when (sum) {
                                3 -> download()
                                2 -> dismiss()
                                else -> {}
                            }
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Cancels any running download once the window goes away, and nulls mHandler so that later
     * progress callbacks send nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        call?.cancel()
        mHandler = null
    }

    /**
     * Runs after the property initializers, so fields like mHandler keep the values initView gives
     * them. requestWindowFeature must come before setContentView.
     */
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = window?.attributes
        // Stretches the dialog to the full screen width; the transparent background lets the
        // layout draw its own shape.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                com.torvenix.chongya.sandbox.R.layout.dialog_common_description, null, false
            )
        binding?.root?.let { setContentView(it) }
        // Outside touches are ignored, but the dialog stays cancelable with the back key.
        setCanceledOnTouchOutside(false)
        window?.setWindowAnimations(com.torvenix.chongya.sandbox.R.style.IOSAnimStyle)
        initView()

    }

    companion object {
        /**
         * EDITION_UPDATE is the progress message code; the MOD_ values are the singleMod modes
         * that initView branches on.
         */
        const val EDITION_UPDATE = 1001
        const val MOD_HOME_UPDATE = 1002
        const val MOD_INSTALL_UPDATE = 1003
        const val MOD_NO_INSTALL = 1004
        const val MOD_INSTALL_BM = 1005
        /**
         * Returns the dialog without showing it, so the caller must call show.
         */
        fun createNewDialog(
            context: Context,
            modUpdateBean: ModUpdateVersion,
            flag: Boolean,
            singleMod: Int,
            nextTime: () -> Unit,
        ): DescriptionCommonDialog {
            val dialog = DescriptionCommonDialog(context, modUpdateBean, flag, singleMod, nextTime)
            return dialog
        }
    }
}
