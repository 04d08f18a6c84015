/*
 * Builds the main-screen binding from its inflated root. The static table maps six view ids to
 * slots 1 to 6, mapBindings fills an array of that shape, and the private constructor casts each
 * slot into the matching base field. No variables exist, so setVariable always returns false.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.R;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for R.layout.activity_main: slot 0 is the root (tag layout/activity_main_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar_fix, 1);
        sViewsWithIds.put(R.id.mb_actionbar, 2);
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.rg_tab, 4);
        sViewsWithIds.put(R.id.rb_tab_speed, 5);
        sViewsWithIds.put(R.id.rb_tab_game, 6);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is slot 0 for the root plus six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example,
        // bindings[3] is fragment_container, bindings[6] is rb_tab_game, bindings[5] is
        // rb_tab_speed and bindings[1] is status_bar_fix.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (BamenActionBar) bindings[2], (RadioButton) bindings[6], (RadioButton) bindings[5], (RadioGroup) bindings[4], (View) bindings[1]);
        // Removes the tag mapBindings used, then setRootTag ties this binding to the root view.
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
