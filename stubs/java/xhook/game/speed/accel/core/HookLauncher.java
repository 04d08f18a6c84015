package xhook.game.speed.accel.core;

import android.app.Activity;

/**
 * Stand-in for the native speed hook (HookLauncher of xhook.game.speed.accel.core, a native
 * library that changes a game's clock; not published). It changes no clock: it keeps the speed it
 * is set to and whether it runs. Type 2 starts at the speed, 3 stops, 4 sets the speed.
 */
public class HookLauncher {
    public static volatile float speed = 1.0f;
    public static volatile boolean running;
    public static volatile String initData;

    public static void initXHook(Activity activity, String data) {
        initData = data;
        speed = 1.0f;
        running = false;
    }

    public static void setJiasu(int type, float value) {
        if (type == 2) {
            speed = value;
            running = true;
        } else if (type == 3) {
            running = false;
        } else if (type == 4) {
            speed = value;
        }
    }
}
