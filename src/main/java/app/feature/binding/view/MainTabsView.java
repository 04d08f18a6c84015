/*
 * Declares the queries a main tabbed screen answers: its home and mod tab views, either of which
 * may be null, and whether each fragment is visible.
 */
package app.feature.binding.view;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MainTabsView {
    @Nullable
    View getHomeFragmentMI();

    @Nullable
    View getModTabImage();

    boolean getMainActivity(@NotNull Context context);

    boolean homeFragmentIsVisibility();

    boolean modFragmentIsVisibility();
}
