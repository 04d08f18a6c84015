// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize, not served by Maven Central): an
// activity's own design size for screen adaptation (the width or the height, in dp).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
