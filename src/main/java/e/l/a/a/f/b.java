/*
 * Ties a refresh layout to an outer CoordinatorLayout by passing each AppBarLayout offset to a
 * listener as top and bottom flags. Any exception during setup is swallowed, so setup is best
 * effort and may stop partway.
 */
package e.l.a.a.f;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import e.l.a.a.b.i_2;

public class b {
    public static void checkCoordinatorLayout(View view, i_2 provider, e.l.a.a.e.a listener) {
        try {
            // 外层为CoordinatorLayout时关闭刷新布局的嵌套滚动，并监听AppBarLayout的偏移
            if (view instanceof CoordinatorLayout) {
                provider.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) view, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void wrapperCoordinatorLayout(ViewGroup content, e.l.a.a.e.a listener) {
        // Only direct children are scanned, so an AppBarLayout nested deeper gets no listener.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View view = content.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // The offset runs from 0 when fully expanded down to minus the total
                        // scroll range. With a range of 200, offset 0 gives top true, -200 gives
                        // bottom true, and -100 gives neither.
                        listener.onCoordinatorUpdate(verticalOffset >= 0, verticalOffset + layout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }
}
