/*
 * Turns an inflated game-manage layout into its binding. The static id table decides which array
 * slot each view lands in, and the private constructor casts those slots into the base fields.
 * setVariable rejects every variable id.
 */
package com.torvenix.chongya.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.chongya.R;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for R.layout.activity_game_manage: slot 0 is the root (tag layout/activity_game_manage_0), the other views
 * are found by id. The layout has no binding expressions, so there is nothing to rebind.
 */
public class ActivityGameManageBindingImpl extends ActivityGameManageBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityGameManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the array size: one slot for the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityGameManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds, so bindings[1] is action_bar and bindings[2] is
        // recycler_view; a view of another type there fails the cast.
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (RecyclerView) bindings[2]);
        // Clears the layout tag that mapBindings matched on; setRootTag then stores this binding
        // on the root so it can be found from that view.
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
