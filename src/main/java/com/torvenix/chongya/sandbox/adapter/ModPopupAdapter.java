package com.torvenix.chongya.sandbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenix.chongya.forum.adapter.commadapter.MultiItemTypeAdapter;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.bean.ModMorePopBean;

import java.util.List;

/** The rows of the action bar's "more" popup: icon, title in its colour, and a dot when marked. */
public class ModPopupAdapter extends MultiItemTypeAdapter<ModMorePopBean> {
    public ModPopupAdapter(Context context, List<ModMorePopBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mod_popup;
    }

    @Override
    protected void convert(View itemView, ModMorePopBean item, int position) {
        ((ImageView) itemView.findViewById(R.id.iv_mod_popup_icon)).setImageResource(item.getIcon());
        TextView title = itemView.findViewById(R.id.tv_mod_popup_title);
        title.setText(item.getTitle());
        title.setTextColor(item.getTextColor());
        itemView.findViewById(R.id.v_mod_popup_mark).setVisibility(item.isMarked() ? View.VISIBLE : View.GONE);
    }
}
