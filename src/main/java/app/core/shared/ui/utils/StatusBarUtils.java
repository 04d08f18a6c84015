package app.core.shared.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** The status bar: its colour, dark or light icons, and its height. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Colours the status bar; alpha (0..255) darkens the colour towards black. */
    public static void setColor(Activity activity, int color, int alpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a);
        int green = (int) (((color >> 8) & 0xff) * a);
        int blue = (int) ((color & 0xff) * a);
        activity.getWindow().setStatusBarColor((color & 0xff000000) | red << 16 | green << 8 | blue);
    }

    /** Dark status-bar icons (for a light bar) when dark is true, light icons otherwise. */
    public static void setImmersiveStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static int getStateBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
