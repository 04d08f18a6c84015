package com.gf.p;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * The context of a plugin apk loaded into the game: the game's context with the plugin's class
 * loader.
 */
public class ContextWrapperImpl extends ContextWrapper {
    private final File apk;
    private final ClassLoader classLoader;

    public ContextWrapperImpl(Context base, File apk, ClassLoader classLoader) {
        super(base);
        this.apk = apk;
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String getPackageCodePath() {
        return apk.getAbsolutePath();
    }
}
