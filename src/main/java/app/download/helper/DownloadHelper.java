/*
 * Routes a game package through download, install or sandbox launch, and builds the AppInfo
 * records these flows carry. The startDownload and cyStartDownload entry points may record a
 * detail-page jump URL and stop for checkReset's re-download dialog, refresh the record from
 * DownloadCache, then pass state and appstatus to download or cyDownload. Those either queue the
 * record with DownloadManager or, for a downloaded package, call checkFile or cyCheckFile, which
 * install from the saved path or reset the record when the file is gone. The initAppInfo overloads
 * reuse a cached record by id or build one whose save path comes from getSaveApkName.
 */
package app.download.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torvenix.chongya.basecommons.bean.AppPackageEntity;
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog;
import com.torvenix.chongya.download.bean.AppListInfo;
import com.torvenix.chongya.download.utils.BmNetWorkUtils;
import com.torvenix.downframework.data.entity.AppInfo;

import app.feature.sandbox.SandboxManager;
import app.channel.SpUtils;
import app.channel.ToastHelper;
import app.channel.EventReporter;
import app.channel.AppUtils;
import app.channel.RouteHelper;
import app.download.cache.DownloadCache;
import app.download.cache.ResetAppInfoManager;
import app.dialog.confirm.DialogHelper;
import app.download.http.AppJumpUrls;
import app.download.http.ParseUtils;
import app.download.http.SystemUserCache;
import app.modules.common.data.callback.DownloadStatusListener;
import download.callback.ResultHolder;
import app.modules.download.manager.DownloadEventHelper;
import app.download.manager.DownloadManager;
import app.modules.download.manager.ApkInstallManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so the only shared state lives in DownloadCache, AppJumpUrls, shared
 * preferences and the singletons called here.
 */
public class DownloadHelper {
    /**
     * Returns true only when it has shown the re-download dialog, so callers must stop their own
     * download flow on true. A null record, one ResetAppInfoManager does not flag, and a flagged
     * one with state 7, state 2 or appstatus 3 all return false and let the normal flow continue.
     */
    public static boolean checkReset(Context context, AppInfo targetInfo) {

        if (targetInfo == null) {
            return false;
        }
        ResetAppInfoManager resetAppInfoManager = ResetAppInfoManager.getInstance();

        if (resetAppInfoManager.isReset(targetInfo)) {
            if (targetInfo.getState() == 7 ||
                    targetInfo.getAppstatus() == 3 ||
                    targetInfo.getState() == 2) {
                return false;
            } else {
                BmCommonDialog dialog = DialogHelper.getDialogTwoBtn(context,
                        "提示", "检测到游戏包有替换，建议重新下载",
                        (dialog1, which) -> {
                            // Only button code 3 acts: it resets the download URL, marks the
                            // record with setResetUrl(true) and restarts it through
                            // RedownloadHelper; any other button code does nothing here.
                            if (which == 3) {
                                resetAppInfoManager.resetAppInfoDownloadUrl(targetInfo);
                                targetInfo.setResetUrl(true);
                                RedownloadHelper.INSTANCE.redownload(context, targetInfo);
                            }
                        });
                dialog.show();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * state and appStatus come in separately from appInfoDownStatus because the startDownload
     * overloads read them from different records. Downloaded or update-downloaded packages go to
     * checkFile, possibly after a coin tip dialog; anything else is queued through DownloadManager
     * with appInfoDownStatus and isResetUrl.
     */
    public static void download(int state, int appStatus, Context context, AppInfo appInfo, AppInfo appInfoDownStatus, boolean isResetUrl) {
        if (DownloadStatusHelper.isDownloaded(state, appStatus) ||
                DownloadStatusHelper.isUpdateDownloaded(state, appStatus)) {
            boolean alertState = SpUtils.getBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips");
            final SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            // The tip is skipped when its checkbox was ticked earlier or when SystemUserCache's
            // userTaskTimes has reached upLimit: 5 of 5 skips it, 4 of 5 shows it.
            if (alertState || systemUserCache.userTaskTimes >= systemUserCache.upLimit) {
                checkFile(appInfo, context, appInfoDownStatus);
            } else {
                GainCoinsTipDialog gainCoinsTipDialog = new GainCoinsTipDialog(context);
                // Each toggle rewrites the preference at once and reports an event, so unticking
                // again writes false and the tip can show next time.
                gainCoinsTipDialog.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        SpUtils.setBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips", true);
                        EventReporter.onEvent(context, "全部应用-下载完成点击提示不再提醒进行安装", appInfo.getAppname());
                    } else {
                        SpUtils.setBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips", false);
                        EventReporter.onEvent(context, "全部应用-下载完成点击提示知道了进行安装", appInfo.getAppname());
                    }
                });

                // The install runs from this listener, so it happens only after the right button
                // is pressed.
                gainCoinsTipDialog.getRightButton().setOnClickListener(v -> {
                    gainCoinsTipDialog.dismiss();
                    checkFile(appInfo, context, appInfoDownStatus);
                });

                gainCoinsTipDialog.show();
            }
        } else {
            DownloadManager.getInstance().down(context, appInfoDownStatus, isResetUrl);
        }
    }

