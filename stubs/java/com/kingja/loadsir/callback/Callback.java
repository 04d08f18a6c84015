// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served by Maven Central): one state page
// (loading, empty, error ...) that a LoadService shows in place of the content. A subclass names its
// layout in onCreateView(); a tap on the page asks onReloadEvent first, then the OnReloadListener.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {
    private transient View rootView;

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** True when the page handled the tap itself, so the reload listener is not called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called once, after the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** The page's view, inflated on first use, with its tap wired to the listener. */
    public View getRootView(Context context, OnReloadListener listener) {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, v) && listener != null) {
                    listener.onReload(v);
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
