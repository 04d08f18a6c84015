/*
 * Contract for attaching a BaseQuickAdapter under a string key, detaching it, removing a key, and
 * releasing.
 */
package app.image.round;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public interface AdapterAttachCallback {
   void attach(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull String key);

   void release();

   void detach(@NotNull BaseQuickAdapter<?, ?> adapter);

   void removeClosed(@NotNull String key);
}
