/*
 * Keeps ResetAppInfo records in the shared DbUtils database and applies them to AppInfo objects.
 * Records are looked up by historyId when it is positive, otherwise by appId. isReset says whether
 * a stored record points to a URL other than the app's current one. resetAppInfoDownloadUrl copies
 * the stored URL and md5 onto the app, clears progress, marks its status -1, removes the saved apk
 * and then deletes the record. saveAllResetAppInfo upserts records using the same lookup key.
 */
package app.download.cache;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.data.entity.ResetAppInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import app.download.manager.DbProvider;
import app.download.helper.FileUtils2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResetAppInfoManager {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ResetAppInfoManager instance;
    public final DbUtils dbUtils = DbProvider.getDb();

    public static ResetAppInfoManager getInstance() {
        if (instance == null) {
            synchronized (ResetAppInfoManager.class) {
                if (instance == null) {
                    instance = new ResetAppInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when a record exists, the app has a URL, its state is not -1 and the URL differs
     * from the stored one. Example: sign "1", current URL A, stored speedUrl B gives true; with
     * sign "0" the plain downloadUrl is compared instead.
     */
    public boolean isReset(@NotNull AppInfo appInfo) {
        ResetAppInfo info = getResetAppInfo(appInfo);
        boolean result = info != null && appInfo.getDownloadUrl() != null && appInfo.getState() != -1;
        if (result) {
            if ("1".equals(appInfo.getSign())) {
                result = !appInfo.getDownloadUrl().equals(info.getSpeedUrl());
            } else {
                result = !appInfo.getDownloadUrl().equals(info.getDownloadUrl());
            }
        }
        return result;
    }

    @Nullable
    public ResetAppInfo getResetAppInfo(@NotNull AppInfo appInfo) {
        ResetAppInfo result;
        try {
            WhereBuilder selector;
            if (appInfo.getHistoryId() > 0L) {
                selector = WhereBuilder.b("historyId", "=", appInfo.getHistoryId());
            } else {
                selector = WhereBuilder.b("appId", "=", appInfo.getAppid());
            }
            result = dbUtils.findFirst(Selector.from(ResetAppInfo.class).where(selector));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Does nothing without a record. Once the record is deleted at the end, getResetAppInfo
     * returns null, so isReset reports false and this reset is not applied again.
     */
    public void resetAppInfoDownloadUrl(@NotNull AppInfo appInfo) {
        ResetAppInfo info = getResetAppInfo(appInfo);
        if (info != null) {
            if ("1".equals(appInfo.getSign())) {
                appInfo.setDownloadUrl(info.getSpeedUrl());
                appInfo.setFileMd5(info.getSpeedUrlMd5());
            } else {
                appInfo.setDownloadUrl(info.getDownloadUrl());
                appInfo.setFileMd5(info.getDownloadUrlMd5());
            }
            appInfo.setAppMd5(info.getSignature());
            appInfo.setProgress(0);
            appInfo.setFakeDownload(0);
            DownloadCache.INSTANCE.setDownStatus(appInfo.getAppid(), -1);
            DownloadCache.updateAppStatus(appInfo);
            // The old apk is removed because its md5 no longer matches the new URL's file.
            FileUtils2.deleteFile(appInfo.getApksavedpath());
            try {
                dbUtils.delete(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void deleteByAppInfo(@NotNull AppInfo appInfo) {
        try {
            ResetAppInfo info = getResetAppInfo(appInfo);
            if (info != null) {
                dbUtils.delete(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            dbUtils.deleteAll(ResetAppInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each record reuses the id of an existing row with the same key, so saveOrUpdate overwrites
     * that row instead of adding a duplicate. A failure on one record is logged and the loop goes
     * on to the next.
     */
    public void saveAllResetAppInfo(@NotNull List<ResetAppInfo> resetAppInfos) {
        for (int i = 0; i < resetAppInfos.size(); i++) {
            ResetAppInfo appInfo = resetAppInfos.get(i);
            WhereBuilder selector;
            if (appInfo.getHistoryId() > 0L) {
                selector = WhereBuilder.b("historyId", "=", appInfo.getHistoryId());
            } else {
                selector = WhereBuilder.b("appId", "=", appInfo.getAppId());
            }

            try {
                ResetAppInfo info = dbUtils.findFirst(Selector.from(ResetAppInfo.class).where(selector));
                if (info != null){
                    appInfo.setId(info.getId());
                }
                dbUtils.saveOrUpdate(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
