/*
 * Exposes the update fragment's TextView and RecyclerView as non-null final fields, set once when
 * the Impl subclass calls this constructor with the views it found.
 */
package com.torvenix.downloadframework.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for com.torvenix.downloadframework.R.layout.fragment_download_update.
 */
public abstract class FragmentDownloadUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView allIgnore;

  @NonNull
  public final RecyclerView listView;

  /**
   * The parameter order is allIgnore, then listView; the Impl has to pass its slots in this order.
   */
  protected FragmentDownloadUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView allIgnore, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allIgnore = allIgnore;
    this.listView = listView;
  }
}
