package app.common.base.view.listener;

import android.view.View;

/** A tap on a list row: the row's view and its position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
