/*
 * The typed view holder for the game loading screen. It has ten final fields, one per view the
 * layout names, each set once by the constructor. statusBarFix is typed as a plain View, so only
 * View methods apply to it.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_game_loading.
 */
public abstract class ActivityGameLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gameHint;

  @NonNull
  public final ImageView gameloadHintClear;

  @NonNull
  public final ImageView itemAppIcon;

  @NonNull
  public final TextView itemAppName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View statusBarFix;

  @NonNull
  public final TextView tvBgLoad;

  @NonNull
  public final TextView tvStartUpProgress;

  @NonNull
  public final TextView tvStartUpTips;

  @NonNull
  public final TextView tvStopLoad;

  /**
   * Parameters follow alphabetical field order, not layout order. Five are TextViews and two are
   * ImageViews, so the subclass must pass each in its exact position, or views get swapped with no
   * error.
   */
  protected ActivityGameLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gameHint, ImageView gameloadHintClear, ImageView itemAppIcon, TextView itemAppName, ProgressBar progressBar, View statusBarFix, TextView tvBgLoad, TextView tvStartUpProgress, TextView tvStartUpTips, TextView tvStopLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameHint = gameHint;
    this.gameloadHintClear = gameloadHintClear;
    this.itemAppIcon = itemAppIcon;
    this.itemAppName = itemAppName;
    this.progressBar = progressBar;
    this.statusBarFix = statusBarFix;
    this.tvBgLoad = tvBgLoad;
    this.tvStartUpProgress = tvStartUpProgress;
    this.tvStartUpTips = tvStartUpTips;
    this.tvStopLoad = tvStopLoad;
  }
}
