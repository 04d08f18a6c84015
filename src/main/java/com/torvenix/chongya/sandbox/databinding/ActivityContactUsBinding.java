/*
 * Abstract base that holds the five views of activity_contact_us and a FeedbackVM variable. The
 * subclass finds the views and passes them to the constructor, and it implements setViewModel to
 * store the view model that its listeners read.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar;
import com.torvenix.chongya.sandbox.vm.FeedbackVM;

/**
 * Binding for com.torvenix.chongya.sandbox.R.layout.activity_contact_us.
 */
public abstract class ActivityContactUsBinding extends ViewDataBinding {
  @NonNull
  public final BamenActionBar actionBar;

  @NonNull
  public final LinearLayout linearContactUs;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final EditText etTelPhone;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stays null until setViewModel is called; the subclass's listeners read it each time they fire.
   */
  @Bindable
  protected FeedbackVM mViewModel;

  protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, BamenActionBar actionBar, LinearLayout linearContactUs,
      EditText etOpinion, EditText etTelPhone, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOpinion = etOpinion;
    this.etTelPhone = etTelPhone;
    this.tvSubmit = tvSubmit;
    this.actionBar = actionBar;
    this.linearContactUs = linearContactUs;
  }

  public abstract void setViewModel(@Nullable FeedbackVM viewModel);

  /**
   * Returns the last view model that was set, or null if none has been set.
   */
  @Nullable
  public FeedbackVM getViewModel() {
    return mViewModel;
  }
}
