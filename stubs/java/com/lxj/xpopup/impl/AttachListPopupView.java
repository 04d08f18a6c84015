// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup, not served by Maven Central): a list of
// text entries (each with an optional icon) in a window just below the anchor view; picking one
// calls the OnSelectListener and closes the list.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Builds a vertical list of tappable text rows, each with an optional left icon, and places its
 * window just under the anchor's left edge. This stub always puts the list below the anchor,
 * unlike XPopup, which shows it above when there is too little room below.
 */
public class AttachListPopupView extends BasePopupView {
    private final View anchor;

    public AttachListPopupView(Context context, View anchor, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        this.anchor = anchor;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(data[i]);
            item.setTextColor(Color.BLACK);
            item.setPadding(pad, pad, pad, pad);
            item.setCompoundDrawablePadding(pad / 2);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            item.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(item);
        }
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (anchor != null) {
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = at[0];
            lp.y = at[1] + anchor.getHeight();
            window.setAttributes(lp);
        }
    }
}
