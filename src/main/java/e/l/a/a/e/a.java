/*
 * Listener told whether a coordinated scroll sits at its top and at its bottom.
 */
package e.l.a.a.e;

public interface a {
    void onCoordinatorUpdate(boolean isInTop, boolean isInBottom);
}
