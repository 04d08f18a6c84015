/*
 * Shows the device's apps as a letter-indexed, searchable list and sends the ones the user picks
 * back over EventBus before closing the page. initView registers for events, wires the header
 * checkbox, side bar, search and add button, then asks ListViewModel for either all local apps or
 * only cloneable ones, depending on the "allAdd" extra. When appsLiveData delivers, loadFinish
 * gives each app an initial letter, sorts by pinyin, puts speed-capable apps first and hands the
 * list to SortAdapter. The header checkbox toggles multi-select mode, and addApkToHome caches
 * icons, posts the selection and finishes; onResume can post the adapter's current app the same
 * way.
 */
package com.torvenix.chongya.sandbox.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.adapter.SortAdapter
import com.torvenix.chongya.sandbox.databinding.SandboxListappsActivityBinding
import com.torvenix.chongya.sandbox.utils.LocalCanSpeedDo
import com.torvenix.chongya.sandbox.utils.MODInstalledAppUtils
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.PinyinComparator
import com.torvenix.chongya.sandbox.vm.ListViewModel
import com.torvenix.downframework.data.entity.InstallCYEvent
import app.channel.EventReporter
import app.channel.ToastHelper
import common.pinyin.text.util.PinyinUtils
import sandbox.install.SandboxAppInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Collections
import java.util.Locale

/**
 * 选择要添加的应用列表页
 */
