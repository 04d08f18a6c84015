/*
 * Declares the views of the fragment_dialog_updateinfo layout as final fields, so callers reach
 * them without findViewById. The generated subclass FragmentDialogUpdateinfoBindingImpl, which
 * this module's DataBinderMapperImpl builds, finds the views and passes them in. The constructor
 * hands the binding component, root and local field count to ViewDataBinding, then stores each
 * view.
 */
package com.torvenix.chongya.basecommons.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for com.torvenix.chongya.basecommons.R.layout.fragment_dialog_updateinfo.
 */
public abstract class FragmentDialogUpdateinfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ivFragmentUpdateRl;

  @NonNull
  public final LinearLayout linearUpdate;

  @NonNull
  public final ProgressBar pbProgressButtonProgressBar;

  @NonNull
  public final TextView tvAppSize;

  @NonNull
  public final TextView tvAppVersionCode;

  @NonNull
  public final TextView tvFragmentUpdateUpdate;

  @NonNull
  public final TextView tvFragmentUpdateUpdateInfo;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvStrongerUpdate;

  @NonNull
  public final TextView tvUpdateImmediately;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass supplies
   * it along with the views.
   */
  protected FragmentDialogUpdateinfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout ivFragmentUpdateRl, LinearLayout linearUpdate, ProgressBar pbProgressButtonProgressBar, TextView tvAppSize, TextView tvAppVersionCode, TextView tvFragmentUpdateUpdate, TextView tvFragmentUpdateUpdateInfo, TextView tvNextTime, TextView tvStrongerUpdate, TextView tvUpdateImmediately) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFragmentUpdateRl = ivFragmentUpdateRl;
    this.linearUpdate = linearUpdate;
    this.pbProgressButtonProgressBar = pbProgressButtonProgressBar;
    this.tvAppSize = tvAppSize;
    this.tvAppVersionCode = tvAppVersionCode;
    this.tvFragmentUpdateUpdate = tvFragmentUpdateUpdate;
    this.tvFragmentUpdateUpdateInfo = tvFragmentUpdateUpdateInfo;
    this.tvNextTime = tvNextTime;
    this.tvStrongerUpdate = tvStrongerUpdate;
    this.tvUpdateImmediately = tvUpdateImmediately;
  }
}
