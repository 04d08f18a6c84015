/*
 * Creates the app-details header binding from its inflated root. Four ids map to slots 1 to 4,
 * mapBindings collects the views into a five-slot array, and the private constructor casts them
 * into the base fields. The header has no variables or observed fields, so setVariable and
 * onFieldChange both return false.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.R;
import com.torvenix.chongya.basecommons.view.BmRoundCardImageView;
import com.torvenix.chongya.basecommons.view.FlowLayout;

/**
 * Binding for R.layout.view_app_details_header: slot 0 is the root (tag layout/view_app_details_header_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ViewAppDetailsHeaderBindingImpl extends ViewAppDetailsHeaderBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_app_icon, 1);
        sViewsWithIds.put(R.id.tv_app_name, 2);
        sViewsWithIds.put(R.id.tv_app_size, 3);
        sViewsWithIds.put(R.id.tv_app_details_tag, 4);
    }

    public ViewAppDetailsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus iv_app_icon, tv_app_name, tv_app_size and tv_app_details_tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewAppDetailsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is tv_app_details_tag. It is passed second because the base constructor
        // lists the tag layout before the name and size.
        super(bindingComponent, root, 0, (BmRoundCardImageView) bindings[1], (FlowLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        // Clears the tag mapBindings matched, then records this binding on the root.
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
