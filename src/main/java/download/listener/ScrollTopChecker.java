/*
 * Single-method check that reports whether the current location is at the top.
 */
package download.listener;

public interface ScrollTopChecker {
    boolean isLocationTop();
}
