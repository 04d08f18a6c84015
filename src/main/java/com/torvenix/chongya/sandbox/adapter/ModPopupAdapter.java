/*
 * Binds each popup row through MultiItemTypeAdapter's convert, using the item_mod_popup layout;
 * clicks go through the base class's listener.
 */
package com.torvenix.chongya.sandbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenix.chongya.forum.adapter.commadapter.MultiItemTypeAdapter;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.bean.ModMorePopBean;

import java.util.List;

/** The rows of the sandbox's "more" popup: icon and title in the row's colour. */
public class ModPopupAdapter extends MultiItemTypeAdapter<ModMorePopBean> {
    public ModPopupAdapter(Context context, List<ModMorePopBean> datas) {
        super(context, R.layout.item_mod_popup, datas);
    }

    @Override
    protected void convert(View itemView, ModMorePopBean item, int position) {
        ((ImageView) itemView.findViewById(R.id.iv_popup_icon)).setImageResource(item.getIcon());
        // Icon, text and colour are all set on every bind, so a recycled row keeps nothing from
        // its previous item.
        TextView title = itemView.findViewById(R.id.tv_popup_title);
        title.setText(item.getTitle());
        title.setTextColor(item.getTextColor());
    }
}
