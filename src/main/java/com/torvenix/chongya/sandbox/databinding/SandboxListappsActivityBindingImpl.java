/*
 * Looks up the eleven views of sandbox_listapps_activity by id once, at construction, and passes
 * them to the abstract base. After that nothing is observed or rebound, so every binding hook is
 * empty and setVariable accepts no id.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.basecommons.view.loading.CommonProgressBar;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.widget.SideBar;

/**
 * Binding for R.layout.sandbox_listapps_activity: slot 0 is the root (tag layout/sandbox_listapps_activity_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class SandboxListappsActivityBindingImpl extends SandboxListappsActivityBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each id to the array slot that mapBindings fills with that view. Slot 0 holds the
        // root, so the slots run from 1 to 11.
        sViewsWithIds.put(R.id.apps_header, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.txt_progress, 3);
        sViewsWithIds.put(R.id.data_parent, 4);
        sViewsWithIds.put(R.id.apps_search_edit, 5);
        sViewsWithIds.put(R.id.tv_app_search, 6);
        sViewsWithIds.put(R.id.apps_recyclerview, 7);
        sViewsWithIds.put(R.id.apps_dialog, 8);
        sViewsWithIds.put(R.id.apps_side_bar, 9);
        sViewsWithIds.put(R.id.apps_bottom, 10);
        sViewsWithIds.put(R.id.apps_add, 11);
    }

    public SandboxListappsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 12: the root plus eleven views. It must be larger than the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SandboxListappsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own order, so the slots are picked out of sequence:
        // appsAdd is slot 11, appsHeader is slot 1 and txtProgress is slot 3. Each cast must match
        // the view's type in the layout.
        super(bindingComponent, root, 0, (TextView) bindings[11], (LinearLayout) bindings[10], (TextView) bindings[8], (BamenActionBar) bindings[1], (RecyclerView) bindings[7], (EditText) bindings[5], (SideBar) bindings[9], (LinearLayout) bindings[4], (CommonProgressBar) bindings[2], (TextView) bindings[6], (TextView) bindings[3]);
        root.setTag(null);
        // After the layout tag is cleared, this stores the binding on the root so it can be found
        // from the view.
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
