/*
 * An abstract data binding for the fragment_game_home_page layout. It exposes six views as final
 * fields and one bindable GameHomePageVM variable. Each static bind and inflate overload that
 * lacks a component fills in DataBindingUtil's default component and passes it on. The overloads
 * that take a component hand the layout id to ViewDataBinding's bind or inflateInternal, which
 * build the concrete binding; the result is cast to this type.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.sandbox.R;
import com.torvenix.chongya.sandbox.vm.GameHomePageVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentGameHomePageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerGame;
    @NonNull
    public final EditText etSearchInput;
    @NonNull
    public final ImageView etSearchInputClear;
    @NonNull
    public final FrameLayout flSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout srlContainer;
    /**
     * Holds the view model; setGameHomeVM is abstract, so the implementation decides whether
     * setting it triggers a rebind.
     */
    @Bindable
    public GameHomePageVM mGameHomeVM;

    /**
     * Receives views that the subclass has already looked up; _localFieldCount is the number of
     * observable fields that ViewDataBinding tracks for change listeners.
     */
    public FragmentGameHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout containerGame, EditText etSearchInput, ImageView etSearchInputClear, FrameLayout flSearch, RecyclerView recyclerView, SmartRefreshLayout srlContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerGame = containerGame;
        this.etSearchInput = etSearchInput;
        this.etSearchInputClear = etSearchInputClear;
        this.flSearch = flSearch;
        this.recyclerView = recyclerView;
        this.srlContainer = srlContainer;
    }

    public static FragmentGameHomePageBinding bind(@NonNull View view) {
        return bind(view , DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameHomePageBinding inflate(@NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot) {
        return inflate(inflater , root , attachToRoot , DataBindingUtil.getDefaultComponent());
    }

    public abstract void setGameHomeVM(@Nullable GameHomePageVM gameHomeVM);

    @Nullable
    public GameHomePageVM getGameHomeVM() {
        return mGameHomeVM;
    }

    @Deprecated
    public static FragmentGameHomePageBinding bind(@NonNull View view , @Nullable Object component) {
        // The cast assumes that the binding built for this layout id is a
        // FragmentGameHomePageBinding.
        return (FragmentGameHomePageBinding) bind(component , view , R.layout.fragment_game_home_page);
    }

    @Deprecated
    @NonNull
    public static FragmentGameHomePageBinding inflate(@NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; root is also used to
        // create the layout params.
        return (FragmentGameHomePageBinding) inflateInternal(inflater , R.layout.fragment_game_home_page , root , attachToRoot , component);
    }

    @NonNull
    public static FragmentGameHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater , DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGameHomePageBinding inflate(@NonNull LayoutInflater inflater , @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view is returned unattached and
        // its layout params are not resolved.
        return (FragmentGameHomePageBinding) inflateInternal(inflater , R.layout.fragment_game_home_page , null , false , component);
    }
}
