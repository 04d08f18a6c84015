/*
 * Holds the main screen's views: a fragment container, an action bar, a radio group with two tab
 * buttons, and statusBarFix. The subclass looks each one up by id and passes it in. statusBarFix
 * is typed only as View, so callers get no narrower type for it.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BamenActionBar mbActionbar;

  @NonNull
  public final RadioButton rbTabGame;

  @NonNull
  public final RadioButton rbTabSpeed;

  @NonNull
  public final RadioGroup rgTab;

  @NonNull
  public final View statusBarFix;

  /**
   * Takes the views in alphabetical field order, not in slot order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer, BamenActionBar mbActionbar, RadioButton rbTabGame, RadioButton rbTabSpeed, RadioGroup rgTab, View statusBarFix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.mbActionbar = mbActionbar;
    this.rbTabGame = rbTabGame;
    this.rbTabSpeed = rbTabSpeed;
    this.rgTab = rgTab;
    this.statusBarFix = statusBarFix;
  }
}
