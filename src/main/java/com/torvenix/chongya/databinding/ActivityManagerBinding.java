/*
 * Holds references to the views of the activity_manager layout, plus the click handler that the
 * concrete subclass binds to some of them. The constructor stores the views it is given, one per
 * field. Callers get an instance from an inflate overload, which builds a new view tree from
 * R.layout.activity_manager, or from bind, which wraps a tree that already exists. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the ones that take a
 * component. setHandler is left abstract so the subclass can record the change and schedule a
 * rebind, while getHandler only reads the stored field.
 */
package com.torvenix.chongya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.R;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

import app.feature.manager.event.handler.ClickHandler;

public abstract class ActivityManagerBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar actionBar;

  @NonNull
  public final TextView appIcp;

  @NonNull
  public final ImageView ivCurrentVersionArrow;

  @NonNull
  public final ImageView ivPrivacyPolicyArrow;

  @NonNull
  public final ImageView ivUpdateRed;

  @NonNull
  public final ImageView ivUserAgreementArrow;

  @NonNull
  public final LinearLayout linearVideo;

  @NonNull
  public final RelativeLayout rlAboutVersion;

  @NonNull
  public final RelativeLayout rlAdvReward;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlRestSpeedNumber;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final TextView tvAboutVersionTitle;

  @NonNull
  public final TextView tvAdvRewardPerNumber;

  @NonNull
  public final TextView tvAdvRewardWatch;

  @NonNull
  public final TextView tvAdvTodayNumber;

  @NonNull
  public final TextView tvCurrentVersionHint;

  @NonNull
  public final TextView tvCurrentVersionName;

  @NonNull
  public final TextView tvMySpeedNumber;

  @NonNull
  public final TextView tvPrivacyPolicyTitle;

  @NonNull
  public final TextView tvRestSpeed;

  @NonNull
  public final TextView tvRestSpeedNumber;

  @NonNull
  public final TextView tvRestSpeedUnit;

  @NonNull
  public final TextView tvUserAgreementTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineNumber;

  @NonNull
  public final View viewLineUserAgreement;

  @NonNull
  public final View viewLineVersion;

  /**
   * Written by setHandler and read when bindings execute. While it is null, the click listener
   * passed to the bound views is null too.
   */
  @Bindable
  public ClickHandler mHandler;

  /**
   * Each view argument is assigned to the field of the same name, so a subclass must pass them in
   * this exact order. _localFieldCount goes straight to ViewDataBinding, which uses it to size its
   * observer slots.
   */
  public ActivityManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BamenActionBar actionBar, TextView appIcp, ImageView ivCurrentVersionArrow,
      ImageView ivPrivacyPolicyArrow, ImageView ivUpdateRed, ImageView ivUserAgreementArrow,
      LinearLayout linearVideo, RelativeLayout rlAboutVersion, RelativeLayout rlAdvReward,
      RelativeLayout rlPrivacyPolicy, RelativeLayout rlRestSpeedNumber,
      RelativeLayout rlUserAgreement, TextView tvAboutVersionTitle, TextView tvAdvRewardPerNumber,
      TextView tvAdvRewardWatch, TextView tvAdvTodayNumber, TextView tvCurrentVersionHint,
      TextView tvCurrentVersionName, TextView tvMySpeedNumber, TextView tvPrivacyPolicyTitle,
      TextView tvRestSpeed, TextView tvRestSpeedNumber, TextView tvRestSpeedUnit,
      TextView tvUserAgreementTitle, View viewLine, View viewLineNumber, View viewLineUserAgreement,
      View viewLineVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.appIcp = appIcp;
    this.ivCurrentVersionArrow = ivCurrentVersionArrow;
    this.ivPrivacyPolicyArrow = ivPrivacyPolicyArrow;
    this.ivUpdateRed = ivUpdateRed;
    this.ivUserAgreementArrow = ivUserAgreementArrow;
    this.linearVideo = linearVideo;
    this.rlAboutVersion = rlAboutVersion;
    this.rlAdvReward = rlAdvReward;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlRestSpeedNumber = rlRestSpeedNumber;
    this.rlUserAgreement = rlUserAgreement;
    this.tvAboutVersionTitle = tvAboutVersionTitle;
    this.tvAdvRewardPerNumber = tvAdvRewardPerNumber;
    this.tvAdvRewardWatch = tvAdvRewardWatch;
    this.tvAdvTodayNumber = tvAdvTodayNumber;
    this.tvCurrentVersionHint = tvCurrentVersionHint;
    this.tvCurrentVersionName = tvCurrentVersionName;
    this.tvMySpeedNumber = tvMySpeedNumber;
    this.tvPrivacyPolicyTitle = tvPrivacyPolicyTitle;
    this.tvRestSpeed = tvRestSpeed;
    this.tvRestSpeedNumber = tvRestSpeedNumber;
    this.tvRestSpeedUnit = tvRestSpeedUnit;
    this.tvUserAgreementTitle = tvUserAgreementTitle;
    this.viewLine = viewLine;
    this.viewLineNumber = viewLineNumber;
    this.viewLineUserAgreement = viewLineUserAgreement;
    this.viewLineVersion = viewLineVersion;
  }

  /**
   * Declared abstract so the implementation can set its dirty bit, notify observers and request a
   * rebind, rather than only storing the value.
   */
  public abstract void setHandler(@Nullable ClickHandler handler);

  @Nullable
  public ClickHandler getHandler() {
    // Returns whatever was last passed to setHandler, which is null before any call.
    return mHandler;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated root is added to
   * root, as LayoutInflater does.
   */
  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * until the caller attaches it.
   */
  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. inflateInternal inflates the fixed layout id and returns the
    // binding created for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument inflate above.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_manager, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_manager.
   */
  public static ActivityManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that binding to R.layout.activity_manager yields this type, which holds
    // only because the layout id is fixed here.
    return (ActivityManagerBinding)bind(component, view, R.layout.activity_manager);
  }
}
