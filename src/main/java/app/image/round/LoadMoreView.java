/*
 * Custom load-more footer for BaseQuickAdapter lists. getRootView inflates custom_load_more, and
 * the base class then asks for the loading, complete, end and fail child views to switch between
 * them as the load state changes. Each getter looks its child up by id in that inflated layout, so
 * all four ids must exist there.
 */
package app.image.round;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.chongya.basecommons.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreView extends BaseLoadMoreView {
   @Override
   @NotNull
   public View getRootView(@NotNull ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because the RecyclerView attaches the holder view itself. Passing
      // parent still lets the layout's layout_ attributes apply.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_load_more, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …load_more, parent, false)");
      return view;
   }

   @Override
   @NotNull
   public View getLoadingView(@NotNull BaseViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Throws if the id is missing from custom_load_more, since the getter must return a non-null
      // View.
      View view = holder.itemView.findViewById(R.id.load_more_loading_view);
      Intrinsics.checkNotNullExpressionValue(view, "holder.itemView.findView…d.load_more_loading_view)");
      return view;
   }

   @Override
   @NotNull
   public View getLoadComplete(@NotNull BaseViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The name must match the base class method, which has no View suffix, unlike the other
      // three getters.
      View view = holder.itemView.findViewById(R.id.load_more_load_complete_view);
      Intrinsics.checkNotNullExpressionValue(view, "holder.itemView.findView…_more_load_complete_view)");
      return view;
   }

   @Override
   @NotNull
   public View getLoadEndView(@NotNull BaseViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      View view = holder.itemView.findViewById(R.id.load_more_load_end_view);
      Intrinsics.checkNotNullExpressionValue(view, "holder.itemView.findView….load_more_load_end_view)");
      return view;
   }

   @Override
   @NotNull
   public View getLoadFailView(@NotNull BaseViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      View view = holder.itemView.findViewById(R.id.load_more_load_fail_view);
      Intrinsics.checkNotNullExpressionValue(view, "holder.itemView.findView…load_more_load_fail_view)");
      return view;
   }
}
