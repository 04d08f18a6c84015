/*
 * Declares a Resources subclass whose only constructor always throws, so construction never
 * returns an instance.
 */
package app.resources;

import android.content.res.Resources;

/** Unsupported resource stub. */
public class UnsupportedResources extends Resources {

    public UnsupportedResources() {
        // Java requires a superclass constructor call before any throw can run.
        super(null, null, null);
        throw new UnsupportedOperationException();
    }
}
