/*
 * Builds, entirely in code, a fixed-width popup that shows the remaining speed-change count and
 * the per-video award read from SpeedFloatView's static fields, plus a watch button and a cancel
 * button. onCreate drops the title bar and installs the view tree from initView, then onStart
 * makes the window background transparent and sets the window width. Each button forwards its
 * click through a static helper to whichever listener field is set at click time, so callers may
 * register listeners before or after showing. Nothing here dismisses the dialog; that is left to
 * the listeners.
 */
package app.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.channel.DisplayUtils;
import app.ui.util.DrawableUtils;

import speed.overlay.SpeedFloatView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 看视频获取变速次数的弹框
 */
public final class VideoSpeedDialog extends Dialog {

    /**
     * Run by the cancel button. Null means a cancel click does nothing. The field is public, so it
     * can also be assigned directly, which bypasses the setter's non-null check.
     */
    @Nullable
    public View.OnClickListener onCancelClickListener;
    /**
     * Run by the watch button. Null means a watch click does nothing.
     */
    @Nullable
    public View.OnClickListener onWatchClickListener;

    public VideoSpeedDialog(@NotNull Context context) {
        super(context);
    }

    /**
     * Returns a vertical card holding the title, the remaining count, the award text, an orange
     * tip, and then two pill buttons 36dp high. The raw constants are Android's: -1 is
     * MATCH_PARENT, -2 is WRAP_CONTENT, orientation 1 is vertical and 0 is horizontal, gravity 1
     * is center-horizontal and 17 is center, text unit 2 is sp, and typeface style 1 is bold.
     */
    private final LinearLayout initView(Context context) {
        int iconMargin = DisplayUtils.dp2px(context, 4.0f);
        int cancelTopMargin = DisplayUtils.dp2px(context, 12.0f);
        int iconSize = DisplayUtils.dp2px(context, 14.0f);
        int topMargin = DisplayUtils.dp2px(context, 16.0f);
        int verticalPadding = DisplayUtils.dp2px(context, 24.0f);
        int horizontalPadding = DisplayUtils.dp2px(context, 28.0f);
        int buttonHeight = DisplayUtils.dp2px(context, 36.0f);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        root.setOrientation(1);
        // The white card gets its 16dp rounded corners here. onStart has to make the window
        // background transparent, or these corners would sit on top of the default window
        // background.
        root.setBackground(DrawableUtils.getRoundDrawableByColor(context, "#ffffff", 16));
        root.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        titleView.setTextSize(2, 16.0f);
        titleView.setTextColor(Color.parseColor("#323232"));
        titleView.setText("看视频获取变速次数");
        titleView.setGravity(1);
        titleView.setTypeface(Typeface.defaultFromStyle(1));
        root.addView(titleView);
        TextView restView = new TextView(context);
        LinearLayout.LayoutParams restParams = new LinearLayout.LayoutParams(-1, -2);
        restParams.topMargin = topMargin;
        restView.setLayoutParams(restParams);
        restView.setTextColor(Color.parseColor("#505050"));
        restView.setTextSize(2, 14.0f);
        // The counts are concatenated once, when the view is built. Later changes to the static
        // fields do not show in this text until initView runs again.
        restView.setText("您的剩余变速次数：" + SpeedFloatView.mRestSpeedNumber + "次");
        root.addView(restView);
        TextView awardView = new TextView(context);
        awardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        awardView.setTextColor(Color.parseColor("#505050"));
        awardView.setTextSize(2, 14.0f);
        awardView.setText("看小视频免费获取变速次数，看1次小视频获" + SpeedFloatView.mAwardSpeedNumber + "次变速机会");
        root.addView(awardView);
        TextView tipView = new TextView(context);
        tipView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tipView.setTextColor(Color.parseColor("#f67b29"));
        tipView.setTextSize(2, 12.0f);
        tipView.setText("每次启动游戏后使用变速时会消耗1次变速次数");
        root.addView(tipView);
        LinearLayout watchButton = new LinearLayout(context);
        LinearLayout.LayoutParams watchParams = new LinearLayout.LayoutParams(-1, buttonHeight);
        watchParams.topMargin = topMargin;
        watchButton.setLayoutParams(watchParams);
        watchButton.setOrientation(0);
        watchButton.setBackground(DrawableUtils.getRoundDrawableByColor(context, "#ffda02", 22));
        watchButton.setGravity(17);
        // The lambda captures this dialog rather than the listener, so the listener field is read
        // at click time.
        watchButton.setOnClickListener(view -> VideoSpeedDialog.onWatchClicked(this, view));
        ImageView watchIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(iconMargin);
        watchIcon.setLayoutParams(iconParams);
        // If the asset can't be loaded, assetsToDrawable returns null. The icon then shows nothing
        // but still takes its 14dp square and 4dp end margin.
        watchIcon.setImageDrawable(DrawableUtils.assetsToDrawable(context, "jiasu_video.png"));
        TextView watchText = new TextView(context);
        watchText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        watchText.setTextColor(Color.parseColor("#000000"));
        watchText.setTextSize(2, 14.0f);
        watchText.setText("立即观看");
        watchButton.addView(watchIcon);
        watchButton.addView(watchText);
        root.addView(watchButton);
        LinearLayout cancelButton = new LinearLayout(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, buttonHeight);
        // Cancel sits 12dp below the watch button, while the other blocks use the 16dp topMargin.
        cancelParams.topMargin = cancelTopMargin;
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setOrientation(0);
        cancelButton.setBackground(DrawableUtils.getRoundDrawableByColor(context, "#f3f4f5", 22));
        cancelButton.setGravity(17);
        cancelButton.setOnClickListener(view -> VideoSpeedDialog.onCancelClicked(this, view));
        TextView cancelText = new TextView(context);
        cancelText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        cancelText.setTextColor(Color.parseColor("#505050"));
        cancelText.setTextSize(2, 14.0f);
        cancelText.setText("取消");
        cancelButton.addView(cancelText);
        root.addView(cancelButton);
        return root;
    }

    /**
     * Static bridge for the watch button. It passes the clicked button view, not the dialog, to
     * the listener.
     */
    public static final void onWatchClicked(VideoSpeedDialog dialog, View view) {
        View.OnClickListener listener = dialog.onWatchClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Counterpart for the cancel button, with the same null check on its listener.
     */
    public static final void onCancelClicked(VideoSpeedDialog dialog, View view) {
        View.OnClickListener listener = dialog.onCancelClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE. It must come before setContentView, because window
        // features can't be requested once content has been added; requesting one afterwards
        // throws.
        this.requestWindowFeature(1);
        Context context = this.getContext();
        // Throws NullPointerException if the context is null, before any view is built.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        this.setContentView(this.initView(context));
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attributes;
        Window window = this.getWindow();
        if(window != null) {
            // Color 0 is fully transparent, so only the root's rounded white drawable is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if(window == null) {
            attributes = null;
        }
        else {
            attributes = window.getAttributes();
        }

        if(attributes != null) {
            // The width becomes 288dp converted to pixels. The height keeps whatever the window
            // attributes already hold.
            attributes.width = DisplayUtils.dp2px(this.getContext(), 288f);
        }

        if(window != null) {
            // Writing the attributes back applies the new width. This is skipped when there is no
            // window.
            window.setAttributes(attributes);
        }
    }

    /**
     * Kotlin's check throws NullPointerException on a null listener. To clear a listener, assign
     * the field directly.
     */
    public final void setOnCancelVideoClickListener(@NotNull View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onCancelClickListener = listener;
    }

    public final void setOnWatchVideoClickListener(@NotNull View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onWatchClickListener = listener;
    }
}
