package com.torvenix.chongya

import android.content.Context
import app.channel.ActivityStack
import app.config.AppConfig
import app.download.cache.DownloadCache
import app.taskinfo.TaskInfoDao
import com.alibaba.android.arouter.launcher.ARouter
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.sandbox.utils.FloatCommonStart
import org.greenrobot.eventbus.EventBus
import com.torvenix.chongya.sandbox.utils.SandboxUtils

/**
 * The app's Application (named in the manifest): makes itself the app context that the code reads
 * through BaseApplication, tracks the activities, starts the router and picks the server environment.
 */
class ChongyaApplication : BaseApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        SandboxUtils.initAttachSandbox(base)
    }

    override fun onCreate() {
        super.onCreate()
        baseApplication = this
        AppConfig.APPLICATION = this
        registerActivityLifecycleCallbacks(ActivityStack)
        AppRoutes.register()
        ARouter.init(this)
        AppConfig.init(BM_ENV)
        DownloadCache.init(this)
        TaskInfoDao.getInstance().init(this)
        // the sandbox: engine, game-side hooks, Hermes with the app's service, SandboxManager
        SandboxUtils.initOnCrateSandbox(this)
        SandboxUtils.initSandboxMethod()
        // the game-restart watcher (one instance a process, registered once with EventBus)
        if (!EventBus.getDefault().isRegistered(FloatCommonStart.instance)) FloatCommonStart.instance.init()
    }
}
