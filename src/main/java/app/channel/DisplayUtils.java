/*
 * Converts dp and sp sizes to pixels and reads dimension, status bar and screen sizes from Android
 * resources and display metrics. The static dip2px(float) and getDimensionPixelSize(int) go
 * through the application object from BaseApplication, so they need it to exist first. The other
 * methods read from the Context or Activity passed in.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.torvenix.chongya.basecommons.base.BaseApplication;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DisplayUtils {
    @NotNull
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    @JvmStatic
    public static final int dip2px(float dpValue) {
        float scale = BaseApplication.Companion.getBaseApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 and then truncating rounds to the nearest pixel: 1.5dp at density 2.75 gives
        // 4.125, plus 0.5 is 4.625, which truncates to 4.
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static int dp2px(@NotNull Context context, float dpValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final float dp2pxFloat(@NotNull Context context, float dpValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The 0.5 is added and then truncated, so 10dp at density 2.0 returns 20.
        return (float) (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public final int getDimensionPixelSize(int resId) {
        return BaseApplication.Companion.getBaseApplication().getResources().getDimensionPixelSize(resId);
    }

    public final int getDimensionPixelSize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The status bar height is looked up by name among the platform's own dimen resources. An
        // id of 0 means the name was not found, and in that case 0 is returned in place of a
        // height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public final int getScreenHeightPixels(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place with the default display's size, and
        // only the height is read back from it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public final int getScreenWidthPixels(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public final int sp2px(@NotNull Context context, float spValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        // scaledDensity includes the user's font scale, so 14sp at density 2 and font scale 1.15
        // gives 32.2, plus 0.5 is 32.7, which truncates to 32 pixels.
        return (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int dip2px(@NotNull Context context, float dpValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    private DisplayUtils() {
    }
}
