/*
 * Connects over Hermes IPC to HermesService4 in the sandbox host's package and keeps the resulting
 * ILocalMagicConnect proxy in modUtils, shared through one lazily built instance. connect binds
 * the service and, once the listener reports the connection, fetches the proxy, then pushes the
 * remaining speed number and the initial config to the floating view and sends the main report.
 * Every other forwarding method goes through modUtils with a safe call, so it silently does
 * nothing until a proxy has been obtained.
 */
package com.solrotro.virtualbox_fun_impl.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log

import chongya.haiwai.sandbox.BlackBoxCore

import com.modifier.ipc.service.ILocalMagicConnect

import speed.overlay.FloatContentView

import joke.library.hermes.Hermes
import joke.library.hermes.HermesListener
import joke.library.hermes.HermesService
import joke.library.hermes.HermesService.HermesService4

import kotlin.LazyThreadSafetyMode

class ModLocalMagicConnectUtils {

    companion object{
        /**
         * SYNCHRONIZED makes threads racing on first access share a single instance, so they all
         * see the same modUtils.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ModLocalMagicConnectUtils()
        }
    }

    /**
     * Stays null until the service is bound and returns a proxy; callers must tolerate that state.
     */
    var modUtils: ILocalMagicConnect? = null
    //加速器连接服务器
    fun connect(context: Context?){
        if (!Hermes.isConnected(HermesService4::class.java)){//判断是否连接服务
            // Drops any stale binding before binding again; with a null context nothing is
            // disconnected.
            disModServiceConnect(context)
            Log.w("hermes", "ModLocalMagicConnectUtils 正在连接服务")
            //如果没有连接服务
            val intent = Intent()
            // The target package comes from BlackBoxCore's context, not from the caller's context,
            // so the intent reaches the host's service.
            intent.setClassName(BlackBoxCore.getContext().packageName, HermesService4::class.java.name)
            Hermes.connectApp(intent, context,HermesService4::class.java);//连接加速器
            Hermes.setHermesListener(object : HermesListener() {
                override fun onHermesConnected(service: Class<out HermesService>) {
                    Log.w("hermes", "服务连接成功" + service.name + "::")
                    // The listener may report other Hermes services, so only HermesService4
                    // triggers taking the proxy.
                    if(service.name == HermesService4::class.java.name){
                        Log.w("hermes", "服务连接成功22" + service.name + "::");
                        modUtils = Hermes.getInstanceInService(
                            HermesService4::class.java,
                            ILocalMagicConnect::class.java
                        )
                        // The follow-up calls run only when a proxy came back.
                        if(modUtils != null){
                            //连库成功后则获取最新的速度
                            updateRestSpeedNumber();
                            getInitConfig();
                            if (context != null) {
                                noticeMainReport(context.packageName)
                            }
                        }
                    }
                }
            })
        }else{
            Log.w("hermes", "ModLocalMagicConnectUtils 已连接服务 $modUtils")
            //如果已经有连接服务
            if(modUtils == null){
                // Already bound but without a proxy, for example after the instance was created in
                // a different flow, so fetch it without rebinding.
                modUtils = Hermes.getInstanceInService(
                    HermesService4::class.java,
                    ILocalMagicConnect::class.java
                )
            }
        }
    }

    //断开服务
    fun disModServiceConnect(context: Context?){
        if(context != null){
            Hermes.disconnect(context, HermesService4::class.java);
        }
    }







    //从加速器读取配置设置给加速器页面
    fun getInitConfig(){
        val instance = FloatContentView.getInstanceObj()
        if (instance != null) {
            // If modUtils is null, i is null and is still passed to the floating view.
            val i = modUtils?.initConfig
            instance.getInitConfig(i);
        }
    }


    fun jumpToWatchVideo(packageName:String){
        Log.w("lxy", "modUtils$modUtils")
        modUtils?.jumpToWatchVideo(packageName)
    }

    fun noticeMainReport(packageName:String){
        modUtils?.noticeMainReport(packageName)
    }

    fun reportModSpeedUse(){
        modUtils?.reportModSpeedUse()
    }

    fun reportSpeedStart(){
        modUtils?.reportSpeedStart()
    }

    fun reportSpeedStop(){
        modUtils?.reportSpeedStop()
    }

    fun reportTd(msg:String){
        modUtils?.reportTd(msg)
    }

    fun setRestSpeedNumber(number:Int){
        modUtils?.setRestSpeedNumber(number)
    }

    fun setTaskIdPid(activity: Activity?){
        val taskId = activity?.taskId
        val packName = activity?.packageName
        // The pid is always the current process's, even when activity is null.
        val pid = Process.myPid()
        Log.w("lxy","taskId = " + taskId +" , packageName = " + packName+ " , pid = " + pid)
        // A null activity gives a null taskId, so nothing is sent.
        if(taskId != null){
            // The game's first activity is made before the connection is reported: take the proxy
            // now if the service is bound, as connect does.
            if (modUtils == null && Hermes.isConnected(HermesService4::class.java)) {
                modUtils = Hermes.getInstanceInService(HermesService4::class.java, ILocalMagicConnect::class.java)
            }
            modUtils?.setTaskIdPid(taskId,packName,pid);
        }
    }

    fun updateRestSpeedNumber(){
        val instance = FloatContentView.getInstanceObj()
        if (instance != null) {
            // Without a proxy the view is shown 0 rather than being skipped.
            instance.updateRestSpeedNumber(modUtils?.restSpeedNumber ?: 0)
        }
    }

}
