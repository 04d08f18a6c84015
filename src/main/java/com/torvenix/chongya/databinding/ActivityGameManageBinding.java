/*
 * Holds the game-manage layout's action bar and list for its screen. The subclass finds both views
 * and passes them to the constructor, which stores them once in final fields that callers read
 * directly.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for com.torvenix.chongya.R.layout.activity_game_manage.
 */
public abstract class ActivityGameManageBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityGameManageBinding(Object _bindingComponent, View _root, int _localFieldCount, BamenActionBar actionBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }
}
