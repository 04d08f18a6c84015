/*
 * Holds the guide layout's three views for its screen: a complete button, a page indicator and a
 * pager. The subclass looks them up and passes them to the constructor, whose argument order is
 * the reverse of their id slot order.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import indicator.support.pager.helper.MagicIndicator;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_guide.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGuideComplete;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnGuideComplete, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuideComplete = btnGuideComplete;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }
}
