/*
 * Hosts the download manager screen, reached through the router path on the class, with three
 * pager tabs whose titles show counts reported by their fragments. initView sets up the top bar,
 * starts a download described by intent extras when isWebViewDownload is true, and then builds the
 * tabs. initTabs must run before notifyNum, updataSize or downloadUpdate take effect, because
 * until then number and fragments are null and those calls do nothing. Titles are rebuilt from
 * titles plus number each time a count changes. Both back paths report an exit event before the
 * activity finishes.
 */
package com.torvenix.chongya.mvp.ui.activity.download;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.ui.activity.BaseObserverFragmentActivity;
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter;
import com.torvenix.downframework.ui.fragments.BmDownloadManagerFragment;
import com.torvenix.downframework.ui.fragments.CyDownloadManagerFragment;
import com.torvenix.downframework.ui.fragments.DownlodUpdateFragment;
import com.torvenix.downloadframework.R;
import com.torvenix.downloadframework.databinding.ActivityDownloadTabmanagerBinding;

import app.channel.EventReporter;
import app.download.http.ParseUtils;
import app.download.cache.DownloadCache;
import app.download.helper.DownloadHelper;
import app.download.helper.FileUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.a.a.a.g.d.b.a;

import org.jetbrains.annotations.Nullable;

@Route(path = "/downloadFramework/DownloadManagerActivity")
public class DownloadManagerActivity extends BaseObserverFragmentActivity<ActivityDownloadTabmanagerBinding> {
    /**
     * Per-tab suffixes appended to the titles, each "" or "(n)"; index 0 is the first tab and
     * index 2 the update tab. It is a mutable ArrayList so setNumber can replace entries.
     */
    public List<String> number;
    public List<String> titles;
    public a commonNavigatorAdapter;
    /**
     * Tab fragments in pager order; downloadUpdate relies on index 2 being the
     * DownlodUpdateFragment.
     */
    public ArrayList<Fragment> fragments ;

   private void initTopBar(){
       getBinding().downloadTopBar.setBackBtnResource(R.drawable.back_black);
       getBinding().downloadTopBar.setMiddleTitle(getString(R.string.game_manage),R.color.black_000000);
       getBinding().downloadTopBar.getBackBtn().setOnClickListener(view -> DownloadManagerActivity.this.finish());
   }

    @Override
    public void initView() {
        initTopBar();

       // Replaces the listener set in initTopBar, so the back button also reports an exit event
       // before finishing.
       getBinding().downloadTopBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.onEvent(DownloadManagerActivity.this, "下载管理器-退出", "返回按钮退出");
                finish();
            }
        });
        // A missing extra counts as false, so only callers that set it start a download here, and
        // the download starts before the tabs are built.
        boolean isWebViewDownload = getIntent().getBooleanExtra("isWebViewDownload", false);
        if (isWebViewDownload) {
            downloadApp();
        }
        initTabs();
    }

    // The tabs: downloads, games, updates; each title carries its count once one is reported.
    private void initTabs() {
        titles = Arrays.asList(getResources().getStringArray(R.array.downtabs_tabs));
        number = new ArrayList<>(Arrays.asList("", "", ""));
        fragments = new ArrayList<>();
        fragments.add(new BmDownloadManagerFragment());
        fragments.add(new CyDownloadManagerFragment());
        fragments.add(DownlodUpdateFragment.newInstance(null));
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments);
        // With a limit equal to the tab count (3), every tab's fragment stays alive, so counts and
        // lists survive paging between tabs.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getBinding().viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so showTitles has to run
        // afterwards to overwrite their text with title plus count.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        showTitles();
    }

    /**
     * Builds each label as the title followed by its suffix, e.g. a title with suffix "(3)"
     * becomes title(3); tabs that do not exist yet are skipped. number must hold at least as many
     * entries as titles, or number.get fails.
     */
    private void showTitles() {
        for (int i = 0; i < titles.size(); i++) {
            if (getBinding().tabLayout.getTabAt(i) != null) {
                getBinding().tabLayout.getTabAt(i).setText(titles.get(i) + number.get(i));
            }
        }
    }

    /**
     * Stores "(count)" for positive counts and "" for zero or negative ones, e.g. count 5 gives
     * "(5)" and count 0 clears the suffix, then redraws every label; before initTabs has run it
     * returns without doing anything.
     */
    private void setNumber(int index, int count) {
        if (number == null) return;
        number.set(index, count > 0 ? "(" + count + ")" : "");
        showTitles();
    }

    /**
     * Reads the app description from the intent extras and hands it to
     * DownloadHelper.startDownload. A missing appId becomes 0, and a missing versionCode leaves
     * the version at 0.
     */
    public void downloadApp() {
        String downloadUrl = getIntent().getStringExtra("downloadUrl");
        String appName = getIntent().getStringExtra("appName");
        String icon = getIntent().getStringExtra("icon");
        long appId = getIntent().getLongExtra("appId", 0);
        String packageName = getIntent().getStringExtra("packageName");
        String versionCode = getIntent().getStringExtra("versionCode");
        boolean isCheckNetwork = getIntent().getBooleanExtra("isCheckNetwork", false);
        AppInfo mAppInfo = null;
        int startVersionCode = 0;
        if (versionCode != null)
            startVersionCode = ParseUtils.getStringToInt(versionCode, 0);
        // Reuse the cached entry if this app is already known, otherwise build one from the intent extras
        if (DownloadCache.isContainId(appId)) {
            mAppInfo = DownloadCache.getAppInfoById(appId);
        } else {
            mAppInfo = new AppInfo();
            mAppInfo.setDownloadUrl(downloadUrl);
            mAppInfo.setAppname(appName);
            // The save path is FileUtils2.SAVED_PATH, then the name DownloadHelper.getSaveApkName
            // derives from this app name and id, then ".apk".
            mAppInfo.setApksavedpath(FileUtils2.SAVED_PATH + DownloadHelper.getSaveApkName(appName, appId) + ".apk");
            mAppInfo.setIcon(icon);
            mAppInfo.setAppid(appId);
            mAppInfo.setApppackagename(packageName);
            mAppInfo.setVersioncode(startVersionCode);
        }
        DownloadHelper.startDownload(this, mAppInfo, isCheckNetwork);

    }

    @Nullable
    @Override
    public Integer getLayoutId() {
        return R.layout.activity_download_tabmanager;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int updateProgress(Object data) {
        System.out.println("updateProgress:activity");
        AppInfo info = (AppInfo) data;
        return 0;
    }

    @Override
    public void handleExcption(Object data) {
        AppInfo info = (AppInfo) data;
    }

    @Override
    public String getClassName() {
        return  getString(R.string.bm_download_manager_page);
    }

    @Override
    public void onBackPressed() {
        // Closes any progress dialog and sets RESULT_OK before super.onBackPressed finishes the
        // activity, so the caller receives that result.
        dismissProgressDialog();
        setResult(RESULT_OK);
        EventReporter.onEvent(this, "下载管理器-退出", "手机返回键退出");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void downloadUpdate() {
        // Asks the update tab at index 2 to refresh its list; before initTabs has run this does
        // nothing.
        if (fragments != null) ((DownlodUpdateFragment) fragments.get(2)).refreshAdapgter();
    }

    /**
     * Shows the count as a suffix on the first tab.
     */
    public void notifyNum(int count) {
        setNumber(0, count);
    }

    /**
     * Shows the size as a suffix on the third, update tab.
     */
    public void updataSize(int size) {
        setNumber(2, size);
    }
}