class SandboxListAppsActivity :
    BmBaseActivity<SandboxListappsActivityBinding>(),
    CompoundButton.OnCheckedChangeListener {

    private var manager: LinearLayoutManager? = null
    private var adapter: SortAdapter? = null
    val pinyinComparator = PinyinComparator()

    var loadFinish = false

    /**
     * Master list behind the adapter; it is replaced on each load and is the unfiltered source for
     * search and the guard in onCheckedChanged.
     */
    private var sourceDateList: ArrayList<SandboxAppInfo> = arrayListOf()

    /**
     * Read from the "allAdd" extra; it picks which ViewModel query runs and whether selected apps
     * get cloneMode reset to false.
     */
    private var isAllAdd = false

    private var mListViewModelVM: ListViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.sandbox_listapps_activity
    }

    override fun getClassName(): String {
        return getString(R.string.sandbox_list_apps)
    }

    override fun initView() {
        // Paired with unregister in onDestroy; lets the @Subscribe method onInstallApp receive
        // InstallCYEvent.
        EventBus.getDefault().register(this)
        binding?.progressBar?.startProgress()
        isAllAdd = intent.extras?.getBoolean("allAdd") ?: false
        binding?.appsHeader?.apply {
            setMiddleTitle(R.string.mod_app_name, "#000000")
            setActionBarBackgroundColor("#ffffff")
            setBackBtnResource(R.drawable.back_black)
            setCheckBoxText(
                getString(R.string.checks),
                R.color.black_000000
            )
            checkBox?.buttonDrawable = null
            backBtn?.setOnClickListener {
                // 统计事件
                EventReporter.onEvent(
                    this@SandboxListAppsActivity,
                    getClassName(),
                    context.getString(R.string.back_btn) + "被点击"
                )
                finish()
            }
            checkBox?.setOnCheckedChangeListener(this@SandboxListAppsActivity)
        }
        Collections.sort(sourceDateList, pinyinComparator)
        binding?.appsSideBar?.apply {
            setTextView(binding?.appsDialog)
            setOnTouchingLetterChangedListener {
                // The side bar passes the touched letter as a string, and the code of its first
                // char is the section key, e.g. "B" gives 66. A null (no adapter) or -1 (no item
                // under that letter) leaves the scroll position unchanged.
                val position = adapter?.getPositionForSection(it[0].code)
                if (position != -1 && position != null) {
                    // Offset 0 puts the first item of the section at the top of the list.
                    manager?.scrollToPositionWithOffset(position, 0)
                }
            }
        }
        binding?.appsRecyclerview?.apply {
            manager = LinearLayoutManager(this@SandboxListAppsActivity)
            manager?.orientation = RecyclerView.VERTICAL
            layoutManager = manager
            // The adapter starts over the still-empty sourceDateList; real data arrives later
            // through setList in loadFinish.
            this@SandboxListAppsActivity.adapter = SortAdapter(sourceDateList)
            this.adapter = this@SandboxListAppsActivity.adapter
        }
        // 添加按钮点击监听器
        binding?.appsAdd?.setOnClickListener {
            EventReporter.onEvent(this, getClassName(), "确认添加按钮被点击")
            val checkedList = adapter?.checkedList
            // With nothing checked, or no adapter, a toast asks the user to pick an app instead of
            // posting an empty selection.
            if ((checkedList?.size ?: 0) > 0) {
                addApkToHome(checkedList)
            } else {
                ToastHelper.show((getString(R.string.please_select_app)))
            }
        }

        /* kotlin中利用拓展函数对view重复点击进行处理 其中使用了clickNoRepeat  */
        binding?.tvAppSearch?.clickNoRepeat {
            val edt = binding?.appsSearchEdit
            // Trimmed so that a query of only spaces becomes empty and restores the full list in
            // filterData.
            val name = (edt?.text?.toString() ?: "").trim()
            filterData(name)
        }

        //获取本地apk应用
        getLoaclAppDatas()
    }

    override fun initViewModel() {
        //获取ListViewModel ，用以调用其中的获取已安装app和、已安装可克隆app
        mListViewModelVM = getActivityViewModel(ListViewModel::class.java)
    }

    /**
     * Sets each app's letters to the uppercase first letter of its pinyin, or "#" when that
     * character is not A–Z; e.g. pinyin "wei/xin" gives "W" and a name starting with "3" gives
     * "#". Apps whose pinyin trims to empty keep their current letters value. The same objects are
     * returned in input order in a new list.
     */
    private fun filledData(data: ArrayList<SandboxAppInfo>): ArrayList<SandboxAppInfo> {
        val mSortList: ArrayList<SandboxAppInfo> = arrayListOf()
        for (sortModel in data) {
            //汉字转换成拼音
            val pinyin = PinyinUtils.toPinyin(sortModel.name.toString(), "/")
            val sortString = pinyin.trim()
            if (sortString.isNotEmpty()) {
                val sortLetter = sortString.substring(0, 1).uppercase(Locale.ROOT)
                // 正则表达式，判断首字母是否是英文字母
                if (sortLetter.matches(Regex("[A-Z]"))) {
                    sortModel.letters = sortLetter
                } else {
                    sortModel.letters = "#"
                }
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }

    /**
     * An app matches when its name contains the query or its "/"-separated pinyin, as is,
     * lowercased or uppercased, starts with it; e.g. "WEI" matches pinyin "wei/xin" through the
     * uppercased form. An empty query uses sourceDateList itself, so the sort below reorders the
     * master list in place.
     */
    private fun filterData(filterStr: String) {
        var filterDateList: ArrayList<SandboxAppInfo> = arrayListOf()
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList
        } else {
            filterDateList.clear()
            for (sortModel in sourceDateList) {
                val name = sortModel.name.toString()
                if (name.contains(filterStr) || PinyinUtils.toPinyin(
                        name,
                        "/"
                    )
                        .startsWith(filterStr) || PinyinUtils.toPinyin(
                        name, "/"
                    ).lowercase(Locale.getDefault()).startsWith(filterStr) || PinyinUtils.toPinyin(
                        name, "/"
                    ).uppercase(Locale.getDefault()).startsWith(filterStr)
                ) {
                    filterDateList.add(sortModel)
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator)
        adapter?.setList(filterDateList)
    }

    @SuppressLint("CheckResult")
    private fun getLoaclAppDatas() {
        if (isAllAdd) {
            //全部添加
            mListViewModelVM?.getLocalAppList()
        } else {
            //可克隆添加
            mListViewModelVM?.getInstallAppList()
        }
        // Observed with this activity as owner, so delivery stops once it is destroyed; each
        // emission goes through loadFinish.
        mListViewModelVM?.appsLiveData?.observe(this) { infoList ->
            loadFinish(infoList as ArrayList<SandboxAppInfo>)
        }
    }

    /**
     * 将选中的应用发送给首页并关闭页面
     */
    fun addApkToHome(checkList: List<SandboxAppInfo>?) {
        // A new list of the same capacity, so the posted list is a different object from the
        // caller's; a null input leaves it null.
        val clonedThis = if (checkList != null) ArrayList<SandboxAppInfo>(checkList.size) else null

        checkList?.forEach {
            it.run {
                // Icons go into the shared SANDBOXAPPICON map keyed by package name, so a repeated
                // package overwrites the earlier icon.
                MODInstalledAppUtils.SANDBOXAPPICON[packageName] = icon
                if (isAllAdd) {
                    //全部添加的应用，cloneMode初始都为false
                    cloneMode = false
                }
                clonedThis?.add(this)
            }
        }
        // Subscribers for a list of SandboxAppInfo receive the selection; the page then closes,
        // including when reached from onResume.
        EventBus.getDefault().post(clonedThis)

        finish()
    }

    //此处异步返回数据的结果
    @SuppressLint("CheckResult")
    fun loadFinish(infoList: ArrayList<SandboxAppInfo>) {
        // Runs on lifecycleScope, so it is cancelled if the activity is destroyed during the wait;
        // the list below is set at once, and the progress view covers it for the full 2000 ms
        // however fast loading was.
        lifecycleScope.launch {
            //延迟 2 秒后再显示列表
            delay(2000)
            binding?.progressBar?.stopAnim()
            // 隐藏进度条
            binding?.txtProgress?.visibility = View.GONE

            // 动画加载完成，显示界面
            binding?.dataParent?.visibility = View.VISIBLE
        }

        //标记本地支持加速的应用，并放在列表最前面
        val localCanSpeedDo = LocalCanSpeedDo.getSpeedAbleList(infoList)
        for (info in localCanSpeedDo) {
            info.isLocalSpeed = true
        }

        // filledData must run before the sort, since the comparator works on the letters it
        // assigns.
        sourceDateList = filledData(infoList)
        Collections.sort(sourceDateList, pinyinComparator)
        // Inserted at index 0 after sorting, so the speed-capable apps keep their own order ahead
        // of the alphabetical rest.
        sourceDateList.addAll(0, localCanSpeedDo)
        adapter?.setList(sourceDateList)
        binding?.appsRecyclerview?.visibility = View.VISIBLE
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton?,
        isChecked: Boolean,
    ) {
        // With no apps loaded, toggling the checkbox changes neither the label, the bottom bar nor
        // the adapter's selection state.
        if (sourceDateList.size > 0) {
            if (isChecked) {
                //选中事件
                //统计：更多选项按钮被点击
                EventReporter.onEvent(
                    this@SandboxListAppsActivity,
                    getClassName(),
                    getString(R.string.more_chioce_btn) +
                        "被点击"
                )
                binding?.appsHeader?.checkBox?.text = getString(
                    R.string.no
                )
                //显示底部的添加按钮
                binding?.appsBottom?.visibility = View.VISIBLE
            } else {
                //未选中事件
                //统计：取消多选按钮被点击
                EventReporter.onEvent(
                    this@SandboxListAppsActivity,
                    getClassName(),
                    getString(
                        R.string.no_more_chioce_btn
                    ) + "被点击"
                )
                binding?.appsHeader?.checkBox?.text = getString(
                    R.string.checks
                )
                //隐藏底部的添加按钮
                binding?.appsBottom?.visibility = View.GONE
            }
            //刷新列表条目的多选状态
            adapter?.updateItemStatus(isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so this activity stops receiving EventBus events
        // once destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onInstallApp(event: InstallCYEvent) {
        // Only logs; no field of the event is used here.
        Log.i("Alex.Doe", "冲鸭32位mod安装成功")
    }

    override fun onResume() {
        super.onResume()
        // Both ModAloneUtils checks must hold; then the adapter's getAppInfo result, when not
        // null, is sent like a normal selection, which also finishes the page. Since onResume runs
        // on every return to the activity, this check repeats each time.
        if (ModAloneUtils.instance.isConnect() && ModAloneUtils.instance
                .hasWRPermissions()
        ) {
            adapter?.getAppInfo()?.let {
                addApkToHome(arrayListOf(it))
            }
        }
    }

    /**
     * Left empty; loading starts from getLoaclAppDatas in initView instead.
     */
    override fun loadData() {
    }
}
