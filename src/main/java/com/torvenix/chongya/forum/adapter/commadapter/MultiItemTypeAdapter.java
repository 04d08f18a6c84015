/*
 * Each row is inflated from the single layout id given at construction and wrapped in a plain
 * ViewHolder. onBindViewHolder hands the row view, the item and its position to the subclass's
 * convert. Click handlers are attached once per holder and read the listener and position only
 * when fired, so setOnItemClickListener may be called after rows exist.
 */
package com.torvenix.chongya.forum.adapter.commadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one row layout; subclasses bind each row, and clicks go to
 * the OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    protected abstract void convert(View itemView, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getBindingAdapterPosition gives the row's position at click time. This can
                // differ from the position it was first bound at, or be NO_POSITION while the row
                // is being removed.
                mOnItemClickListener.onItemClick(v, holder, holder.getBindingAdapterPosition());
            }
        });
        // Without a listener a long click returns false, so the event is not consumed.
        view.setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
