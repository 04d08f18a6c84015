/*
 * Abstract base that holds the two views of activity_native_webview, an action bar and a WebView,
 * as final fields. The generated subclass sets them once through the constructor, and the base
 * declares no variables.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;

/**
 * Binding for com.torvenix.chongya.sandbox.R.layout.activity_native_webview.
 */
public abstract class ActivityNativeWebviewBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar idActionBar;

  @NonNull
  public final WebView wvWebView;

  protected ActivityNativeWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, BamenActionBar idActionBar, WebView wvWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idActionBar = idActionBar;
    this.wvWebView = wvWebView;
  }
}
