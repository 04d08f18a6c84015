package chongya.haiwai.sandbox.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gf.bean.PluginLoadApk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the virtual-app engine's container activity (chongya.haiwai.sandbox, not
 * published), declared in the manifest. It hosts one launched app: it answers to the app's
 * package name, and calls the game-side hooks a real engine calls (PluginLoadApk.initPlugin once
 * per app, then callActivity* with each lifecycle step). The app's own screens are not run: the
 * container shows an empty screen under the hooks' overlay.
 */
public class ProxyActivity extends Activity {
    public static final String EXTRA_TARGET = "_B_|_target_";
    public static final String EXTRA_PACKAGE = "_B_|_package_";
    public static final String EXTRA_USER = "_B_|_user_id_";

    private static final Set<String> sStartedApps = new HashSet<>();
    private static final List<ProxyActivity> sRunning = new ArrayList<>();

    private String mPackageName;
    private int mUserId;

    public static synchronized List<ProxyActivity> running(String packageName, int userId) {
        List<ProxyActivity> list = new ArrayList<>();
        for (ProxyActivity a : sRunning) {
            if (a.mUserId == userId && packageName.equals(a.mPackageName)) list.add(a);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPackageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        mUserId = getIntent().getIntExtra(EXTRA_USER, 0);
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        synchronized (ProxyActivity.class) {
            sRunning.add(this);
            if (sStartedApps.add(mUserId + "/" + mPackageName)) {
                PluginLoadApk.getSingleton().initPlugin(getApplication());
            }
        }
        PluginLoadApk.getSingleton().callActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginLoadApk.getSingleton().callActivityResume(this, false);
    }

    @Override
    protected void onPause() {
        PluginLoadApk.getSingleton().callActivityPause(this, false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        PluginLoadApk.getSingleton().callActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PluginLoadApk.getSingleton().callActivityDestroy(this);
        synchronized (ProxyActivity.class) {
            sRunning.remove(this);
        }
        super.onDestroy();
    }

    /** The hosted app sees its own package name, as in a real engine. */
    @Override
    public String getPackageName() {
        return mPackageName != null ? mPackageName : super.getPackageName();
    }
}
