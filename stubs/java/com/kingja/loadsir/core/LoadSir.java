// Stand-in for LoadSir (com.kingja.loadsir, not served by Maven Central): wraps a view or an
// activity's content in a LoadService that switches between state pages (Callback) and the content.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Wraps target (a View, or an Activity's content); the content shows until a page is asked for. */
    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener);
    }
}
