/*
 * Builds a SpeedFloatView and wires up its callbacks. Start and stop go to HookLauncher.setJiasu
 * and to usage reports through the ModLocalMagicConnectUtils singleton. A refused change or a tap
 * on the remaining-uses badge opens a VideoSpeedDialog, and the exit button shuts the app down.
 * Callers use only initView, and the private helpers hold no state.
 */
package speed.overlay;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.Log;
import android.view.View;

import xhook.game.speed.accel.core.HookLauncher;
import app.speed.dialog.VideoSpeedDialog;

import chongya.haiwai.sandbox.BlackBoxCore;

import com.gf.p.ActivityLifecycleHelper;
import com.solrotro.virtualbox_fun_impl.utils.ModLocalMagicConnectUtils;

public class SpeedFloatFactory {

    private void reportModSpeedUse() {
        Log.i("Jane.Doe", "SpeedFloatView reportModSpeedUse called");
        ModLocalMagicConnectUtils.Companion.getInstance()
                .reportModSpeedUse();
    }

    private void reportSpeedStart() {
        ModLocalMagicConnectUtils.Companion.getInstance()
                .reportSpeedStart();
    }

    private void reportSpeedStop() {
        ModLocalMagicConnectUtils.Companion.getInstance()
                .reportSpeedStop();
    }

    /**
     * Watch dismisses the dialog and then asks for a video for this app's package, while cancel
     * only dismisses it. Exceptions from show() are printed and swallowed.
     */
    private void showWatchVideoDialog(Context context) {
        VideoSpeedDialog dialog = new VideoSpeedDialog(context);
        dialog.setOnWatchVideoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("jdoe", "OnWatchVideoClickListener");
                dialog.dismiss();
                ModLocalMagicConnectUtils.Companion.getInstance()
                        .jumpToWatchVideo(context.getPackageName());
            }
        });
        dialog.setOnCancelVideoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new, unattached view with its own listeners. The context must be an
     * Activity for the exit button to work.
     */
    public SpeedFloatView initView(Context context) {
        SpeedFloatView speedFloatView = new SpeedFloatView(context);
        speedFloatView.setSpeedChangeListener(new SpeedFloatView.SpeedChangeListener() {
            @Override
            public void onSpeedChange(int speedState, float currentSpeedValue) {
                // START passes 2 and STOP passes 3 to setJiasu, together with the current speed;
                // these are the same numbers as the view's state constants. Only start also
                // reports mod use.
                if (speedState == SpeedFloatView.TYPE_SPEED_STATE_START) {
                    HookLauncher.setJiasu(2, currentSpeedValue);
                    reportSpeedStart();
                    reportModSpeedUse();
                } else if (speedState == SpeedFloatView.TYPE_SPEED_STATE_STOP) {
                    HookLauncher.setJiasu(3, currentSpeedValue);
                    reportSpeedStop();
                } else if (speedState == SpeedFloatView.TYPE_SPEED_STATE_START_LIMITED) {
                    showWatchVideoDialog(context);
                }
            }
        });
        // The Activity cast makes a non-Activity context throw on tap. The steps run in order, and
        // killing this process comes last because nothing after it would run.
        speedFloatView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                BlackBoxCore.get().stopPackage(context.getPackageName(), 0);
                ActivityLifecycleHelper.getInstance().killProcessApp();
                Process.killProcess(Process.myPid());
            }
        });
        speedFloatView.setOnRestClickListener(new SpeedFloatView.RestNumberClickListener() {
            @Override
            public void onRestNumberClick(View view, float restSpeedNumber) {
                // The count argument is ignored, so any tap on the badge opens the video dialog.
                showWatchVideoDialog(context);
            }
        });
        return speedFloatView;
    }
}
