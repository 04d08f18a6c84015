/*
 * Callback invoked with the layout when more content should load.
 */
package e.l.a.a.e;

import androidx.annotation.NonNull;

import e.l.a.a.b.j_2;

public interface b {
    void onLoadMore(@NonNull j_2 refreshLayout);
}
