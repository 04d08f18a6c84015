/*
 * Holds the app-details header's views: a rounded icon image, a container of tags, and text views
 * for the name and size. The subclass resolves them by id and passes them in. tvAppDetailsTag
 * holds a FlowLayout, not a TextView, so callers add tag views to it instead of setting text.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.torvenix.chongya.basecommons.view.BmRoundCardImageView;
import com.torvenix.chongya.basecommons.view.FlowLayout;

/**
 * Binding for com.torvenix.chongya.R.layout.view_app_details_header.
 */
public abstract class ViewAppDetailsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final BmRoundCardImageView ivAppIcon;

  @NonNull
  public final FlowLayout tvAppDetailsTag;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppSize;

  protected ViewAppDetailsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, BmRoundCardImageView ivAppIcon, FlowLayout tvAppDetailsTag, TextView tvAppName, TextView tvAppSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.tvAppDetailsTag = tvAppDetailsTag;
    this.tvAppName = tvAppName;
    this.tvAppSize = tvAppSize;
  }
}
