/*
 * Declares the tab-manager screen's views as non-null final fields: an action bar, tabs and a
 * pager. The generated constructor sets them once. The Impl subclass finds the views in the tree
 * and passes them in, and callers read the fields after binding.
 */
package com.torvenix.downloadframework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for com.torvenix.downloadframework.R.layout.activity_download_tabmanager.
 */
public abstract class ActivityDownloadTabmanagerBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar downloadTopBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityDownloadTabmanagerBinding(Object _bindingComponent, View _root, int _localFieldCount, BamenActionBar downloadTopBar, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadTopBar = downloadTopBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
