/*
 * Callback invoked with the layout when a refresh is requested.
 */
package e.l.a.a.e;

import androidx.annotation.NonNull;

import e.l.a.a.b.j_2;

public interface d {
    void onRefresh(@NonNull j_2 refreshLayout);
}
