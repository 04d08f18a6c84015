/*
 * Turns an inflated loading layout into its binding. mapBindings places the root and the two id
 * views in a three-slot array, and the private constructor casts slots 1 and 2 into the base
 * fields. The layout declares no variables, so setVariable turns every id away.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.R;

/**
 * Binding for R.layout.activity_loading: slot 0 is the root (tag layout/activity_loading_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.adv_open_time_tv, 1);
        sViewsWithIds.put(R.id.app_icp, 2);
    }

    public ActivityLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, adv_open_time_tv at 1 and app_icp at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        // The tag is cleared first, and setRootTag then lets the binding be found later from its
        // root view.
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
