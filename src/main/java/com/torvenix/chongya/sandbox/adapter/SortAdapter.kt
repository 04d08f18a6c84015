/*
 * Lists sandbox-installable apps in item_sandbox_listapps rows, split into a speed-able block and
 * an alphabetical block with letter headers, and lets the user add one app at a time or pick
 * several with checkboxes. convert derives each row's headers from the data order and two latched
 * positions, checks isAdd against the lists held in SandboxHomeFragment, and wires the add button
 * and the checkbox. Both actions try installHostProject first and fall back to
 * ModAloneUtils.judge; a single add goes straight to addGameToSandHome, while checkbox picks
 * collect in checkedList. updateItemStatus switches between the two modes.
 */
package com.torvenix.chongya.sandbox.adapter

import android.content.Context
import android.widget.Button
import app.channel.SpUtils
import app.channel.ToastHelper
import app.config.AppConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.ui.activity.SandboxListAppsActivity
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.widget.SmoothCheckBox
import com.solrotro.virtualbox_core.VirtualCore
import sandbox.install.SandboxAppInfo
import java.util.Locale

class SortAdapter(datas: MutableList<SandboxAppInfo>) :
    BaseQuickAdapter<SandboxAppInfo, BaseViewHolder>(R.layout.item_sandbox_listapps, datas) {

    var showCheckBox: Boolean = false
    /**
     * Last item whose add button was clicked; getAppInfo returns it.
     */
    var mAppInfo: SandboxAppInfo? = null
    val checkedList: ArrayList<SandboxAppInfo> = ArrayList()

    /**
     * Adapter positions of the first speed-able row and the first other row to be bound; set once
     * and never reset, they decide where the block titles appear.
     */
    private var speedShowPosition = -1
    private var allGameTagShowPosition = -1

    fun getAppInfo(): SandboxAppInfo? {
        return mAppInfo
    }

    /**
     * Saves the app's package and name under sh_package and sh_appName, then hands a one-item list
     * to the host; context must be a SandboxListAppsActivity or the cast throws.
     */
    fun addGameToSandHome(context: Context?, sandboxApp: SandboxAppInfo) {
        SpUtils.putString("sh_package", sandboxApp.packageName)
        SpUtils.putString("sh_appName", sandboxApp.name.toString())
        val arrayList: MutableList<SandboxAppInfo> = ArrayList()
        arrayList.add(sandboxApp)
        (context as SandboxListAppsActivity).addApkToHome(arrayList)
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    fun getPositionForSection(section: Int): Int {
        // Scans in list order over non-speed items only; for section 66 ('B') it returns the index
        // of the first such item whose letters start with b or B.
        for (i in 0 until itemCount) {
            if (!data[i].isLocalSpeed) {// 非可加速应用
                val sortStr = data[i].letters
                // A non-speed item whose letters have length COMMON_ZERO ends the search with -1,
                // even if a later item would match.
                if (sortStr.length == AppConfig.COMMON_ZERO) {
                    return -1
                }
                if (sortStr.uppercase(Locale.ROOT)[0].code == section) {
                    return i
                }
            }
        }
        return -1
    }

    fun getSectionForPosition(position: Int): Char {
        // Returns the first letter with its case unchanged, or '#' when the list or that item's
        // letters are empty.
        return if (data.size > 0 && data[position].letters.isNotEmpty()) {
            data[position].letters[0]
        } else {
            '#'
        }
    }

    /**
     * True only when a home entry with this package has type 0; the self list is checked before
     * the remote list.
     */
    fun isAdd(packagName: String): Boolean {
        for (mAppModel in SandboxHomeFragment.mModDataSelf) {
            if (mAppModel.packageName == packagName) {
                if (mAppModel.type == 0) {
                    return true
                }
            }
        }
        for (mAppModel in SandboxHomeFragment.mModDataRemote) {
            if (mAppModel.packageName == packagName) {
                if (mAppModel.type == 0) {
                    return true
                }
            }
        }
        return false
    }

    fun updateItemStatus(showCheckBox: Boolean) {
        this.showCheckBox = showCheckBox
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SandboxAppInfo) {
        // indexOf finds the first equal item, so this is a data index, while the latched header
        // positions come from holder.adapterPosition.
        val position = data.indexOf(item)
        val section = getSectionForPosition(position)
        if (item.isLocalSpeed) {
            if (speedShowPosition == -1) {
                speedShowPosition = holder.adapterPosition
            }
            if (speedShowPosition == position) {
                holder.setGone(R.id.iv_app_type, false)
                holder.setText(R.id.iv_app_type, context.getString(R.string.speed_able_app))
            } else {
                holder.setGone(R.id.iv_app_type, true)
            }
            holder.setGone(R.id.item_app_tag, true)
        } else {
            if (allGameTagShowPosition == -1) {
                allGameTagShowPosition = holder.adapterPosition
            }
            if (allGameTagShowPosition == position) {
                holder.setGone(R.id.iv_app_type, false)
                holder.setText(R.id.iv_app_type, context.getString(R.string.all_app))
            } else {
                holder.setGone(R.id.iv_app_type, true)
            }
            // The letter header shows only on the first non-speed row of its section, as found by
            // getPositionForSection.
            if (position == getPositionForSection(section.code)) {
                holder.setGone(R.id.item_app_tag, false)
                holder.setText(R.id.item_app_tag, item.letters)
            } else {
                holder.setGone(R.id.item_app_tag, true)
            }
        }
        holder.setText(R.id.item_app_name, item.name).setImageDrawable(R.id.item_app_icon, item.icon)
        val itemAppAdd = holder.getView<Button>(R.id.item_app_add)
        itemAppAdd.setOnClickListener {
            mAppInfo = item
            // On success the app is added as a host project; otherwise judge decides, and its
            // callback adds the app without a host project.
            val mInstall = VirtualCore.getInstance().installHostProject(item.path)
            if (mInstall) {
                item.addHostProject = true
                val mContext = context
                addGameToSandHome(mContext, item)
            } else {
                val isShowSafety: Boolean = ModAloneUtils.instance.judge(
                    context,
                    false,
                    false,
                    false
                ) {
                    item.addHostProject = false
                    addGameToSandHome(context, item)
                }
                // When judge returns true the add stops here, with a 32-bit warning toast unless
                // ISSHOW32MAGICFUN is set.
                if (isShowSafety) {
                    if (!AppConfig.ISSHOW32MAGICFUN) {
                        ToastHelper.show("此游戏属于32位，暂时无法添加此游戏")
                    }
                    return@setOnClickListener
                }
                item.addHostProject = false
                addGameToSandHome(context, item)
            }
        }
        // In pick mode the add button is hidden, and apps already on the home screen show
        // item_app_yixuan in place of a checkbox.
        if (showCheckBox) {
            holder.setGone(R.id.item_app_add, true)
            if (isAdd(item.packageName)) {
                holder.setGone(R.id.item_app_checkBox, true)
                holder.setGone(R.id.item_app_yixuan, false)
            } else {
                holder.setGone(R.id.item_app_checkBox, false)
                holder.setGone(R.id.item_app_yixuan, true)
            }
        } else {
            holder.setGone(R.id.item_app_yixuan, true)
                .setGone(R.id.item_app_checkBox, true)
                .setGone(R.id.item_app_add, false)
            // Already added apps get the hasAdd label and a button that ignores clicks.
            if (isAdd(item.packageName)) {
                holder.setText(R.id.item_app_add, R.string.hasAdd)
                holder.setBackgroundResource(R.id.item_app_add, R.drawable.apps_text_bg)
                itemAppAdd.isClickable = false
            } else {
                holder.setText(R.id.item_app_add, R.string.add)
                holder.setBackgroundResource(R.id.item_app_add, R.drawable.item_app_add_bg)
                itemAppAdd.isClickable = true
            }
        }

        val itemAppCheckBox = holder.getView<SmoothCheckBox>(R.id.item_app_checkBox)
        // Only a change to checked for an item not yet in checkedList tries the install; a veto
        // from judge unchecks the box again.
        itemAppCheckBox.setOnCheckedChangeListener { checkBox, isChecked ->
            if (isChecked && !checkedList.contains(item)) {
                val mInstall = VirtualCore.getInstance().installHostProject(item.path)
                if (mInstall) {
                    item.addHostProject = true
                    checkedList.add(item)
                } else {
                    val isShowSafety = ModAloneUtils.instance.judge(
                        context,
                        false,
                        false,
                        false
                    ) {
                        item.addHostProject = false
                        checkedList.add(item)
                    }
                    if (isShowSafety) {
                        if (!AppConfig.ISSHOW32MAGICFUN) {
                            ToastHelper.show("此游戏属于32位，暂时无法添加此游戏")
                        }
                        checkBox.isChecked = false
                        return@setOnCheckedChangeListener
                    }
                    item.addHostProject = false
                    checkedList.add(item)
                }
            } else if (!isChecked && checkedList.contains(item)) {
                checkedList.remove(item)
            }
        }
        // Runs after the listener is set, but the contains guards make this restore leave
        // checkedList unchanged in both directions.
        itemAppCheckBox.isChecked = checkedList.contains(item)
    }
}
