/*
 * A timer task that, when it fires, decides whether a game launch succeeded by checking the shared
 * StatusMap entry for its package. It then records the outcome through TaskUtils and reports it
 * through SandboxReportVM. Only an entry equal to "success" counts as a success; any other value,
 * or no entry at all, counts as a failure.
 */
package com.torvenix.chongya.sandbox.utils;

import android.app.Activity;
import android.util.Log;

import com.torvenix.chongya.basecommons.base.BaseApplication;
import com.torvenix.chongya.basecommons.utils.SystemUtil;
import com.torvenix.chongya.sandbox.vm.SandboxReportVM;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class ModTimerTask extends TimerTask {
    public Activity context;
    public String packageName, gameName, appId;
    public boolean is32apk, is64Phone;
    public int index;
    /**
     * Shared by all instances and keyed by package name; run reads this map but never writes to
     * it.
     */
    public static Map<String, String> StatusMap = new HashMap<>();

    public ModTimerTask(Activity context, String packageName, String gameName, String appId, boolean is32apk, boolean is64Phone, int index) {
        this.packageName = packageName;
        this.gameName = gameName;
        this.appId = appId;
        this.is32apk = is32apk;
        this.is64Phone = is64Phone;
        this.index = index;
        this.context = context;
    }

    @Override
    public void run() {
       Map mps=new HashMap();
        mps.put("model", SystemUtil.Companion.getSystemModel());
        mps.put("deviceBrand", SystemUtil.Companion.getDeviceBrand());
        mps.put("androidVersion", SystemUtil.Companion.getSystemVersion());
        String startGameStatus=StatusMap.get(packageName);
        if (startGameStatus!=null&&startGameStatus.equals("success")){
            Log.i("janus_test","startGameStatus: 启动成功 "+gameName);
            // Both branches record the tag "32" when is32apk is set and "64" otherwise, and both
            // report with the same second argument, 2.
            TaskUtils.recordStartStatus(BaseApplication.baseApplication, appId, gameName, packageName, "success", is32apk ? "32" : "64");
            SandboxReportVM.Companion.reportModStartResult(true,2);
        }else{
            Log.i("janus_test","startGameStatus: 启动失败 "+gameName);
            TaskUtils.recordStartStatus(BaseApplication.baseApplication, appId, gameName, packageName, "fail", is32apk ? "32" : "64");
            SandboxReportVM.Companion.reportModStartResult(false,2);
        }
    }
}
