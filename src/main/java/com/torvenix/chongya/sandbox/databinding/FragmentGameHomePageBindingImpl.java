/*
 * The concrete binding for fragment_game_home_page. A static table assigns slots in the bindings
 * array to view ids, and mapBindings fills that array from the inflated tree. The constructor then
 * casts each slot and passes the views to the superclass. A dirty-flag word records pending work;
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it because no
 * values are pushed into views here.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.sandbox.BR;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.vm.GameHomePageVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentGameHomePageBindingImpl extends FragmentGameHomePageBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_search , 1);
        sViewsWithIds.put(R.id.et_search_input , 2);
        sViewsWithIds.put(R.id.et_search_input_clear , 3);
        sViewsWithIds.put(R.id.srl_container , 4);
        sViewsWithIds.put(R.id.recycler_view , 5);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public FragmentGameHomePageBindingImpl(@Nullable DataBindingComponent bindingComponent , @NonNull View root) {
        // A size of 6 covers the root at slot 0 plus the five id-mapped views.
        this(bindingComponent , root , mapBindings(bindingComponent , root , 6 , sIncludes , sViewsWithIds));
    }

    public FragmentGameHomePageBindingImpl(DataBindingComponent bindingComponent , View root , Object[] bindings) {
        super(bindingComponent , root , 0, (ConstraintLayout) bindings[0] , (EditText) bindings[2] , (ImageView) bindings[3] , (FrameLayout) bindings[1] , (RecyclerView) bindings[5] , (SmartRefreshLayout) bindings[4]);
        // Clears the root's tag before setRootTag stores this binding on it.
        this.containerGame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        // gameHomeVM is the only variable this binding recognizes; any other id returns false.
        if (BR.gameHomeVM == variableId) {
            setGameHomeVM((GameHomePageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGameHomeVM(@Nullable GameHomePageVM GameHomeVM) {
        // Stores the model without notifying or requesting a rebind, so no view refresh follows
        // from this call.
        this.mGameHomeVM = GameHomeVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // There are no observed fields (the local field count is 0), so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
