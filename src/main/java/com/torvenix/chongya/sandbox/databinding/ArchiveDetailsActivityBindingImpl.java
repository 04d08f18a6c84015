/*
 * Wraps the inflated root of archive_details_activity, which has no id'd views, variables or
 * observed fields, so every hook below is empty or returns false.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.archive_details_activity (root tag layout/archive_details_activity_0): no views to bind,
 * no binding expressions.
 */
public class ArchiveDetailsActivityBindingImpl extends ViewDataBinding {
    public ArchiveDetailsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means no observable is registered, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Clears the layout tag, then setRootTag stores this binding on the root so it can be
        // found from the view.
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
