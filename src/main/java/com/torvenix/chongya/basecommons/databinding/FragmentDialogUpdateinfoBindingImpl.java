/*
 * Holds the views of the update-info dialog layout. The public constructor has the data binding
 * library scan the inflated view tree into an 11-slot array, using the id table built in the
 * static block. The private constructor then casts each slot and hands the views to the base
 * class. Nothing is bound after that, so every override that would track variables or rebind does
 * nothing.
 */
package com.torvenix.chongya.basecommons.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.basecommons.R;

/**
 * Binding for R.layout.fragment_dialog_updateinfo: slot 0 is the root (tag layout/fragment_dialog_updateinfo_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class FragmentDialogUpdateinfoBindingImpl extends FragmentDialogUpdateinfoBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot of the array mapBindings fills. Slots 1 to 10 hold the views and
        // slot 0 is the root, hence the size 11 passed below.
        sViewsWithIds.put(R.id.tv_app_version_code, 1);
        sViewsWithIds.put(R.id.tv_app_size, 2);
        sViewsWithIds.put(R.id.tv_fragment_update_update_info, 3);
        sViewsWithIds.put(R.id.linear_update, 4);
        sViewsWithIds.put(R.id.tv_next_time, 5);
        sViewsWithIds.put(R.id.tv_update_immediately, 6);
        sViewsWithIds.put(R.id.tv_stronger_update, 7);
        sViewsWithIds.put(R.id.iv_fragment_update_rl, 8);
        sViewsWithIds.put(R.id.pb_progress_button_progress_bar, 9);
        sViewsWithIds.put(R.id.tv_fragment_update_update, 10);
    }

    public FragmentDialogUpdateinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDialogUpdateinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not the slot numbers. For example,
        // slot 8, the view with id iv_fragment_update_rl, is cast to RelativeLayout and passed
        // first. If a layout view's type changes, its cast throws ClassCastException here.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[8], (LinearLayout) bindings[4], (ProgressBar) bindings[9], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[10], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[6]);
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
