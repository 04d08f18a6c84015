// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served by Maven Central): a frame put
// where the target view stood, holding the target and at most one state page above it;
// showCallback(Class) shows that page and hides the content, showSuccess() shows the content again.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Each state page is built on first use by reflection from its class and kept per service, unlike
 * LoadSir, which copies callback instances registered through its builder; no default page is ever
 * shown, so the content stays visible until showCallback is called.
 */
public class LoadService<T> {
    private final Context context;
    private final View content;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> pages = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(Object target, Callback.OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        if (target instanceof Activity) {
            ViewGroup parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View");
        }
        context = content.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        if (parent != null) parent.removeViewAt(index);
        loadLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            parent.addView(loadLayout, index, lp != null ? lp
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showCallback(Class<? extends Callback> callback) {
        removePage();
        View page = page(callback).getRootView(context, onReloadListener);
        loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setVisibility(View.INVISIBLE);
        current = callback;
    }

    public void showSuccess() {
        removePage();
        content.setVisibility(View.VISIBLE);
        current = null;
    }

    private void removePage() {
        if (current != null) loadLayout.removeView(page(current).getRootView(context, onReloadListener));
    }

    /** This service's page of that class, made on first use (the class needs a no-arg constructor). */
    private Callback page(Class<? extends Callback> callback) {
        Callback page = pages.get(callback);
        if (page == null) {
            try {
                page = callback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + callback.getName(), e);
            }
            pages.put(callback, page);
        }
        return page;
    }
}
