/*
 * Wraps one row of a sectioned list: either a header row, carrying a title and a right-button
 * flag, or an app row, carrying an AppInfo that may be marked as a sandbox app. getStartUpTime
 * turns an app row into a long. Sandbox apps look up their install time through SandboxInstallInfo
 * by sandbox package name. Other apps parse the AppInfo's game id string.
 */
package app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.torvenix.downframework.data.entity.AppInfo;

import app.channel.SandboxInstallInfo;
import app.download.http.ParseUtils;

public class AppSectionEntity extends JSectionEntity {

    public boolean isHeader;
    public boolean isSandboxApp;
    public String header;
    public boolean showRightButton;

    public AppInfo mAppInfo;


    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSandboxApp() {
        return isSandboxApp;
    }

    public boolean isShowRightButton() {
        return showRightButton;
    }

    /**
     * Header-row constructor; mAppInfo stays null and isSandboxApp false, so getStartUpTime
     * returns 0 for these rows.
     */
    public AppSectionEntity(boolean isHeader, String header, boolean showRightButton) {
        this.isHeader = isHeader;
        this.showRightButton = showRightButton;
        this.header = header;

    }

    public AppSectionEntity(AppInfo appInfo) {
        this.mAppInfo = appInfo;
    }

    public AppSectionEntity(boolean isSandboxApp, AppInfo appInfo) {
        this.isSandboxApp = isSandboxApp;
        this.mAppInfo = appInfo;
    }

    /**
     * Returns 0 when there is no AppInfo or the sandbox package name is empty, and falls back to 0
     * when the string cannot be parsed. For a non-sandbox app with game id "12345" the result is
     * 12345.
     */
    public long getStartUpTime(Context context) {
        long installTime = 0;
        if (mAppInfo != null) {
            if (isSandboxApp) {
                String packageName = mAppInfo.getSandBoxAppPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    installTime = ParseUtils.getStringToLong(SandboxInstallInfo.INSTANCE.getInstallTime(context, packageName), 0);
                }
            } else {
                installTime = ParseUtils.getStringToLong(mAppInfo.getGameId(), 0);
            }
        }

        return installTime;
    }

    public void setAppInfo(AppInfo mAppInfo) {
        this.mAppInfo = mAppInfo;
    }

    public void setSandboxApp(boolean sandboxApp) {
        isSandboxApp = sandboxApp;
    }
}
