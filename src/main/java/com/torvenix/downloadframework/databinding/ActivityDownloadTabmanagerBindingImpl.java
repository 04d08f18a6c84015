/*
 * Creates the binding for an inflated tab-manager root. The public constructor runs mapBindings
 * over the tree once with four slots, and the private one casts slots 1 to 3 into the base class's
 * bar, tab and pager fields. The remaining overrides report no variables, no field changes and no
 * pending work.
 */
package com.torvenix.downloadframework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.downloadframework.R;

/**
 * Binding for R.layout.activity_download_tabmanager: slot 0 is the root (tag layout/activity_download_tabmanager_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityDownloadTabmanagerBindingImpl extends ActivityDownloadTabmanagerBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.download_top_bar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public ActivityDownloadTabmanagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDownloadTabmanagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (TabLayout) bindings[2], (ViewPager) bindings[3]);
        // Clears the layout tag once the binding exists; setRootTag then records this binding on
        // the root so it can be found from the view later.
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
        // False reports the variable id as unknown to this binding.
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
