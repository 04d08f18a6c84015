/*
 * Builds the app details binding from an inflated root. The public constructor has mapBindings
 * gather the root and fourteen id'd views into a 15-slot array. The private constructor casts
 * those slots into the base class's fields. The layout declares no variables or observables, so
 * the lifecycle overrides report nothing to do.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.R;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.basecommons.weight.BmDetailProgressNewButton;
import com.torvenix.chongya.mvp.ui.view.AppDetailsHeaderView;

/**
 * Binding for R.layout.activity_app_details: slot 0 is the root (tag layout/activity_app_details_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityAppDetailsBindingImpl extends ActivityAppDetailsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers start at 1 because slot 0 belongs to the root. The number of entries plus
        // one must equal the 15 passed to mapBindings.
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.relative_layout, 2);
        sViewsWithIds.put(R.id.app_details_head_view, 3);
        sViewsWithIds.put(R.id.hsv_app_detail_img, 4);
        sViewsWithIds.put(R.id.ll_app_detail_img, 5);
        sViewsWithIds.put(R.id.relative_product_brie, 6);
        sViewsWithIds.put(R.id.product_brief_content, 7);
        sViewsWithIds.put(R.id.view_all_brief, 8);
        sViewsWithIds.put(R.id.relative_product_information, 9);
        sViewsWithIds.put(R.id.product_information_content, 10);
        sViewsWithIds.put(R.id.app_detail_bottom_down, 11);
        sViewsWithIds.put(R.id.fl_loading_view, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.progress_icon, 14);
    }

    public ActivityAppDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityAppDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the slots to the base constructor's parameters. Slot 1 (action_bar)
        // becomes actionBar, slot 11 (app_detail_bottom_down) becomes the download button, and
        // slot 3 becomes the header. The root in slot 0 is not passed.
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (BmDetailProgressNewButton) bindings[11], (AppDetailsHeaderView) bindings[3], (FrameLayout) bindings[12], (HorizontalScrollView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[7], (TextView) bindings[10], (ProgressBar) bindings[13], (ImageView) bindings[14], (RelativeLayout) bindings[2], (RelativeLayout) bindings[6], (RelativeLayout) bindings[9], (TextView) bindings[8]);
        // mapBindings recognises the root by its layout tag. Clearing that tag and calling
        // setRootTag leaves this binding attached to the root for later lookup.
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
