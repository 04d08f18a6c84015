/*
 * Tracks the installed version of one companion package, compares it with download info cached
 * under a fixed key, and downloads and installs a newer APK. getMod64Info reads the cached
 * ModUpdateVersion and feeds both the version checks and the download path. getModApkVersionCode
 * stores the installed version code in SpUtils, and checkBMVirtualVersion reads it back from
 * there, so the stored value is only as fresh as the last lookup. downloadMod32 and
 * showDown32Dialog lead into downloadModRemoteApk, which passes the cached URL to download.
 * download drives a Base64DownHandle, reports progress to a notification and a Base64DownDialog,
 * and opens the package installer when the file arrives.
 */
package com.torvenix.chongya.sandbox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.torvenix.chongya.basecommons.bean.ModUpdateVersion;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.interfaces.OnCallbackListener;
import com.torvenix.chongya.sandbox.widget.Base64DownDialog;

import app.channel.AppInfo2;
import app.channel.AvatarImageLoader;
import lib.app.base.ui.utils.DialogManager;
import app.channel.PermissionHelper;
import app.channel.SpUtils;
import app.channel.ToastHelper;
import app.dialog.confirm.DialogHelper;
import lib.app.tools.pkg.AppQueryHelper;
import app.download.http.ACache;
import app.download.http.ParseUtils;
import lib.app.tools.notify.channel.helper.NotificationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.IOException;

public class Mod64Utils {

    /**
     * getInstance creates this on its first call and returns it afterwards; the field is public,
     * so other code can also read or replace it.
     */
    public static Mod64Utils mod64Utils;

    public static Mod64Utils getInstance() {
        if (null == mod64Utils) {
            mod64Utils = new Mod64Utils();
        }
        return mod64Utils;
    }

    /**
     * Package name that is queried for the installed version and also serves as the SpUtils key
     * under which that version code is stored.
     */
    public static final String CY32_PACKAGENAME = "com.feiquan.biansu.virtual";
    /**
     * checkBMVirtualVersion compares the cached update type, converted with String.valueOf,
     * against this value.
     */
    public final String MOD64_UPDATE_NO = "0";

    public static final String MOD64_FORCE_UPDATE = "1";
    public final static String MOD64_SELECT_UPDATE = "2";
    public static final String MOD64_UPDATE_CANCEL = "3";
    public static final String MOD64_UPDATE_FAIL = "1";
    public static final String MOD64_UPDATE_IGNORE = "4";
    public static final String MOD64_UPDATE_SUCCESS = "2";


    /**
     * Passed to getNewDialog on every download as the force-update flag; it starts false and is
     * public, so callers set it before downloading.
     */
    public boolean ISUPDATAFORCE = false;

    /**
     * The download callbacks read this field when they fire instead of capturing a local, so they
     * act on whichever dialog the latest download call stored.
     */
    public Base64DownDialog base64DownDialog;


    /**
     * When the package is installed, its versionCode is stored in SpUtils and returned; otherwise
     * 0 is stored and returned, so the stored value always matches the latest lookup.
     */
    public int getModApkVersionCode(Context context) {
        PackageInfo packageInfo = AppQueryHelper.queryAppInfoByName(context, CY32_PACKAGENAME);
        if (packageInfo != null) {
            Log.w("lxy", "packageInfo:" + packageInfo.packageName + " ," + packageInfo.versionName + " ," + packageInfo.versionCode);
            SpUtils.INSTANCE.putInt(CY32_PACKAGENAME, packageInfo.versionCode);
            return packageInfo.versionCode;
        } else {
            SpUtils.INSTANCE.putInt(CY32_PACKAGENAME, 0);
            return 0;
        }
    }

