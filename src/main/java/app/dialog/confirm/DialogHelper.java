/*
 * Static factories that build pre-configured popups and return them unshown; no method here calls
 * show. Most create a BmCommonDialog through BmCommonDialog.Companion.createNewDialog with an
 * integer type code. They then chain setters for title, content, button labels, extra text and the
 * click listener. One overload builds a ConfirmDialog with two content lines instead, and
 * createProgressDialog returns an AlertDialog.Builder around an inflated progress layout. The two
 * XPopup helpers return an image viewer and a list popup anchored to a view, and no state carries
 * from one call to the next.
 */
package app.dialog.confirm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvenix.chongya.basecommons.R;
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog;
import com.torvenix.chongya.basecommons.view.loading.CommonProgressBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no field but INSTANCE, so every factory depends only on its arguments.
 */
public final class DialogHelper {
   /**
    * Singleton handle; in this class it is used only by the five-argument content overload to
    * forward to its six-argument form.
    */
   @NotNull
   public static final DialogHelper INSTANCE = new DialogHelper();

   @JvmStatic
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String content, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(context.getString(R.string.warm_prompt)).setContent(content).setOnClickListener(listener);
   }

   @JvmStatic
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable SpannableStringBuilder content, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(context.getString(R.string.warm_prompt)).setContent(content).setOnClickListener(listener);
   }

   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Although the parameter is named contentHtml, it goes to setContent. Only
      // getDialogTwoBtnHtml, getDialogThreeBtn and the three Check builders call setContentHtml.
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   /**
    * For a String argument, Java picks the String overload above because it is more specific. For
    * a SpannableStringBuilder it picks the SpannableStringBuilder one, so this overload is reached
    * only with other CharSequence types.
    */
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable CharSequence contentHtml, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   /**
    * Returns a ConfirmDialog, not a BmCommonDialog. The first CharSequence goes to setContent and
    * the second to setContentTwo, and the listener is a ConfirmDialog.ViewClickListener.
    */
   @NotNull
   public static final ConfirmDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable CharSequence weiChatRequired, @Nullable CharSequence qqRequired, @Nullable String cancel, @Nullable String confirm, @Nullable ConfirmDialog.ViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return ConfirmDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(weiChatRequired).setContentTwo(qqRequired).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   @JvmStatic
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(contentHtml).setOnClickListener(listener);
   }

   @JvmStatic
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable BmCommonDialog.OnViewClickListener listener, boolean isCancleable) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1, isCancleable).setTitleText(title).setContent(contentHtml).setOnClickListener(listener);
   }

   @JvmStatic
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String content, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return INSTANCE.getDialogTwoBtn(context, content, cancel, confirm, listener, true);
   }

   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String content, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener, boolean isCancleable) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1, isCancleable).setTitleText(context.getString(R.string.warm_prompt)).setContent(content).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable SpannableStringBuilder contentHtml, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   /**
    * Type code 6 with cancelable passed explicitly as true, and setInputHintText adds the hint; no
    * other builder here sets a hint.
    */
   @NotNull
   public static final BmCommonDialog getDialogTwoBtnEdit(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String hintText, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 6, true).setTitleText(title).setContent(contentHtml).setInputHintText(hintText).setOnClickListener(listener);
   }

   /**
    * Takes the same inputs as the six-argument String getDialogTwoBtn. It is the only two-button
    * String builder that routes the body through setContentHtml instead of setContent.
    */
   @NotNull
   public static final BmCommonDialog getDialogTwoBtnHtml(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContentHtml(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   /**
    * The only builder that rejects a null title, content or confire. Each checkNotNullParameter
    * throws before any dialog is created.
    */
   @NotNull
   public static final BmCommonDialog getDialogOneBtn(@NotNull Context context, @NotNull String title, @NotNull String content, @NotNull String confire, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(confire, "confire");
      return BmCommonDialog.Companion.createNewDialog(context, 3).setTitleText(title).setContent(content).setConfirm(confire).setOnClickListener(listener);
   }

   /**
    * Uses the same type code 3 as the other single-button builders, plus the cancelable flag.
    */
   @NotNull
   public static final BmCommonDialog getDialogOneBtn(@NotNull Context context, @Nullable String title, @Nullable String content, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener, boolean isCancleable) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 3, isCancleable).setTitleText(title).setContent(content).setConfirm(confirm).setOnClickListener(listener);
   }

   /**
    * Sets no confirm label, so the button text is left to BmCommonDialog.
    */
   @NotNull
   public static final BmCommonDialog getDialogOneBtn(@NotNull Context context, @Nullable String title, @Nullable String content, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 3).setTitleText(title).setContent(content).setOnClickListener(listener);
   }

   @NotNull
   public static final BmCommonDialog getDialogOneBtn(@NotNull Context context, @Nullable String title, @Nullable SpannableStringBuilder content, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 3).setTitleText(title).setContent(content).setOnClickListener(listener);
   }

   /**
    * The argument order here is confirm then cancle, the reverse of the getDialogTwoBtn overloads,
    * which take cancel before confirm. Passing ("OK", "Back") in two-button order would put "OK"
    * on the cancel button.
    */
   @NotNull
   public static final BmCommonDialog getDialogThreeBtn(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String confirm, @Nullable String cancle, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 11).setTitleText(title).setContentHtml(contentHtml).setConfirm(confirm).setCancel(cancle).setOnClickListener(listener);
   }

   /**
    * Type code 9, with extra text set through setCheckStr after the cancel label.
    * getDialogTwoBtnCheck is the same except for code 8, and getDialogOneBtnCheck uses code 7 and
    * sets no cancel or check text.
    */
   @NotNull
   public static final BmCommonDialog getDialogThreeBtnCheck(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String confirm, @Nullable String checkStr, @Nullable String cancle, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 9).setTitleText(title).setContentHtml(contentHtml).setConfirm(confirm).setCancel(cancle).setCheckStr(checkStr).setOnClickListener(listener);
   }

   @NotNull
   public static final BmCommonDialog getDialogTwoBtnCheck(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String confirm, @Nullable String checkStr, @Nullable String cancle, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 8).setTitleText(title).setContentHtml(contentHtml).setConfirm(confirm).setCancel(cancle).setCheckStr(checkStr).setOnClickListener(listener);
   }

   @NotNull
   public static final BmCommonDialog getDialogOneBtnCheck(@NotNull Context context, @Nullable String title, @Nullable String contentHtml, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 7).setTitleText(title).setContentHtml(contentHtml).setConfirm(confirm).setOnClickListener(listener);
   }

   @JvmStatic
   @NotNull
   public static final AlertDialog.Builder createProgressDialog(@NotNull Context context, @Nullable String tips) {
      Intrinsics.checkNotNullParameter(context, "context");
      // R.style.BMDialog is applied as the dialog theme.
      AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.BMDialog);
      // Because the layout is inflated with a null parent, the root element's own layout_
      // attributes are dropped.
      View contentView = View.inflate(context, R.layout.dialog_progress, null);
      View progressView = contentView.findViewById(R.id.id_cpb_dialog_progress_progress);
      // Throws at once if the layout lacks this id, rather than failing later at the cast.
      Intrinsics.checkNotNullExpressionValue(progressView, "contentView.findViewById…dialog_progress_progress)");
      CommonProgressBar cpb = (CommonProgressBar)progressView;
      View tipsView = contentView.findViewById(R.id.id_tv_dialog_progress_tips);
      ((TextView)tipsView).setText(tips);
      cpb.startProgress();
      dialog.setView(contentView);
      return dialog;
   }

   @NotNull
   public static final ImageViewerPopupView getImageViewerPopupView(@NotNull Context context, @Nullable ImageView view, int position, @Nullable List<? extends Object> srcList, @NotNull Function2<? super ImageViewerPopupView, ? super Integer, Unit> srcViewUpdateListener, @Nullable XPopupImageLoader imageLoader) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(srcViewUpdateListener, "srcViewUpdateListener");
      // Adapts the Kotlin Function2 into XPopup's source-view update callback through the static
      // lambda helper, so each update request calls srcViewUpdateListener with the popup and the
      // index. srcList is handed on as a raw List.
      ImageViewerPopupView popupView = (new XPopup.Builder(context)).asImageViewer(view, position, (List)srcList, (popup, index) -> getImageViewerPopupView$lambda_0(srcViewUpdateListener, popup, index), imageLoader);
      Intrinsics.checkNotNullExpressionValue(popupView, "Builder(context)\n       …ateListener, imageLoader)");
      return popupView;
   }

   /**
    * The only two-button overload that takes a custom title, both labels and the isCancleable flag
    * together.
    */
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable CharSequence contentHtml, @Nullable String cancel, @Nullable String confirm, @Nullable BmCommonDialog.OnViewClickListener listener, boolean isCancleable) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1, isCancleable).setTitleText(title).setContent(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   /**
    * Every text except the title is a SpannableStringBuilder, so the confirm and cancel labels use
    * the setter overloads for that type.
    */
   @NotNull
   public static final BmCommonDialog getDialogTwoBtn(@NotNull Context context, @Nullable String title, @Nullable SpannableStringBuilder contentHtml, @Nullable SpannableStringBuilder cancel, @Nullable SpannableStringBuilder confirm, @Nullable BmCommonDialog.OnViewClickListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      return BmCommonDialog.Companion.createNewDialog(context, 1).setTitleText(title).setContent(contentHtml).setConfirm(confirm).setCancel(cancel).setOnClickListener(listener);
   }

   @NotNull
   public static final AttachListPopupView getAttachListPopupView(@NotNull Context context, @Nullable View view, @Nullable String[] str, @Nullable int[] drawableId, @Nullable OnSelectListener selectListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      // atView anchors the list to view. str, drawableId and selectListener are passed unchanged
      // to asAttachList.
      AttachListPopupView popupView = (new XPopup.Builder(context)).atView(view).asAttachList(str, drawableId, selectListener);
      Intrinsics.checkNotNullExpressionValue(popupView, "Builder(context)\n       …rs, ints, selectListener)");
      return popupView;
   }

   /**
    * Target of the lambda in getImageViewerPopupView. It checks both inputs, forwards them to the
    * Function2 and ignores the Unit it returns.
    */
   public static final void getImageViewerPopupView$lambda_0(Function2 $tmp0, ImageViewerPopupView popupView, int position) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(popupView, "p0");
      $tmp0.invoke(popupView, position);
   }
}
