package app.channel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.torvenix.chongya.basecommons.base.BaseApplication;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance.
 */
public final class DisplayUtils {
    @NotNull
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    /**
     * Reads application resources, so BaseApplication must already be available. Adding 0.5 then
     * truncating rounds positive values to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    public static final int dip2px(float dpValue) {
        float scale = BaseApplication.Companion.getBaseApplication().getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static int dp2px(@NotNull Context paramContext, float paramFloat) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        return (int) ((paramFloat * paramContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final float dp2pxFloat(@NotNull Context paramContext, float paramFloat) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        // The 0.5 is added and then truncated, so 10dp at density 2.0 returns 20.
        return (float) (int) ((paramContext.getResources().getDisplayMetrics().density * paramFloat) + 0.5f);
    }

    public final int getDimensionPixelSize(int paramInt) {
        return BaseApplication.Companion.getBaseApplication().getResources().getDimensionPixelSize(paramInt);
    }

    /**
     * Despite the name, this returns the system status bar height, or 0 when the dimen identifier
     * is not found.
     */
    public final int getDimensionPixelSize(@NotNull Context paramContext) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        int n = paramContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int former = n;
        if (former > 0) {
            return paramContext.getResources().getDimensionPixelSize(former);
        }
        return 0;
    }

    /**
     * Uses the metrics of the window manager's default display.
     */
    public final int getScreenHeightPixels(@NotNull Activity paramActivity) {
        Intrinsics.checkNotNullParameter(paramActivity, "context");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.heightPixels;
    }

    public final int getScreenWidthPixels(@NotNull Activity paramActivity) {
        Intrinsics.checkNotNullParameter(paramActivity, "context");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.widthPixels;
    }

    /**
     * scaledDensity includes the user's font scale: 14sp at 3.0 gives 42 + 0.5, truncated to 42.
     */
    public final int sp2px(@NotNull Context paramContext, float paramFloat) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        return (int) ((paramFloat * paramContext.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Same result as dp2px.
     */
    public static int dip2px(@NotNull Context paramContext, float paramFloat) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        return (int) ((paramContext.getResources().getDisplayMetrics().density * paramFloat) + 0.5f);
    }

    private DisplayUtils() {
    }
}
