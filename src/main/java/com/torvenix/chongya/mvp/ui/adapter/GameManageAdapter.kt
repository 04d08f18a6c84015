/*
 * Binds rows of plain strings to the item_game_manage layout through data binding. The full bind
 * only flushes pending bindings, so the string item is not written into the row here, and the
 * payload variant defers to the base class.
 */
package com.torvenix.chongya.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.torvenix.chongya.R
import com.torvenix.chongya.databinding.ItemGameManageBinding

class GameManageAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemGameManageBinding>>
(R.layout.item_game_manage) {
    override fun convert(holder: BaseDataBindingHolder<ItemGameManageBinding>, item: String) {
        holder.dataBinding?.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemGameManageBinding>,
        item: String,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
    }
}