    /**
     * Reports the start event, then swaps the caller's record for DownloadCache's view of it and
     * reads state and appstatus from that refreshed record. When the network is up and a listener
     * exists, the listener gets the refreshed record once, and a second time when showDownLoadBar
     * says so. isResetUrl is always true on this path, and it does no package-name or reset check
     * itself.
     */
    public static void startDownload(Context context, AppInfo appInfo, DownloadStatusListener listener) {
        EventReporter.onEvent(context, "全部应用-开始下载", appInfo.getAppname());

        AppInfo appInfoDownStatus = DownloadCache.updateAppInfoDownStatus(appInfo);
        int appStatus = appInfoDownStatus.getAppstatus();
        int state = appInfoDownStatus.getState();
        if (BmNetWorkUtils.isNetwork() && listener != null) {
            listener.updateStatus(appInfoDownStatus);
            if (DownloadStatusHelper.showDownLoadBar(state, appStatus)) {
                listener.updateStatus(appInfoDownStatus);
            }
        }
        download(state, appStatus, context, appInfo, appInfoDownStatus, true);
    }

    /**
     * Records the detail-page jump URL before anything else, then lets checkReset veto the
     * download. A record with an empty package name is dropped silently, since the jump URL is
     * keyed by package name.
     */
    public static void startDownload(Context context, AppInfo appInfo, DownloadStatusListener listener, String jumpUrl) {

        if (TextUtils.isEmpty(appInfo.getApppackagename())) {
            return;
        }

        if (!TextUtils.isEmpty(jumpUrl)) {
            AppJumpUrls.putJumpUrl(appInfo.getApppackagename(), jumpUrl);
        } else {
            // Without a caller URL the link uses historyId when it is positive and the local appid
            // otherwise: historyId 0 with appid 42 gives appId=42, historyId 7 gives appId=7.
            AppJumpUrls.putJumpUrl(appInfo.getApppackagename(), "bm://app.details?pageCode=details&appId=" + (appInfo.getHistoryId() > 0?appInfo.getHistoryId():appInfo.getAppid()));
        }

        if (checkReset(context, appInfo)) return;

        startDownload(context, appInfo, listener);
    }

    /**
     * Unlike the listener overload, state and appstatus are read from the caller's record before
     * DownloadCache refreshes it, while the refreshed record is what gets downloaded or installed.
     * There is no empty-package-name check, and the jump URL is always the default detail link.
     */
    public static void startDownload(Context context, AppInfo appInfo, boolean isResetUrl) {
        EventReporter.onEvent(context, AppUtils.getAppVersionName(context) + " 所有开始下载的应用", appInfo.getAppname() + "开始下载了");
        AppJumpUrls.putJumpUrl(appInfo.getApppackagename(), "bm://app.details?pageCode=details&appId=" + (appInfo.getHistoryId() > 0?appInfo.getHistoryId():appInfo.getAppid()));
        if (checkReset(context, appInfo)) return;

        int appStatus = appInfo.getAppstatus();
        int state = appInfo.getState();
        AppInfo appInfoDownStatus = DownloadCache.updateAppInfoDownStatus(appInfo);
        download(state, appStatus, context, appInfo, appInfoDownStatus, isResetUrl);
    }

