/*
 * Sets up the sandbox runtime and forwards local apps to it. The init methods pass the context to
 * VirtualCore, set up the plugin game lifecycle and Hermes, and register SandboxImpl with
 * SandboxManager. Adding an app only records its icon and posts an EventBus message. Whatever
 * subscribes to that message does the actual work.
 */
package com.torvenix.chongya.sandbox.utils

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Message
import app.feature.sandbox.SandboxManager
import app.game.PluginManager
import com.torvenix.downframework.data.entity.AppInfo
import com.modifier.ipc.service.LocalMagicConnect
import com.solrotro.virtualbox_core.VirtualCore
import joke.library.hermes.Hermes
import org.greenrobot.eventbus.EventBus

object SandboxUtils {

    /**
     * The icon is stored before posting, so it is already in SANDBOXAPPICON when subscribers
     * handle the message. The posted Message has what and arg1 both set to -3000, and it carries
     * an AppInfo with the package name set in both name fields.
     */
    fun addLocalAppToMod(icon: Drawable?, packageName: String?, apkPath: String?, name: String?) {
        MODInstalledAppUtils.SANDBOXAPPICON[packageName] = icon
        // 安装包信息
        val info = AppInfo().apply {
            this.packageName = packageName
            this.apppackagename = packageName
            this.apksavedpath = apkPath
            this.appname = name
        }
        val msg = Message()
        msg.what = -3000
        msg.arg1 = msg.what
        msg.obj = info
        EventBus.getDefault().post(msg)
    }


    fun initAttachSandbox(base: Context) {
        VirtualCore.getInstance().attachBaseContext(base)
    }

    fun initOnCrateSandbox(context: Context) {
        VirtualCore.getInstance().initVirtualBox()
        // The cast throws ClassCastException unless the context is an Application.
        VirtualCore.getInstance().applicationOnCreate(context as Application)
        PluginManager.getSingleton().initGameLifecycle()
        // Hermes must be initialised before the class is registered.
        Hermes.init(context)
        Hermes.register(LocalMagicConnect::class.java)
    }

    fun initSandboxMethod() {
        val sandboxImpl = SandboxImpl()
        SandboxManager.initSandbox(sandboxImpl)
    }

}
