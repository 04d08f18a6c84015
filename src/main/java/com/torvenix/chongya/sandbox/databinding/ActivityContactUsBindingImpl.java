package com.torvenix.chongya.sandbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.sandbox.BR;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.vm.FeedbackVM;

/**
 * Binding for R.layout.activity_contact_us: slot 0 is the root (tag layout/activity_contact_us_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityContactUsBindingImpl extends ActivityContactUsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.linear_contact_us, 2);
    }

    public ActivityContactUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityContactUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (LinearLayout) bindings[2]);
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
        if (BR.viewModel == variableId) {
            setViewModel((FeedbackVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedbackVM viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
