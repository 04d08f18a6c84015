/*
 * Finds the action bar and the WebView by id when it is constructed and hands them to the base
 * class. With no variables or observed fields, the rebinding hooks do nothing and setVariable
 * rejects every id.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.sandbox.R;

/**
 * Binding for R.layout.activity_native_webview: slot 0 is the root (tag layout/activity_native_webview_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityNativeWebviewBindingImpl extends ActivityNativeWebviewBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each view id to the array slot that mapBindings fills with that view. Slot 0 is
        // kept for the tagged root, so the ids start at 1.
        sViewsWithIds.put(R.id.id_action_bar, 1);
        sViewsWithIds.put(R.id.wv_web_view, 2);
    }

    public ActivityNativeWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 3: the root plus the two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityNativeWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts use the same slot numbers as sViewsWithIds; a layout view of another type
        // would throw ClassCastException here.
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (WebView) bindings[2]);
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
