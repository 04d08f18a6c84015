/*
 * Abstract base that exposes the eleven id'd views of sandbox_listapps_activity as final public
 * fields, including a RecyclerView, an EditText, a SideBar and a CommonProgressBar. The generated
 * subclass looks the views up and passes them to the constructor, which stores each one once.
 * There are no variables and no observed fields.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.basecommons.view.loading.CommonProgressBar;
import com.torvenix.chongya.sandbox.widget.SideBar;

/**
 * Binding for com.torvenix.chongya.sandbox.R.layout.sandbox_listapps_activity.
 */
public abstract class SandboxListappsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView appsAdd;

  @NonNull
  public final LinearLayout appsBottom;

  @NonNull
  public final TextView appsDialog;

  @NonNull
  public final BamenActionBar appsHeader;

  @NonNull
  public final RecyclerView appsRecyclerview;

  @NonNull
  public final EditText appsSearchEdit;

  @NonNull
  public final SideBar appsSideBar;

  @NonNull
  public final LinearLayout dataParent;

  @NonNull
  public final CommonProgressBar progressBar;

  @NonNull
  public final TextView tvAppSearch;

  @NonNull
  public final TextView txtProgress;

  /**
   * The view parameters come in alphabetical order of field name, not in slot order, so a caller
   * must match each slot to the right parameter. Each view is stored exactly as it is passed.
   */
  protected SandboxListappsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appsAdd, LinearLayout appsBottom, TextView appsDialog, BamenActionBar appsHeader, RecyclerView appsRecyclerview, EditText appsSearchEdit, SideBar appsSideBar, LinearLayout dataParent, CommonProgressBar progressBar, TextView tvAppSearch, TextView txtProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsAdd = appsAdd;
    this.appsBottom = appsBottom;
    this.appsDialog = appsDialog;
    this.appsHeader = appsHeader;
    this.appsRecyclerview = appsRecyclerview;
    this.appsSearchEdit = appsSearchEdit;
    this.appsSideBar = appsSideBar;
    this.dataParent = dataParent;
    this.progressBar = progressBar;
    this.tvAppSearch = tvAppSearch;
    this.txtProgress = txtProgress;
  }
}