    /**
     * The first block only reports events: a speed-up package (sign "1") logs its own event, while
     * a non-mod package logs and posts a sticky ResultHolder so later EventBus subscribers still
     * receive it. The second block picks the install route.
     */
    public static void installApk(Context context, AppInfo appInfo, AppInfo appInfoDownStatus) {
        if (TextUtils.equals("1", appInfo.getSign())) {
            EventReporter.onEvent(context, "游戏变速包点击安装", appInfo.getAppname());
        } else {
            if (!"mod".equals(appInfoDownStatus.getModName())) {
                EventReporter.onEvent(context, "全部应用-下载完成直接点击了安装按钮", appInfo.getAppname());
                EventBus.getDefault().postSticky(new ResultHolder(appInfo));
            }
        }

        if ("mod".equals(appInfoDownStatus.getModName())) {
            // Mod packages with modListId 1, 2 or 3 whose status record is at state 5 install
            // directly, via the sandbox message when auto-resume is set or ApkInstallManager
            // otherwise; other mod packages open the mod install screen with the record and its
            // URL.
            if ((appInfoDownStatus.getModListId() == 1 || appInfoDownStatus.getModListId() == 2 || appInfoDownStatus.getModListId() == 3) && appInfoDownStatus.getState() == 5) {
                if ("mod".equals(appInfoDownStatus.getModName()) && appInfo.isAutoResume()) {
                    installMod(appInfoDownStatus, context);
                } else {
                    ApkInstallManager.getInstance().installApk(context, appInfo.getApksavedpath(), appInfo.getApppackagename(), appInfo.getDownloadUrl(),appInfo.getAppid());
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("apk_info", appInfo);
                bundle.putString("apk_downloadurl", appInfo.getDownloadUrl());
                RouteHelper.byPathParams(bundle, "/modManager/InstallModAppActivity");
            }
        } else {
            // Non-mod packages install from appInfo's saved path, package name, URL and id, not
            // from the status record.
            ApkInstallManager.getInstance().installApk(context, appInfo.getApksavedpath(), appInfo.getApppackagename(), appInfo.getDownloadUrl(),appInfo.getAppid());
        }
    }

    /**
     * The message travels over EventBus, not a Handler, so receivers must subscribe to Message and
     * filter on what == SandboxManager.MESSAGE_UNINTALL_INTALL (-1003).
     */
    public static void installMod(AppInfo appInfo, Context context) {
        // The AppInfo travels as obj, so subscribers read the record back from the Message.
        Message message = new Message();
        message.what = SandboxManager.MESSAGE_UNINTALL_INTALL;
        message.obj = appInfo;
        EventBus.getDefault().post(message);
    }

    /**
     * Removes whitespace and the characters \ / : * ? " < > | from the name, then appends appId
     * minus 20. For name "My Game: II" and id 120 the result is "MyGameII100". A null or empty
     * name is kept as is, so a null name yields "null100" through string concatenation.
     */
    public static String getSaveApkName(String appName, long appId) {
        String appNameW = appName;
        if (!TextUtils.isEmpty(appName)) {
            String str = "[\\s\\\\/:\\*\\?\\\"<>\\|]";
            Pattern p = Pattern.compile(str);
            Matcher m = p.matcher(appName);
            appNameW = m.replaceAll(""); // 将非法字符移除
        }
        return appNameW + (appId - 20L);
    }

    /**
     * An empty saved path ends the call with no feedback. When a path is set but no file exists
     * there, the status record is reset to appstatus 0 and state 8, persisted in DownloadCache,
     * sent as message 0 through DownloadEventHelper after init(context), and the user is told to
     * download again.
     */
    public static void checkFile(AppInfo appInfo, Context context, AppInfo appInfoDownStatus) {
        if (TextUtils.isEmpty(appInfo.getApksavedpath())) {
            return;
        }
        File apkFile = new File(appInfo.getApksavedpath());
        if (apkFile.exists()) {
            //apk文件存在，安装apk
            installApk(context, appInfo, appInfoDownStatus);
        } else {
            appInfoDownStatus.setAppstatus(0);
            appInfoDownStatus.setState(8);
            DownloadCache.updateAppStatus(appInfoDownStatus);
            DownloadEventHelper.getInstance().init(context);
            DownloadEventHelper.getInstance().sendMessage(0, appInfoDownStatus);
            ToastHelper.show(context, "文件不存在，请重新下载");
        }
    }

    /**
     * Sets modName to "mod" on the first tag whose startWay is "mod" and stops there. It never
     * clears modName, so a record that already says "mod", such as one reused from the cache,
     * keeps it when no tag matches or the tag list is null or empty.
     */
    public static void isAppMOD(AppListInfo appListInfo, AppInfo appInfo) {
        if (appListInfo == null) {
            return;
        }

        if (appListInfo.getTagList() == null || appListInfo.getTagList().size() == 0) {
            return;
        }

        int arraySize = appListInfo.getTagList().size();
        for (int i = 0; i < arraySize; i++) {
            String startWay = appListInfo.getTagList().get(i).getStartWay();
            if ("mod".equals(startWay)) {
                appInfo.setModName("mod");
                return;
            }
        }
    }

    /**
     * Sandbox variant of download: a downloaded package goes to cyCheckFile, an undownloaded one
     * that SandboxManager already reports as installed is launched on the loading screen without a
     * save path, and only otherwise is it queued with DownloadManager.
     */
    public static void cyDownload(int state, int appStatus, Context context, AppInfo appInfo, AppInfo appInfoDownStatus, boolean isResetUrl) {
        if (DownloadStatusHelper.isDownloaded(state, appStatus) ||
                DownloadStatusHelper.isUpdateDownloaded(state, appStatus)) {
            cyCheckFile(appInfo, context, appInfoDownStatus);
            return;
        }
        if (SandboxManager.INSTANCE.isAppInstalled(appInfoDownStatus.getApppackagename())) {
            Log.i("Better.Tan", "SandBox32And64Util isAppInstalled true");
            Bundle bundle = new Bundle();
            bundle.putString("load_type", "load_type_start");
            bundle.putString("appInfo_package_name", appInfo.getApppackagename());
            bundle.putString("load_app_name", appInfo.getAppname());
            bundle.putLong("appInfo_Id", appInfo.getAppid());
            bundle.putString("load_app_icon_url", appInfo.getIcon());
            // load_app_is_32apk is true only when is64apk() returns 2.
            bundle.putBoolean("load_app_is_32apk", (appInfo.is64apk() == 2));
            RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity");
        } else {
            DownloadManager.getInstance().down(context, appInfoDownStatus, isResetUrl);
        }
    }

    /**
     * Same checks and reset as checkFile, but an existing file goes to the sandbox loading screen
     * instead of an installer, and the message asks the user to load again.
     */
    public static void cyCheckFile(AppInfo appInfo, Context context, AppInfo appInfoDownStatus) {
        if (TextUtils.isEmpty(appInfo.getApksavedpath())) return;
        File apkFile = new File(appInfo.getApksavedpath());
        if (apkFile.exists()) {
            //apk文件存在，安装apk
            cyInstallApk(context, appInfo);
        } else {
            appInfoDownStatus.setAppstatus(0);
            appInfoDownStatus.setState(8);
            DownloadCache.updateAppStatus(appInfoDownStatus);
            DownloadEventHelper.getInstance().init(context);
            DownloadEventHelper.getInstance().sendMessage(0, appInfoDownStatus);
            ToastHelper.show(context, "文件不存在，请重新加载");
        }
    }

    /**
     * Builds the same launch bundle as cyDownload's installed case, plus app_save_path so the
     * loading screen receives the downloaded file's path.
     */
    public static void cyInstallApk(Context context, AppInfo appInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("load_type", "load_type_start");
        bundle.putString("load_app_name", appInfo.getAppname());
        bundle.putString("appInfo_package_name", appInfo.getApppackagename());
        bundle.putLong("appInfo_Id", appInfo.getAppid());
        bundle.putBoolean("load_app_is_32apk", (appInfo.is64apk() == 2));
        bundle.putString("app_save_path", appInfo.getApksavedpath());
        bundle.putString("load_app_icon_url", appInfo.getIcon());
        RouteHelper.byPathParams(bundle, "/app/GameLoadingProgressActivity");
    }

    /**
     * Mirrors the listener startDownload but finishes in cyDownload; it drops records with an
     * empty package name, yet records no jump URL and skips checkReset.
     */
    public static void cyStartDownload(Context context, AppInfo appInfo, DownloadStatusListener listener) {
        if (TextUtils.isEmpty(appInfo.getApppackagename())) {
            return;
        }
        EventReporter.onEvent(context, "全部应用-开始下载", appInfo.getAppname());
        AppInfo appInfoDownStatus = DownloadCache.updateAppInfoDownStatus(appInfo);
        int appStatus = appInfoDownStatus.getAppstatus();
        int state = appInfoDownStatus.getState();
        if (BmNetWorkUtils.isNetwork() && listener != null) {
            listener.updateStatus(appInfoDownStatus);
            if (DownloadStatusHelper.showDownLoadBar(state, appStatus)) {
                listener.updateStatus(appInfoDownStatus);
            }
        }
        cyDownload(state, appStatus, context, appInfo, appInfoDownStatus, true);
    }

    public static AppInfo getAppInfo(AppListInfo appEntity) {
        return initAppInfo(appEntity);
    }

    //初始化app信息
    public static AppInfo initAppInfo(AppListInfo appEntity) {
        int versionCode = 0;
        AppInfo appInfo;
        if (null != appEntity.getVersion()) {
            versionCode = ParseUtils.getStringToInt(appEntity.getVersion(), 0);
        }
        if (DownloadCache.isContainId(appEntity.getId())) {
            appInfo = DownloadCache.getAppInfoById(appEntity.getId());
        } else {
            appInfo = new AppInfo();
            // A non-empty speed-up URL wins over the normal one, and sign records the choice: "1"
            // for speed-up, "0" otherwise.
            appInfo.setDownloadUrl(TextUtils.isEmpty(appEntity.getSpeedUpUrl()) ? appEntity.getDownloadUrl() : appEntity.getSpeedUpUrl());
            appInfo.setAppname(appEntity.getName());

            // The save path is SAVED_PATH plus getSaveApkName plus ".apk": name "Demo" with id 50
            // gives SAVED_PATH + "Demo30.apk".
            appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appEntity.getName(), appEntity.getId()) + ".apk");
            appInfo.setIcon(appEntity.getIcon());
            appInfo.setAppid(appEntity.getId());
            appInfo.setApppackagename(appEntity.getPackageName());
            appInfo.setSign(TextUtils.isEmpty(appEntity.getSpeedUpUrl()) ? "0" : "1");
            appInfo.setVersioncode(versionCode);
            appInfo.setAppMd5(appEntity.getAppMd5());
            appInfo.setVersion(appEntity.getVersion());
            appInfo.setGameSize(appEntity.getSize());
        }

