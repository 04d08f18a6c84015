/*
 * Base binding for a game-manage list row. With no view fields, it only passes the root and field
 * count up to ViewDataBinding.
 */
package com.torvenix.chongya.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for com.torvenix.chongya.R.layout.item_game_manage.
 */
public abstract class ItemGameManageBinding extends ViewDataBinding {
  protected ItemGameManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
