/*
 * Creates the guide binding from an inflated root. mapBindings fills an array by the id table, and
 * the private constructor casts its slots into the base fields. No fields are observed, so
 * onFieldChange reports no change.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.torvenix.chongya.R;
import indicator.support.pager.helper.MagicIndicator;

/**
 * Binding for R.layout.activity_guide: slot 0 is the root (tag layout/activity_guide_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityGuideBindingImpl extends ActivityGuideBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.magic_indicator, 2);
        sViewsWithIds.put(R.id.btn_guide_complete, 3);
    }

    public ActivityGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4: the root in slot 0 plus three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse: bindings[3] is btn_guide_complete, bindings[2] is
        // magic_indicator and bindings[1] is view_pager, matching the base constructor's argument
        // order.
        super(bindingComponent, root, 0, (TextView) bindings[3], (MagicIndicator) bindings[2], (ViewPager) bindings[1]);
        // Drops the tag mapBindings matched on, then records this binding on the root so it can be
        // looked up later.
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
