/*
 * Handles game lifecycle events from the plugin loader. On the first usable application it
 * registers the activity lifecycle helper and connects the mod link. On each activity creation it
 * records task and process ids. It keeps at most one floating window, created on resume and
 * recycled on pause. Both fields are static, so the once-only flag and the window are shared by
 * every handler in the process.
 */
package app.game.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.gf.fun_interface.GameLifecycleCallback;
import com.gf.p.ActivityLifecycleHelper;
import com.solrotro.virtualbox_fun_impl.utils.ModLocalMagicConnectUtils;

import app.game.lifecycle.floatwindow.FloatWindow;

public class GameLifecycleHandler implements GameLifecycleCallback {
    public static boolean hasInitApplication = false;

    public static FloatWindow floatMenuView;

    @Override
    public void initApplication(Application application) {
        // Skips a null application and one excluded package. The flag is set before connect runs,
        // so if connect throws, later calls do not retry it.
        if (!hasInitApplication && null != application && !"com.torvenix.chongya".equals(application.getPackageName())){
            //注册Activity的生命周期回调
            application.registerActivityLifecycleCallbacks(ActivityLifecycleHelper.getInstance());
            hasInitApplication = true;
            //模组环境中建立连接
            ModLocalMagicConnectUtils.Companion.getInstance().connect(application.getApplicationContext());
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        //模组环境中记录taskId和pid
        ModLocalMagicConnectUtils.Companion.getInstance().setTaskIdPid(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        Log.i("GameLifecycle","GameLifecycleCallBackImpl onActivityPause "+activity.getLocalClassName());
        //移除游戏悬浮窗
        if (floatMenuView != null){
            floatMenuView.recycle();
            floatMenuView = null;
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        Log.i("GameLifecycle","GameLifecycleCallBackImpl onActivityResume "+activity.getLocalClassName());
        /*添加游戏悬浮窗*/
        if (floatMenuView == null) {
            floatMenuView = new FloatWindow(activity);
            floatMenuView.show();
        }

        ModLocalMagicConnectUtils.Companion.getInstance().updateRestSpeedNumber();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

}
