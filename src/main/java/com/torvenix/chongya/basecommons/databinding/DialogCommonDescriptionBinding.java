/*
 * Declares the abstract binding type for the dialog_common_description layout. It holds final
 * references to fifteen views of that layout, which the constructor receives already cast to their
 * types. Its static inflate and bind methods pass R.layout.dialog_common_description to
 * ViewDataBinding's inflateInternal or bind, and the one-argument forms fill in DataBindingUtil's
 * default component.
 */
package com.torvenix.chongya.basecommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.basecommons.R;

public abstract class DialogCommonDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearUpdate;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvStrongerUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateImmediately;

  @NonNull
  public final TextView tvUpdateIntroduction;

  @NonNull
  public final TextView tvUpdateSpeed;

  @NonNull
  public final AppCompatTextView tvUpdateSubtitle;

  @NonNull
  public final TextView tvUpdatedVersion;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final TextView version;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields this
   * binding tracks; the view arguments are stored unchanged in the public final fields.
   */
  public DialogCommonDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout linearUpdate, ProgressBar pbProgressBar,
      RelativeLayout rlUpdate, TextView tvNextTime, TextView tvStrongerUpdate,
      TextView tvUpdateContent, TextView tvUpdateImmediately, TextView tvUpdateIntroduction,
      TextView tvUpdateSpeed, AppCompatTextView tvUpdateSubtitle, TextView tvUpdatedVersion,
      TextView tvVersionTitle, TextView version, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.linearUpdate = linearUpdate;
    this.pbProgressBar = pbProgressBar;
    this.rlUpdate = rlUpdate;
    this.tvNextTime = tvNextTime;
    this.tvStrongerUpdate = tvStrongerUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateImmediately = tvUpdateImmediately;
    this.tvUpdateIntroduction = tvUpdateIntroduction;
    this.tvUpdateSpeed = tvUpdateSpeed;
    this.tvUpdateSubtitle = tvUpdateSubtitle;
    this.tvUpdatedVersion = tvUpdatedVersion;
    this.tvVersionTitle = tvVersionTitle;
    this.version = version;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogCommonDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and the view is not attached, so the caller must add the inflated root to
    // a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate; with attachToRoot
    // false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the data binding library creates
    // for it, cast to this type.
    return ViewDataBinding.<DialogCommonDescriptionBinding>inflateInternal(inflater, R.layout.dialog_common_description, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCommonDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<DialogCommonDescriptionBinding>inflateInternal(inflater, R.layout.dialog_common_description, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout, using the default component.
   */
  public static DialogCommonDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the binding created for this layout id is a
    // DialogCommonDescriptionBinding.
    return (DialogCommonDescriptionBinding)bind(component, view, R.layout.dialog_common_description);
  }
}
