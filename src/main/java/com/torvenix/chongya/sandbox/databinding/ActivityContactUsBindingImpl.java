/*
 * Finds the action bar, the container, the two text fields and the submit button by id. It then
 * wires listeners in place of binding expressions: typing pushes each field's full text into the
 * matching view-model value, and a click calls submit. The listeners read mViewModel when they
 * fire, so setViewModel only has to store it and nothing is ever rebound.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.sandbox.BR;
import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.vm.FeedbackVM;

/**
 * Binding for R.layout.activity_contact_us: slot 0 is the root (tag layout/activity_contact_us_0), the other views
 * are found by id. The feedback fields are bound both ways to viewModel.opinion and viewModel.telPhone, and the
 * submit button calls viewModel.submit.
 */
public class ActivityContactUsBindingImpl extends ActivityContactUsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.linear_contact_us, 2);
        sViewsWithIds.put(R.id.et_opinion, 3);
        sViewsWithIds.put(R.id.et_tel_phone, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
    }

    public ActivityContactUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at slot 0 and the five id'd views at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityContactUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BamenActionBar) bindings[1], (LinearLayout) bindings[2],
                (EditText) bindings[3], (EditText) bindings[4], (TextView) bindings[5]);
        // Clears the layout tag, then setRootTag stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // The flag true routes the text to opinion; false routes it to telPhone.
        bindBothWays(etOpinion, true);
        bindBothWays(etTelPhone, false);
        // A click made before any view model is set does nothing.
        tvSubmit.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.submit(v);
        });
    }

    /** The field's text goes into the view model's opinion (or telPhone) as it is typed. */
    private void bindBothWays(EditText field, boolean opinion) {
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole current text. For example, typing "ab" sets
                // "a" and then "ab". Edits made while the view model is null are dropped and are
                // not replayed later.
                if (mViewModel != null) (opinion ? mViewModel.getOpinion() : mViewModel.getTelPhone()).setValue(s.toString());
            }
        });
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
        // Only the viewModel id is accepted; a value of any other type throws ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FeedbackVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedbackVM viewModel) {
        // No rebind is needed, because the listeners pick up the new value on their next event.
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
