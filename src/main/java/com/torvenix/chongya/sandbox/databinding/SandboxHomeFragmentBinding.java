/*
 * An abstract data binding for the sandbox_home_fragment layout. It exposes thirteen views as
 * final fields, covering the recently played list, the help and add-game rows, the virtual app
 * list, the recommendations, and a loading overlay with a progress circle and icon. It has no
 * bindable variable. Each static bind and inflate overload that lacks a component supplies
 * DataBindingUtil's default component. The overloads that take a component pass the layout id to
 * ViewDataBinding's bind or inflateInternal, whose generic return type gives this class without an
 * explicit cast.
 */
package com.torvenix.chongya.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.chongya.basecommons.weight.ProgressCircleView;
import com.torvenix.chongya.sandbox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SandboxHomeFragmentBinding extends ViewDataBinding {
    /**
     * Together with progressBar and progressIcon, this frame forms the loading overlay.
     */
    @NonNull
    public final FrameLayout flLoadingView;
    @NonNull
    public final LinearLayout linearAddGame;
    @NonNull
    public final LinearLayout linearViewHelp;
    @NonNull
    public final LinearLayout llPlayingRecently;
    @NonNull
    public final SmartRefreshLayout modRefreshLayout;
    @NonNull
    public final ProgressCircleView progressBar;
    @NonNull
    public final ImageView progressIcon;
    @NonNull
    public final RecyclerView recyclerViewRecommend;
    @NonNull
    public final RecyclerView rvPlayingRecently;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvRecommendTitle;
    /**
     * The layout root; the subclass passes slot 0 of the bindings array here.
     */
    @NonNull
    public final LinearLayout virtualParent;
    @NonNull
    public final RecyclerView virtualRecyclerView;

    /**
     * Views arrive in field-name order rather than layout order, so the subclass reorders the
     * array slots to fit this parameter list.
     */
    public SandboxHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flLoadingView, LinearLayout linearAddGame, LinearLayout linearViewHelp, LinearLayout llPlayingRecently, SmartRefreshLayout modRefreshLayout, ProgressCircleView progressBar, ImageView progressIcon, RecyclerView recyclerViewRecommend, RecyclerView rvPlayingRecently, NestedScrollView scrollView, TextView tvRecommendTitle, LinearLayout virtualParent, RecyclerView virtualRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flLoadingView = flLoadingView;
        this.linearAddGame = linearAddGame;
        this.linearViewHelp = linearViewHelp;
        this.llPlayingRecently = llPlayingRecently;
        this.modRefreshLayout = modRefreshLayout;
        this.progressBar = progressBar;
        this.progressIcon = progressIcon;
        this.recyclerViewRecommend = recyclerViewRecommend;
        this.rvPlayingRecently = rvPlayingRecently;
        this.scrollView = scrollView;
        this.tvRecommendTitle = tvRecommendTitle;
        this.virtualParent = virtualParent;
        this.virtualRecyclerView = virtualRecyclerView;
    }

    public static SandboxHomeFragmentBinding bind(@NonNull View view) {
        return bind(view , DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SandboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot) {
        return inflate(inflater , root , attachToRoot , DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SandboxHomeFragmentBinding bind(@NonNull View view , @Nullable Object component) {
        // Without a cast, the generic bind infers the return type from this method, so a
        // mismatched binding would fail at the assignment in the caller.
        return bind(component , view , R.layout.sandbox_home_fragment);
    }

    @Deprecated
    @NonNull
    public static SandboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component) {
        return inflateInternal(inflater , R.layout.sandbox_home_fragment , root , attachToRoot , component);
    }

    @NonNull
    public static SandboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater , DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SandboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater , @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view comes back unattached.
        return inflateInternal(inflater , R.layout.sandbox_home_fragment , null , false , component);
    }
}
