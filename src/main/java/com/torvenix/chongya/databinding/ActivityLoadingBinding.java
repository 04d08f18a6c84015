/*
 * Holds the loading layout's two text views, advOpenTimeTv and appIcp, as public final fields. The
 * subclass finds them by id and hands them to the constructor, which stores them once.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_loading.
 */
public abstract class ActivityLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView advOpenTimeTv;

  @NonNull
  public final TextView appIcp;

  protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView advOpenTimeTv, TextView appIcp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advOpenTimeTv = advOpenTimeTv;
    this.appIcp = appIcp;
  }
}
