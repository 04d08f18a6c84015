/*
 * A mutable holder for one game restart request: a package name, a skip time and two flags saying
 * whether networking and a remote APK are involved. Each field is public and also has a getter and
 * setter.
 */
package com.torvenix.chongya.sandbox.bean;

public class GameRestartInfo {

    public boolean isNetWork;
    public boolean isRemoteApk;
    public String packageName;
    /**
     * The unit of this value is not set here; it is whatever the caller stores.
     */
    public int skipTime;

    public String getPackageName() {
        return this.packageName;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    public boolean isNetWork() {
        return this.isNetWork;
    }

    public boolean isRemoteApk() {
        return this.isRemoteApk;
    }

    public void setNetWork(boolean isNetWork) {
        this.isNetWork = isNetWork;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRemoteApk(boolean isRemoteApk) {
        this.isRemoteApk = isRemoteApk;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

}
