// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served on Maven
// Central): what each module's generated DataBinderMapperImpl answers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** The binding for a view inflated from layoutId, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules and libraries whose layouts this module may also bind. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
