/*
 * The concrete binding for sandbox_home_fragment. A static table assigns twelve view ids to slots
 * 1 to 12, and mapBindings fills a 13-slot array with the root at slot 0. The constructor casts
 * each slot into the superclass parameter order, tags the root, and invalidates. The dirty flags
 * only mark that a rebind is pending; executeBindings clears them without writing to any view.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.basecommons.weight.ProgressCircleView;
import com.torvenix.chongya.sandbox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SandboxHomeFragmentBindingImpl extends SandboxHomeFragmentBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here must match the indices cast in the three-argument constructor, for
     * example fl_loading_view at 10, which becomes the first superclass argument.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.modRefreshLayout , 1);
        sViewsWithIds.put(R.id.scroll_view , 2);
        sViewsWithIds.put(R.id.ll_playing_recently , 3);
        sViewsWithIds.put(R.id.rv_playing_recently , 4);
        sViewsWithIds.put(R.id.linear_view_help , 5);
        sViewsWithIds.put(R.id.linear_add_game , 6);
        sViewsWithIds.put(R.id.virtualRecyclerView , 7);
        sViewsWithIds.put(R.id.tv_recommend_title , 8);
        sViewsWithIds.put(R.id.recycler_view_recommend , 9);
        sViewsWithIds.put(R.id.fl_loading_view , 10);
        sViewsWithIds.put(R.id.progress_bar , 11);
        sViewsWithIds.put(R.id.progress_icon , 12);
    }

    /**
     * Starts with every bit set, so a pending binding is reported until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SandboxHomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent , @NonNull View root) {
        // A size of 13 is the root plus the twelve id-mapped views.
        this(bindingComponent , root , mapBindings(bindingComponent , root , 13 , sIncludes , sViewsWithIds));
    }

    public SandboxHomeFragmentBindingImpl(DataBindingComponent bindingComponent , View root , Object[] bindings) {
        // Slot 0, the layout root, becomes virtualParent; the other slots are reordered to match
        // the alphabetical parameter list.
        super(bindingComponent , root , 0, (FrameLayout) bindings[10] , (LinearLayout) bindings[6] , (LinearLayout) bindings[5] , (LinearLayout) bindings[3] , (SmartRefreshLayout) bindings[1] , (ProgressCircleView) bindings[11] , (ImageView) bindings[12] , (RecyclerView) bindings[9] , (RecyclerView) bindings[4] , (NestedScrollView) bindings[2] , (TextView) bindings[8] , (LinearLayout) bindings[0] , (RecyclerView) bindings[7]);
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.virtualParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings resets it to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId , @Nullable Object variable) {
        // Every variable id is reported as set, and nothing is stored, because this class has no
        // variable field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // No fields are observed, so every change notification is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