    /**
     * With no usable cached info the string stays null and parseInt throws, so the result is 0; a
     * non-numeric code such as "1.2" also gives 0.
     */
    public int getOnlineVersionCode(Context context) {
        ModUpdateVersion modUpdateVersion = getMod64Info(context);
        String versionCodeStr = null;
        if (modUpdateVersion != null) {
            versionCodeStr = modUpdateVersion.getPackageVersionCode();
        }
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(versionCodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return versionCode;
    }

    /**
     * The cached object is returned only when it has a non-empty package URL, so callers can treat
     * null as meaning there is nothing to download.
     */
    public ModUpdateVersion getMod64Info(Context context) {
        ModUpdateVersion modUpdateVersion = (ModUpdateVersion) ACache.Companion.get(context).getAsObject("chongya_32_download_info");


        return modUpdateVersion != null && !TextUtils.isEmpty(modUpdateVersion.getPackageUrl()) ? modUpdateVersion : null;
    }


    public boolean hasVirtualUpdata(Context context) {
        ModUpdateVersion modUpdateVersion = getMod64Info(context);
        if (modUpdateVersion == null) {
            return false;
        } else {
            String versionCodeStr = modUpdateVersion.getPackageVersionCode();
            Log.i("lxy", "versionCodeStr:" + versionCodeStr);
            boolean dialog = checkBMVirtualVersion(context, versionCodeStr);
            return dialog;
        }

    }


    //检查渠道版本
    public boolean checkBMVirtualVersion(Context context, String versionCodeStr) {
        if (versionCodeStr == null) {
            versionCodeStr = "0";
        }
        boolean result = false;
        try {
            int versionCode = ParseUtils.getStringToInt(versionCodeStr, 0);
            // This is the value that getModApkVersionCode last stored, so that method must have
            // run for the comparison to see the current installation.
            int loacaVersionCode = SpUtils.getInt(CY32_PACKAGENAME);
            Log.i("lxy", "versionCodeStr:" + versionCode + "--->loacaVersionCode:" + loacaVersionCode);
            ModUpdateVersion modUpdateVersion = getMod64Info(context);
            if (modUpdateVersion == null) {
                return false;
            }
            // An update type equal to MOD64_UPDATE_NO suppresses the update even when the online
            // code is higher.
            String updateType = String.valueOf(modUpdateVersion.getUpdateType());
            Log.i("lxy", "updateType:" + updateType);

            if (updateType != null && updateType.equals(MOD64_UPDATE_NO)) {
                Log.i("lxy", "updateType11:" + updateType);
                return false;
            }
            // Example: an online code of 12 against a stored 10 gives true, while 10 against 10
            // gives false; only a strictly higher code counts.
            if (versionCode > loacaVersionCode) {
                result = true;
            }
        } catch (NumberFormatException e) {

        }
        return result;
    }


    public void showDialogRequestPermissions(Context context, OnCallbackListener callback) {
    }


    public void downloadMod32(Context context) {

        PermissionHelper.INSTANCE.getDenied(context, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                downloadModRemoteApk(context, false, false);
                return null;
            }
        });
    }


    public void showDown32Dialog(Context context) {
        // Whatever DialogManager is showing is dismissed first; only a click reported with type 3
        // starts downloadMod32.
        DialogManager.onDismiss();
        DialogHelper.getDialogTwoBtn(context, context.getString(R.string.install_mod32_hint), context.getString(R.string.install_cancel), context.getString(R.string.install_continue), (view1, type) -> {
            if (type == 3) {
                downloadMod32(context);
            }
        }).show();
    }


    public void downloadModRemoteApk(Context context) {
        downloadModRemoteApk(context, false, false);
    }


    public void downloadModRemoteApk(Context context, boolean isClickGame, boolean isLocalGame) {

        // getMod64Info already returns null for an empty URL, so this branch covers both missing
        // info and a missing link.
        ModUpdateVersion modUpdateVersion = getMod64Info(context);
        if (modUpdateVersion == null || TextUtils.isEmpty(modUpdateVersion.getPackageUrl())) {
            ToastHelper.show(context, context.getString(R.string.data_config_error));
        } else {
            download(context, modUpdateVersion.getPackageUrl(), isClickGame, isLocalGame);
        }


    }

    private void download(Context context, String url, boolean isClickGame, boolean isLocalGame) {

        if (TextUtils.isEmpty(url)) {
            ToastHelper.show(context, context.getString(R.string.download_link_error));
            return;
        }


        NotificationHelper notificationHelper = new NotificationHelper(context);
        // The title is the app name followed by "64"; this single builder is reused for every
        // progress update of the download.
        final Notification.Builder notification = notificationHelper.getNotification(AppInfo2.getAppName(context) + "64", context.getString(R.string.start_download));
        Base64DownHandle downHandle = Base64DownHandle.getInstance(context);
        // The dialog is fetched before the busy check because the busy branch shows it too,
        // without starting a second download.
        base64DownDialog = downHandle.getNewDialog(context, isLocalGame, ISUPDATAFORCE);
        if (downHandle.isDowning()) {
            ToastHelper.show(context, context.getString(R.string.downloading_and_later));
            if (!base64DownDialog.isShowing()) base64DownDialog.show();
            return;
        }
        // Sends what=2 with arg1=-1 to the dialog's handler before the dialog is shown; onParse
        // later sends what=2 with arg1=4, and onProgress sends what=1.
        base64DownDialog.getHandler().obtainMessage(2, -1, 0).sendToTarget();
        if (!base64DownDialog.isShowing()) base64DownDialog.show();

        // The time field below starts at 0, so the first progress report always refreshes.
        downHandle.setDownloadCallback(url, new Base64DownHandle.Base64DownloadCallback() {
            long time;

            @Override
            public void onProgress(long finishCount, long totalLength, int reType) {
                long dataTime = System.currentTimeMillis();
                //大于300毫秒刷新一次数据
                if (dataTime - time > 300) {
                    // Example: after a refresh at t=1000 ms, reports at 1200 and 1300 are skipped
                    // and one at 1301 refreshes; notification id 2 is the one that onComplete,
                    // onFail and onParse cancel.
                    notification.setProgress((int) totalLength, (int) finishCount, false);
                    notificationHelper.notify(2, notification);
                    base64DownDialog.getHandler().obtainMessage(1, 2, reType).sendToTarget();
                    time = System.currentTimeMillis();
                }
            }

            @Override
            public void onComplete(File file) {
                if (context instanceof Activity)
                    ((Activity) context).runOnUiThread(() -> ToastHelper.show(context, "下载完成，同时自动拉起安装程序"));
                getOnlineVersionCode(context);
                notificationHelper.cancel(2);

                // chmod 644 makes the file readable by all users; an IOException is only logged
                // and an interrupt restores the thread's flag, so the install intent is sent
                // either way.
                String[] cmds = new String[]{"chmod", "644", file.getAbsolutePath()};
                ProcessBuilder builder = new ProcessBuilder(cmds);
                Process process = null;
                try {
                    process = builder.start();
                    process.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    // destroy also closes the process's three streams.
                    if (process != null) process.destroy();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context
                            .getPackageName() + ".FileProvider", file), "application/vnd.android.package-archive");
                }else{
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
                base64DownDialog.dismiss();


                // After the installer starts, only an Activity whose class simple name contains
                // "GameLoadingProgressActivity" is finished.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    final String simpleName = activity.getClass().getSimpleName();
                    if (simpleName.contains("GameLoadingProgressActivity")) {
                        activity.finish();
                    }

                }
            }

            @Override
            public void onFail(String reason) {
                notificationHelper.cancel(2);
                base64DownDialog.dismiss();
                // A cancelled download ends without a dialog; any other failure offers a retry
                // that calls download again with the same URL and flags.
                if (!downHandle.isCancel()) {
                    showUpdateFailureDialog(context, url, isClickGame, isLocalGame);
                }

            }

            @Override
            public void onParse() {
                // Unlike in onFail and onComplete, the dialog stays open here.
                notificationHelper.cancel(2);
                base64DownDialog.getHandler().obtainMessage(2, 4, 0).sendToTarget();
            }
        });

    }


    /**
     * Before Lollipop the answer depends on Phone64Utils.getArchType returning "64"; from Lollipop
     * on, any entry in SUPPORTED_64_BIT_ABIS counts.
     */
    public boolean is64PhoneAbi(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String arch = Phone64Utils.getArchType(context);
            return "64".equals(arch);
        } else {
            return Build.SUPPORTED_64_BIT_ABIS.length > 0;
        }
    }


    private void showUpdateFailureDialog(Context context, String url, boolean isClickGame, boolean isLocalGame) {
        // The method returns early when AvatarImageLoader.checkContext is true; only an Activity
        // context gets the dialog, and it is built on that Activity's UI thread.
        if (AvatarImageLoader.checkContext(context)) return;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.tips));
                builder.setMessage(context.getString(R.string.down_fail_hint));
                // Confirm goes back through download, which repeats the busy check and fetches a
                // new dialog.
                builder.setPositiveButton(context.getString(R.string.confirm), (dialogInterface, i) -> download(context, url, isClickGame, isLocalGame));
                builder.setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> {
                });
                builder.show();
            });
        }


    }


}
