/*
 * Concrete binding for the activity_manager layout. It collects the layout's views into one array,
 * passes them to the superclass, and requests a first bind. The setters and executeBindings share
 * the mDirtyFlags bit set, guarded by synchronized(this): bit 0x1 marks a changed handler and bit
 * 0x2 marks a full invalidation. executeBindings takes a snapshot of those bits, clears them,
 * wraps the current ClickHandler in a reused HandlerClickListener, and hands that listener to the
 * click adapter for four views. The other views are only exposed as fields.
 */
package com.torvenix.chongya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvenix.chongya.R;

import app.feature.manager.event.handler.ClickHandler;

public class ActivityManagerBindingImpl extends ActivityManagerBinding {

    /**
     * sIncludes is null because the layout has no included layouts. sViewsWithIds maps each view
     * id to its slot in the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 4 are missing from this map. They hold the root and the four clickable views,
        // which are found by their layout tags instead of by id. For example, R.id.action_bar maps
        // to 5, so bindings[5] becomes actionBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.linear_video, 7);
        sViewsWithIds.put(R.id.rl_rest_speed_number, 8);
        sViewsWithIds.put(R.id.tv_my_speed_number, 9);
        sViewsWithIds.put(R.id.tv_rest_speed, 10);
        sViewsWithIds.put(R.id.tv_rest_speed_number, 11);
        sViewsWithIds.put(R.id.tv_rest_speed_unit, 12);
        sViewsWithIds.put(R.id.view_line_number, 13);
        sViewsWithIds.put(R.id.rl_adv_reward, 14);
        sViewsWithIds.put(R.id.tv_adv_today_number, 15);
        sViewsWithIds.put(R.id.tv_adv_reward_per_number, 16);
        sViewsWithIds.put(R.id.tv_about_version_title, 17);
        sViewsWithIds.put(R.id.tv_current_version_hint, 18);
        sViewsWithIds.put(R.id.tv_current_version_name, 19);
        sViewsWithIds.put(R.id.iv_update_red, 20);
        sViewsWithIds.put(R.id.iv_current_version_arrow, 21);
        sViewsWithIds.put(R.id.view_line_version, 22);
        sViewsWithIds.put(R.id.tv_user_agreement_title, 23);
        sViewsWithIds.put(R.id.iv_user_agreement_arrow, 24);
        sViewsWithIds.put(R.id.view_line_user_agreement, 25);
        sViewsWithIds.put(R.id.tv_privacy_policy_title, 26);
        sViewsWithIds.put(R.id.iv_privacy_policy_arrow, 27);
        sViewsWithIds.put(R.id.app_icp, 28);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public HandlerClickListener handlerClickListener;

    public ActivityManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array length: slot 0 is the root and the highest mapped slot is 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching superclass parameter. For example, bindings[2]
     * becomes rlAboutVersion and bindings[28] becomes appIcp.
     */
    public ActivityManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[22]
            );
        // Slot 0 is the layout's root ConstraintLayout, which has no id in the map above.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These views were found through their binding tags, so the tags are cleared once they are
        // used. The root then gets the binding's own tag through setRootTag, so later bind lookups
        // on it return this instance.
        this.mboundView0.setTag(null);
        this.rlAboutVersion.setTag(null);
        this.rlPrivacyPolicy.setTag(null);
        this.rlUserAgreement.setTag(null);
        this.tvAdvRewardWatch.setTag(null);
        setRootTag(root);
        // Schedules the first bind. If no handler is set by then, the four views receive a null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is overwritten. That is harmless
                // because executeBindings tests both bits together with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same property id that setHandler passes to notifyPropertyChanged. Any other
        // id returns false, which tells the caller this layout has no such variable.
        if (2 == variableId) {
            setHandler((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only the bit is set under the lock. The bind itself runs later, when requestRebind
            // schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the layout observes no fields, since _localFieldCount is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock. A setter that runs during this bind then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // Either bit triggers the bind. For example, after only setHandler, dirtyFlags is 0x1, and
        // 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null. The single HandlerClickListener is
                // created on first use and then only has its value replaced.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((handlerClickListener == null) ? (handlerClickListener = new HandlerClickListener()) : handlerClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views get the same listener instance, and the third argument is always
            // null.
            com.torvenix.chongya.basecommons.utils.DataBindAdapterKt.setClickEvent(this.rlAboutVersion, handlerOnClickAndroidViewViewOnClickListener, (java.lang.Long) null);
            com.torvenix.chongya.basecommons.utils.DataBindAdapterKt.setClickEvent(this.rlPrivacyPolicy, handlerOnClickAndroidViewViewOnClickListener, (java.lang.Long) null);
            com.torvenix.chongya.basecommons.utils.DataBindAdapterKt.setClickEvent(this.rlUserAgreement, handlerOnClickAndroidViewViewOnClickListener, (java.lang.Long) null);
            com.torvenix.chongya.basecommons.utils.DataBindAdapterKt.setClickEvent(this.tvAdvRewardWatch, handlerOnClickAndroidViewViewOnClickListener, (java.lang.Long) null);
        }
    }
    // Listener Stub Implementations
    public static class HandlerClickListener implements android.view.View.OnClickListener{
        public ClickHandler value;
        /**
         * Returns null for a null handler, so callers cannot end up with a listener that has
         * nothing to forward to.
         */
        public HandlerClickListener setValue(ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes value is non-null. executeBindings only hands out this listener after
            // setValue has been given a non-null handler.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
