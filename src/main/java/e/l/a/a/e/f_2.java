/*
 * Callback told of every refresh state change, with both the old and new states; the annotation
 * limits its use to the library and subclasses.
 */
package e.l.a.a.e;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import e.l.a.a.b.j_2;

public interface f_2 {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull j_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