        isAppMOD(appEntity, appInfo);
        return appInfo;
    }

    /**
     * Like the four-argument AppPackageEntity overload, but a new record also gets is64apk as its
     * identification and no hasSpeedEdition; a cached record is returned untouched. modName 1
     * becomes "mod", any other value an empty name.
     */
    public static AppInfo initSearchAppInfo(AppPackageEntity appPackageEntity, String appName,
                                            String appIcon, int modName,
                                            int is64apk) {
        int versionCode = 0;
        AppInfo appInfo;
        if (null != appPackageEntity.getVersionCode()) {
            versionCode = ParseUtils.getStringToInt(appPackageEntity.getVersionCode(), 0);
        }
        if (DownloadCache.isContainId(appPackageEntity.getAppId())) {
            appInfo = DownloadCache.getAppInfoById(appPackageEntity.getAppId());
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(appPackageEntity.getDownloadUrl());
            appInfo.setAppname(appName);
            appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appName, appPackageEntity.getAppId()) + ".apk");
            appInfo.setIcon(appIcon);
            appInfo.setAppid(appPackageEntity.getAppId());
            appInfo.setApppackagename(appPackageEntity.getPackageName());
            appInfo.setFileMd5(appPackageEntity.getDownloadUrlMd5());
            appInfo.setSign("0");
            appInfo.setVersioncode(versionCode);
            appInfo.setAppMd5(appPackageEntity.getSignature());
            appInfo.setVersion(appPackageEntity.getVersion());
            appInfo.setGameSize(appPackageEntity.getSize());
            appInfo.setModName(modName == 1 ? "mod" : "");
            appInfo.setIdentification(is64apk);
        }
        return appInfo;
    }

    /**
     * Builds or reuses the record through the four-argument overload, then, when isSpeedUp is set,
     * points it at the speed URL and its MD5 and sets sign "1". This also rewrites cached records,
     * so a later call with isSpeedUp false does not switch a cached record back to the normal URL.
     */
    public static AppInfo initAppInfo(AppPackageEntity appPackageEntity, String appName,
                                      String appIcon, int modName, boolean isSpeedUp) {
        AppInfo appInfo = initAppInfo(appPackageEntity, appName, appIcon, modName);
        // 处理加速版，下载地址
        if (isSpeedUp && appInfo != null) {
            appInfo.setDownloadUrl(appPackageEntity.getSpeedUrl());
            appInfo.setFileMd5(appPackageEntity.getSpeedUrlMd5());
            appInfo.setSign("1");
        }
        return appInfo;
    }

    /**
     * For a cached id only hasSpeedEdition is refreshed, from whether the entry carries a speed
     * URL, and a null from the cache is returned as null. A new record always starts on the normal
     * download URL with sign "0".
     */
    public static AppInfo initAppInfo(AppPackageEntity appPackageEntity, String appName,
                                      String appIcon, int modName) {
        int versionCode = 0;
        AppInfo appInfo;
        if (null != appPackageEntity.getVersionCode()) {
            versionCode = ParseUtils.getStringToInt(appPackageEntity.getVersionCode(), 0);
        }
        if (DownloadCache.isContainId(appPackageEntity.getAppId())) {
            appInfo = DownloadCache.getAppInfoById(appPackageEntity.getAppId());
            if (appInfo != null) {
                appInfo.setHasSpeedEdition(!TextUtils.isEmpty(appPackageEntity.getSpeedUrl()));
            }
        } else {
            appInfo = new AppInfo();
            appInfo.setHasSpeedEdition(!TextUtils.isEmpty(appPackageEntity.getSpeedUrl()));
            appInfo.setDownloadUrl(appPackageEntity.getDownloadUrl());
            appInfo.setAppname(appName);
            appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appName, appPackageEntity.getAppId()) + ".apk");
            appInfo.setIcon(appIcon);
            appInfo.setAppid(appPackageEntity.getAppId());
            appInfo.setApppackagename(appPackageEntity.getPackageName());
            appInfo.setFileMd5(appPackageEntity.getDownloadUrlMd5());
            appInfo.setSign("0");
            appInfo.setVersioncode(versionCode);
            appInfo.setAppMd5(appPackageEntity.getSignature());
            appInfo.setVersion(appPackageEntity.getVersion());
            appInfo.setGameSize(appPackageEntity.getSize());
            appInfo.setModName(modName == 1 ? "mod" : "");
        }
        return appInfo;
    }

    // appId 为本地使用的 id，包信息中的 id 记为历史 id
    public static AppInfo initAppInfo(AppPackageEntity appPackageEntity, String appName,
                                      String appIcon, int modName, long appId) {
        // The cache lookup, record id and save-path suffix all use the local appId, while the
        // entry's id is kept only as historyId, which the startDownload jump URL prefers when it
        // is positive.
        int versionCode = 0;
        AppInfo appInfo;
        if (null != appPackageEntity.getVersionCode()) {
            versionCode = ParseUtils.getStringToInt(appPackageEntity.getVersionCode(), 0);
        }
        if (DownloadCache.isContainId(appId)) {
            appInfo = DownloadCache.getAppInfoById(appId);
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(appPackageEntity.getDownloadUrl());
            appInfo.setAppname(appName);
            appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appName, appId) + ".apk");
            appInfo.setIcon(appIcon);
            appInfo.setAppid(appId);
            appInfo.setHistoryId(appPackageEntity.getAppId());
            appInfo.setApppackagename(appPackageEntity.getPackageName());
            appInfo.setFileMd5(appPackageEntity.getDownloadUrlMd5());
            appInfo.setSign("0");
            appInfo.setVersioncode(versionCode);
            appInfo.setAppMd5(appPackageEntity.getSignature());
            appInfo.setVersion(appPackageEntity.getVersion());
            appInfo.setGameSize(appPackageEntity.getSize());
            appInfo.setModName(modName == 1 ? "mod" : "");
        }
        return appInfo;
    }

    // 无论是否已缓存，都用包信息覆盖
    public static AppInfo initAppInfo(AppPackageEntity appPackageEntity, String appName,
                                      String appIcon, int modName, int categoryId,
                                      int antiAddictionGameFlag) {
        // A cached record is reused only as an object: the fields below are overwritten, including
        // sign back to "0" and the normal download URL, while fields not set here, such as
        // historyId, keep their cached values. A null from the cache is replaced by a new record.
        int versionCode = 0;
        AppInfo appInfo;
        if (null != appPackageEntity.getVersionCode()) {
            versionCode = ParseUtils.getStringToInt(appPackageEntity.getVersionCode(), 0);
        }
        if (DownloadCache.isContainId(appPackageEntity.getAppId())) {
            appInfo = DownloadCache.getAppInfoById(appPackageEntity.getAppId());
            if (appInfo == null) {
                appInfo = new AppInfo();
            }
        } else {
            appInfo = new AppInfo();
        }
        appInfo.setHasSpeedEdition(!TextUtils.isEmpty(appPackageEntity.getSpeedUrl()));
        appInfo.setDownloadUrl(appPackageEntity.getDownloadUrl());
        appInfo.setAppname(appName);
        appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appName, appPackageEntity.getAppId()) + ".apk");
        appInfo.setIcon(appIcon);
        appInfo.setAppid(appPackageEntity.getAppId());
        appInfo.setApppackagename(appPackageEntity.getPackageName());
        appInfo.setFileMd5(appPackageEntity.getDownloadUrlMd5());
        appInfo.setSign("0");
        appInfo.setVersioncode(versionCode);
        appInfo.setAppMd5(appPackageEntity.getSignature());
        appInfo.setVersion(appPackageEntity.getVersion());
        appInfo.setGameSize(appPackageEntity.getSize());
        appInfo.setModName(modName == 1 ? "mod" : "");
        appInfo.setCategoryId(categoryId);
        appInfo.setAntiAddictionGameFlag(antiAddictionGameFlag);
        return appInfo;
    }

    /**
     * Only appMd5 is applied to a cached record; every other argument is used only when the id is
     * new. An empty or null version becomes "1.0.0", and reset is stored unchanged as the sign
     * value.
     */
    public static AppInfo initAppInfo(long gameSize, String downloadUrl, String appName,
                                      String appIcon, long appId, String appPackageName,
                                      String versionCode, String appMd5, String reset,
                                      String version, String fileMd5) {
        if (TextUtils.isEmpty(version)) {
            version = "1.0.0";
        }
        int vCode = 0;
        AppInfo appInfo;
        if (null != versionCode) {
            vCode = ParseUtils.getStringToInt(versionCode, 0);
        }
        if (DownloadCache.isContainId(appId)) {
            appInfo = DownloadCache.getAppInfoById(appId);
        } else {
            appInfo = new AppInfo();
            appInfo.setFileMd5(fileMd5);
            appInfo.setGameSize(gameSize);
            appInfo.setDownloadUrl(downloadUrl);
            appInfo.setAppname(appName);
            appInfo.setVersion(version);
            appInfo.setApksavedpath(FileUtils2.SAVED_PATH + getSaveApkName(appName, appId) + ".apk");
            appInfo.setIcon(appIcon);
            appInfo.setAppid(appId);
            appInfo.setApppackagename(appPackageName);
            appInfo.setSign(reset);
            appInfo.setVersioncode(vCode);
        }
        appInfo.setAppMd5(appMd5);
        return appInfo;
    }

    /**
     * Shortcut for the full overload with version "1.0.0" and an empty file MD5.
     */
    public static AppInfo initAppInfo(long gameSize, String downloadUrl, String appName,
                                      String appIcon, long appId, String appPackageName,
                                      String versionCode, String appMd5, String reset) {
        return initAppInfo(gameSize, downloadUrl, appName, appIcon, appId, appPackageName, versionCode, appMd5, reset, "1.0.0", "");
    }

}
