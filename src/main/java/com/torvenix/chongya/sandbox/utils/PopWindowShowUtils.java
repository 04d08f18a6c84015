/*
 * Shows a list of ModMorePopBean items in a popup anchored near the top right of the window that
 * holds the given view. When a row is tapped, its position goes to the callback and then the popup
 * closes. The RecyclerView, the adapter and the PopupWindow are all created fresh on each call.
 * The click listener is attached after the popup is shown and keeps a reference to that popup so
 * it can dismiss it.
 */
package com.torvenix.chongya.sandbox.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.forum.adapter.commadapter.MultiItemTypeAdapter;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.adapter.ModPopupAdapter;
import com.torvenix.chongya.sandbox.bean.ModMorePopBean;

import app.game.callback.ResultCallback;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PopWindowShowUtils {
    public static void showpopup(View view, Context context, List<ModMorePopBean> list, ResultCallback<Integer> onClickResultlistener) {
        View viewr = View.inflate(context, R.layout.mod_popup_list, null);
        RecyclerView recyclerView = (RecyclerView) viewr.findViewById(R.id.popup_recyclerview);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(false);
        MultiItemTypeAdapter<ModMorePopBean> mCommAdapter = new ModPopupAdapter(context, list);
        recyclerView.setAdapter(mCommAdapter);
        // Wrap-content sizing lets the popup take the width and height of the list.
        final PopupWindow popupWindow = new PopupWindow(viewr, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set so that touches outside the popup can dismiss it, and
        // making it transparent leaves the layout's own look unchanged.
        popupWindow.setBackgroundDrawable(dw);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ScaleAnimStyle);

        //显示窗口
        popupWindow.showAtLocation(view, Gravity.RIGHT|Gravity.TOP, AutoSizeUtils.dp2px(context,3), AutoSizeUtils.dp2px(context,68));

        mCommAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (onClickResultlistener != null) {
                    onClickResultlistener.onResult(position);
                }
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }


}
