/*
 * Creates the binding for an inflated update-fragment root. mapBindings fills three slots (the
 * root plus two views by id), and the private constructor passes the two views to the base class.
 * Nothing is observed, so the remaining overrides do no work.
 */
package com.torvenix.downloadframework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.downloadframework.R;

/**
 * Binding for R.layout.fragment_download_update: slot 0 is the root (tag layout/fragment_download_update_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class FragmentDownloadUpdateBindingImpl extends FragmentDownloadUpdateBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // list_view takes slot 1 and all_ignore takes slot 2.
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.all_ignore, 2);
    }

    public FragmentDownloadUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentDownloadUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base constructor's parameter order, with allIgnore first, so slot 2
        // is passed before slot 1; swapping them would fail the casts at run time.
        super(bindingComponent, root, 0, (TextView) bindings[2], (RecyclerView) bindings[1]);
        root.setTag(null);
        // Records this binding on the root after clearing the tag that selected it.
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
