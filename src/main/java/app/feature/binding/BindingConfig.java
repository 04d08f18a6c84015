/*
 * Bundles what a data-bound screen needs: a layout id, an optional ViewModel, and variables keyed
 * by int binding id in a SparseArray. addBindingParam fills that array and returns the same
 * object, so calls can be chained after the constructor.
 */
package app.feature.binding;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BindingConfig {
    public int layout;
    @NotNull
    public final SparseArray<Object> bindingParams;
    @Nullable
    public ViewModel stateViewModel;

    /**
     * Keeps the first non-null value for an id. A later call with the same id is ignored, unless
     * the stored value is null, in which case the new value replaces it. Passing null stores
     * nothing visible.
     */
    @NotNull
    public final BindingConfig addBindingParam(int bindingParam,  @Nullable Object any) {
        if (this.bindingParams.get(bindingParam) == null) {
            this.bindingParams.put(bindingParam, any);
        }

        return this;
    }

    @NotNull
    public final SparseArray<Object> getBindingParams() {
        return this.bindingParams;
    }

    public final int getLayout() {
        return layout;
    }

    public final void setLayout(int layout) {
        this.layout = layout;
    }

    @Nullable
    public final ViewModel getStateViewModel() {
        return stateViewModel;
    }

    public final void setStateViewModel(@Nullable ViewModel viewModel) {
        this.stateViewModel = viewModel;
    }

    public BindingConfig(int layout, @Nullable ViewModel stateViewModel) {
        super();

        this.bindingParams = new SparseArray();
        this.layout = layout;
        this.stateViewModel = stateViewModel;
    }
}
