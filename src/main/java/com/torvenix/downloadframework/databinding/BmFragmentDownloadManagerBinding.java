/*
 * Holds the download-manager fragment's single RecyclerView as a non-null final field, set once by
 * the Impl subclass's constructor with the view it found.
 */
package com.torvenix.downloadframework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for com.torvenix.downloadframework.R.layout.bm_fragment_download_manager.
 */
public abstract class BmFragmentDownloadManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected BmFragmentDownloadManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
