/*
 * Builds a screen with a white action bar, whose back button closes the activity, above a vertical
 * list backed by GameManageAdapter. initView sets up the action bar, then creates the adapter,
 * registers which child views in a row report taps, makes this activity their listener, and keeps
 * the adapter in the adapter field.
 */
package com.torvenix.chongya.mvp.ui.activity.appdetails

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.torvenix.chongya.R
import com.torvenix.chongya.databinding.ActivityGameManageBinding
import com.torvenix.chongya.mvp.ui.adapter.GameManageAdapter
import com.torvenix.downframework.ui.activity.BaseObserverFragmentActivity

class GameManageActivity : BaseObserverFragmentActivity<ActivityGameManageBinding>(),
    OnItemChildClickListener {

    override fun getClassName(): String {
        // The same string is shown as the action bar's middle title by initActionBar.
        return "游戏管理"
    }

    override fun handleExcption(o: Any?) {
        super.handleExcption(o)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_manage
    }

    override fun updateProgress(o: Any?): Int {
        return super.updateProgress(o)
    }

    override fun initView() {
        initActionBar()
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@GameManageActivity)
            adapter = GameManageAdapter().apply {
                // Only the more icon and the start-up button forward taps to onItemChildClick;
                // taps on other child views of a row are not reported there.
                addChildClickViewIds(R.id.iv_more, R.id.tv_start_up_game)
                setOnItemChildClickListener(this@GameManageActivity)
            }.also {
                // The this@ qualifier is needed because, inside apply on the RecyclerView, a plain
                // adapter would refer to the RecyclerView's own adapter property instead of this
                // activity's field.
                this@GameManageActivity.adapter = it
            }
        }
    }

    private fun initActionBar() {
        binding?.actionBar?.setMiddleTitle(getClassName(), "#000000")
        binding?.actionBar?.setActionBarBackgroundColor("#ffffff")
        binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.actionBar?.backBtn?.setOnClickListener { finish() }
    }

    override fun loadData() {
    }
    var adapter: GameManageAdapter? = null
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        view.id
    }

}
