/*
 * Supplies the concrete binding for dialog_common_description. A static table gives each view id a
 * slot number, mapBindings fills an array of 16 slots from the root view, and the constructor
 * hands the slots to the base class in its parameter order. The layout has no variables and no
 * observable fields, so the dirty-flag word is the only state. executeBindings only clears that
 * word, which is what hasPendingBindings reads.
 */
package com.torvenix.chongya.basecommons.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.basecommons.R;

public class DialogCommonDescriptionBindingImpl extends DialogCommonDescriptionBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the array returned by mapBindings. Slot 0 holds the root
        // ConstraintLayout, so the ids use slots 1 to 15, and 15 ids plus the root give the array
        // size of 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_version_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.tv_update_subtitle, 4);
        sViewsWithIds.put(R.id.version, 5);
        sViewsWithIds.put(R.id.tv_updated_version, 6);
        sViewsWithIds.put(R.id.tv_update_introduction, 7);
        sViewsWithIds.put(R.id.tv_update_content, 8);
        sViewsWithIds.put(R.id.linear_update, 9);
        sViewsWithIds.put(R.id.tv_next_time, 10);
        sViewsWithIds.put(R.id.tv_update_immediately, 11);
        sViewsWithIds.put(R.id.tv_stronger_update, 12);
        sViewsWithIds.put(R.id.rl_update, 13);
        sViewsWithIds.put(R.id.pb_progressBar, 14);
        sViewsWithIds.put(R.id.tv_update_speed, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCommonDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 must be at least the highest slot number in sViewsWithIds plus one; otherwise a slot
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public DialogCommonDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable fields. Arguments follow the base constructor's
        // order, not slot order; for example, ivClose comes from slot 2 and tvVersionTitle from
        // slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root so it no longer holds the string used for layout matching;
        // setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag bit 0 exists, so 0x1 marks everything as dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use when they
        // write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is no id to match, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the only work is clearing the flags, which
            // makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
