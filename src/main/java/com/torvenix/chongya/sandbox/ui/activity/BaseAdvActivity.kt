/*
 * Opens a sandboxed game from a loading screen that shows an animated gif. The companion `launch`
 * packs the package name, user, delay, app name, app id and accelerator flag into intent extras.
 * `onCreate` reads the delay and then calls `init`. `init` chooses one of two launch paths. If
 * `ModAloneUtils` accepts the package, it hands off to `ModAloneUtils` and finishes two seconds
 * later. Otherwise it starts the app through `VirtualCore` and finishes once the result `LiveData`
 * receives a value, or finishes at once if the app is not installed.
 */
package com.torvenix.chongya.sandbox.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.solrotro.virtualbox_core.VirtualCore
import app.channel.AvatarImageLoader
import app.channel.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseAdvActivity : BamenActivity() {
    companion object {
        const val PKG_NAME_ARGUMENT = "MODEL_ARGUMENT"
        const val PKG_NAME_APPNAME = "MODEL_APPNAME"
        const val KEY_INTENT = "KEY_INTENT"
        const val KEY_USER = "KEY_USER"
        const val KEY_POSITION = "KEY_POSITION"
        const val KEY_SKIPTIME = "KEY_SKIPTIME"
        const val KEY_APPID = "key_appId"
        const val KEY_FOREIGNACCELERATOR = "key_foreignAccelerator"//是否需要是外服加速

        /**
         * For outer starts.
         */
        @JvmStatic
        fun launch(
            context: Context,
            packageName: String?,
            userId: Int,
            cls: Class<*>?,
            skipTime: Int,
            bundle: Bundle?,
            appName: String?,
            appId: String?,
            foreignAccelerator: Int
        ) {
            // Any exception raised while building or starting the intent is caught and dropped, so
            // a failed launch gives the caller no feedback.
            try {
                // An empty Intent is stored under `KEY_INTENT`, and nothing in this class reads it
                // back.
                val intent = Intent()
                val targetIntent = Intent(context, cls)
                // The caller's bundle is added first, so the named extras below overwrite any
                // entries with the same keys.
                if (bundle != null) {
                    targetIntent.putExtras(bundle)
                }
                // `FLAG_ACTIVITY_NEW_TASK` is needed because `context` may not be an Activity, for
                // example an application context.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                targetIntent.putExtra(PKG_NAME_ARGUMENT, packageName)
                targetIntent.putExtra(PKG_NAME_APPNAME, appName)
                targetIntent.putExtra(KEY_INTENT, intent)
                targetIntent.putExtra(KEY_USER, userId)
                targetIntent.putExtra(KEY_SKIPTIME, skipTime)
                targetIntent.putExtra(KEY_APPID, appId)
                targetIntent.putExtra(KEY_FOREIGNACCELERATOR, foreignAccelerator)
                context.startActivity(targetIntent)
            } catch (e: Exception) {
            }
        }
    }

    var adv_gif: ImageView? = null

    @SuppressLint("CheckResult")
    override fun onCreate(paramBundle: Bundle?) {
        super.onCreate(paramBundle)
        val skipTime = intent.getIntExtra(KEY_SKIPTIME, 0)
        // `skipTime` is in seconds, so a value of 3 becomes a `delay(3000)`. A value of 0 runs
        // `init` synchronously inside `onCreate`.
        if (skipTime == 0) {
            init()
        } else {
            // Because the coroutine runs in `lifecycleScope`, destroying the activity during the
            // delay cancels it and `init` never runs.
            lifecycleScope.launch {
                delay(skipTime * 1000L)
                init()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun init() {
        val pkg = intent.getStringExtra(PKG_NAME_ARGUMENT)
        if (ModAloneUtils.instance.modInstallApkType(
                pkg
            )
        ) {
            val appName: String? = intent.getStringExtra(PKG_NAME_APPNAME)
            val appId: String? = intent.getStringExtra(KEY_APPID)
            val foreignAccelerator = intent.getIntExtra(KEY_FOREIGNACCELERATOR, 0)
            // The app name and app id extras must be present on this path, because `!!` throws
            // when either is null.
            ModAloneUtils.instance
                .start64ShaheDefaultActivity(this, appName!!, pkg, appId!!, foreignAccelerator)
            // The activity finishes two seconds after the handoff, and this coroutine is also
            // cancelled if the activity is destroyed sooner.
            lifecycleScope.launch {
                delay(2000)
                finish()
            }
        } else {
            val success: MutableLiveData<Boolean> = MutableLiveData()
            // `observeForever` is not tied to the activity's lifecycle. Any value posted to
            // `success`, whether true or false, finishes the activity.
            success.observeForever {
                finish()
            }
            val mContext = VirtualCore.getInstance()
            // `pkg` must be non-null here. The install check and the launch both use user 0, and
            // the `KEY_USER` extra is ignored on this path.
            if (mContext.isInstallVirtualApp(pkg!!, 0)) {
                // `launchApk` runs on a plain background thread so the main thread stays free
                // while the app starts.
                Thread {
                    mContext.launchApk(
                        success,
                        pkg,
                        0
                    )
                }.start()
            } else {
                ToastHelper.show(
                    this,
                    "游戏已不存在，请重新删除游戏下载安装"
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The view is looked up on every resume. If the layout has no `adv_gif` view, nothing is
        // loaded.
        adv_gif = findViewById(R.id.adv_gif)
        adv_gif?.let {
            AvatarImageLoader.displayGifImage(
                this,
                R.drawable.icon_virtual_adv_loding,
                it
            )
        }
    }
}
