/*
 * A RecyclerView adapter for fuzzy search suggestions that colors the first place where the search
 * key occurs in each name with the main color. setDatas swaps the list and the key together and
 * refreshes every row, so each bind uses the key that came with the current list. Clicks on a
 * row's click container go to an optional listener, along with the row position.
 */
package com.torvenix.chongya.sandbox.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.forum.bean.FuzzySearchInfo;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.widget.SandboxAutoTipsViewHolder;

import app.common.base.view.listener.OnItemClickListener;

import java.util.List;

public class SandboxFuzzySearchAdapter extends RecyclerView.Adapter<SandboxAutoTipsViewHolder> {
    public Context context;
    /**
     * Can be null until setDatas runs; getItem and getItemCount both check for that.
     */
    public List<FuzzySearchInfo> fuzzySearchInfos;
    public OnItemClickListener onItemClickListener;
    public String searchKey;

    public SandboxFuzzySearchAdapter(Context context) {
        this.context = context;
    }

    public FuzzySearchInfo getItem(int position) {
        // Returns null when no list has been set; a position outside the list still throws from
        // List.get.
        return fuzzySearchInfos == null ? null : fuzzySearchInfos.get(position);
    }

    @Override
    public int getItemCount() {
        return fuzzySearchInfos == null ? 0 : fuzzySearchInfos.size();
    }

    public void setDatas( List<FuzzySearchInfo> list, String key) {
        this.fuzzySearchInfos = list;
        this.searchKey = key;
        // Redraws every row rather than diffing, because both the items and the highlight key may
        // have changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SandboxAutoTipsViewHolder viewHolder, int i) {

        // The name text is set only when the list, the item at this position and the search key
        // are all present.
        if (fuzzySearchInfos != null && fuzzySearchInfos.get(i) != null && !TextUtils.isEmpty(searchKey)) {
            FuzzySearchInfo item = getItem(i);

            String name = item.getName();
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
            SpannableStringBuilder spannable = new SpannableStringBuilder(name);
            // indexOf is case-sensitive and finds only the first match: for the name "abcab" and
            // the key "ab" it returns 0, so only characters 0 to 1 are colored.
            int startKey = name.indexOf(searchKey);
            if (startKey != -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from
                // taking the color.
                spannable.setSpan(span, startKey, startKey + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.getNameTv().setText(spannable);
            } else {
                viewHolder.getNameTv().setText(name);
            }
        }
        if (onItemClickListener != null) {
            // The lambda captures the position passed to this bind; rows bound before a listener
            // is set get a click handler only when they are bound again.
            viewHolder.getClickContainer().setOnClickListener(view -> onItemClickListener.onItemClick(view, i));
        }
    }

    @NonNull
    @Override
    public SandboxAutoTipsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout params of the item layout's root are not
        // resolved against the RecyclerView.
        SandboxAutoTipsViewHolder holder = new SandboxAutoTipsViewHolder(View.inflate(context, R.layout.item_sandbox_hot_search_key, null));
        return holder;
    }
}
