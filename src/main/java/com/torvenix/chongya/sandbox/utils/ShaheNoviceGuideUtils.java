/*
 * Measures the system navigation bar and shows a guide overlay built by NoviceGuide.
 * openNoviceGuide creates a NoviceGuideHelper and reacts only to taps on the highlighted view. On
 * such a tap it passes the caller's status value back through the callback, then dismisses the
 * guide.
 */
package com.torvenix.chongya.sandbox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import lib.app.base.ui.widget.guide.NoviceGuide;
import lib.app.base.ui.widget.guide.NoviceGuideHelper;
import lib.app.base.ui.widget.guide.listener.GuideStateListener;
import app.game.callback.ResultCallback;

public class ShaheNoviceGuideUtils {
    /*
     * 获取虚拟按键的高度
     * */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // The framework's navigation_bar_height dimension is looked up by name; when the platform
        // lacks it the id is 0 and the method returns 0, which does not tell whether a bar is
        // visible.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isNavigationBarShow(Activity activity) {

        // From API 17 the real display height is compared with the usable height, and any
        // difference counts as a shown bar; for example, a real height of 2340 and a usable height
        // of 2214 give true. Before API 17, the bar is taken as absent when a hardware menu or
        // back key exists.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            int realYInt = realSize.y,showYInt = size.y;
            return realSize.y!=size.y;
        }else{
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if(menu||back) {
                return false;
            }else {
                return true;
            }
        }
    }

    public static void openNoviceGuide(Activity activity, View view, boolean showAtLocation, boolean cur, int status, ResultCallback<Integer> onCallbackListener, NoviceGuide.Option... options) {

        // NoviceGuide receives 1 when showAtLocation is true and 2 otherwise.
        int showAtLocationInt = showAtLocation ? 1 : 2;

        final NoviceGuideHelper helper = NoviceGuide.provideOffNoviceGuideHelper(activity, view, showAtLocationInt, cur, options);
        helper.setOnStateChangedListener(new GuideStateListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onHighlightViewClick(View view) {
                if (onCallbackListener != null) {
                    onCallbackListener.onResult(status);
                }
                if (helper != null) {
                    helper.dismiss();
                }

            }
        });
        helper.show();

    }


}
