/*
 * The typed view holder for the app details screen. It has a final field for each of the fourteen
 * views the layout names, set once by the constructor from the subclass. Three fields are custom
 * types (the action bar, the download button and the header), so callers reach their methods
 * without casting.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.basecommons.weight.BmDetailProgressNewButton;
import com.torvenix.chongya.mvp.ui.view.AppDetailsHeaderView;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_app_details.
 */
public abstract class ActivityAppDetailsBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar actionBar;

  @NonNull
  public final BmDetailProgressNewButton appDetailBottomDown;

  @NonNull
  public final AppDetailsHeaderView appDetailsHeadView;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final HorizontalScrollView hsvAppDetailImg;

  @NonNull
  public final LinearLayout llAppDetailImg;

  @NonNull
  public final TextView productBriefContent;

  @NonNull
  public final TextView productInformationContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeProductBrie;

  @NonNull
  public final RelativeLayout relativeProductInformation;

  @NonNull
  public final TextView viewAllBrief;

  /**
   * Parameters come in alphabetical field order, which is not the layout's view order. The
   * subclass must pass each view in the matching position. Several parameters share a type (three
   * TextViews, three RelativeLayouts), so a swap would still compile but wire the wrong view.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ActivityAppDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, BamenActionBar actionBar, BmDetailProgressNewButton appDetailBottomDown, AppDetailsHeaderView appDetailsHeadView, FrameLayout flLoadingView, HorizontalScrollView hsvAppDetailImg, LinearLayout llAppDetailImg, TextView productBriefContent, TextView productInformationContent, ProgressBar progressBar, ImageView progressIcon, RelativeLayout relativeLayout, RelativeLayout relativeProductBrie, RelativeLayout relativeProductInformation, TextView viewAllBrief) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.appDetailBottomDown = appDetailBottomDown;
    this.appDetailsHeadView = appDetailsHeadView;
    this.flLoadingView = flLoadingView;
    this.hsvAppDetailImg = hsvAppDetailImg;
    this.llAppDetailImg = llAppDetailImg;
    this.productBriefContent = productBriefContent;
    this.productInformationContent = productInformationContent;
    this.progressBar = progressBar;
    this.progressIcon = progressIcon;
    this.relativeLayout = relativeLayout;
    this.relativeProductBrie = relativeProductBrie;
    this.relativeProductInformation = relativeProductInformation;
    this.viewAllBrief = viewAllBrief;
  }
}
