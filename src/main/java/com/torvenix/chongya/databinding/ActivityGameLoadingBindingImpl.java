/*
 * Builds the game loading binding. mapBindings fills an 11-slot array from the inflated root, with
 * slot 0 the root and slots 1 to 10 the id'd views. The private constructor casts those slots into
 * the base fields. The layout has no variables or observed fields, so the rebinding hooks do
 * nothing.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.R;

/**
 * Binding for R.layout.activity_game_loading: slot 0 is the root (tag layout/activity_game_loading_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityGameLoadingBindingImpl extends ActivityGameLoadingBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar_fix, 1);
        sViewsWithIds.put(R.id.game_hint, 2);
        sViewsWithIds.put(R.id.gameload_hint_clear, 3);
        sViewsWithIds.put(R.id.item_app_icon, 4);
        sViewsWithIds.put(R.id.item_app_name, 5);
        sViewsWithIds.put(R.id.tv_start_up_progress, 6);
        sViewsWithIds.put(R.id.tv_start_up_tips, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.tv_bg_load, 9);
        sViewsWithIds.put(R.id.tv_stop_load, 10);
    }

    public ActivityGameLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityGameLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, game_hint, goes first as the LinearLayout, while slot 1, status_bar_fix, is
        // passed sixth as a plain View. Every position must match the base constructor's
        // parameters. The 0 is the local field count, consistent with onFieldChange having nothing
        // to observe.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (ProgressBar) bindings[8], (View) bindings[1], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
