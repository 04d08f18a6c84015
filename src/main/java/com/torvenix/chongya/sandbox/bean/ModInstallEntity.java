/*
 * A Serializable container for two lists: installed app records from the virtual box core and app
 * info records from the download framework. Serializing it succeeds only if the elements of both
 * lists can be serialized too.
 */
package com.torvenix.chongya.sandbox.bean;

import com.torvenix.downframework.data.entity.AppInfo;
import com.solrotro.virtualbox_core.bean.PackageAppData;

import java.io.Serializable;
import java.util.ArrayList;

public class ModInstallEntity implements Serializable {
    public ArrayList<PackageAppData> allModInstallApp;
    public ArrayList<AppInfo> appInfo;

    public ArrayList<PackageAppData> getAllModInstallApp() {
        return this.allModInstallApp;
    }

    public ArrayList<AppInfo> getAppInfo() {
        return this.appInfo;
    }

    public void setAllModInstallApp(ArrayList<PackageAppData> all) {
        this.allModInstallApp = all;
    }

    public void setAppInfo(ArrayList<AppInfo> appInfo) {
        this.appInfo = appInfo;
    }

}
