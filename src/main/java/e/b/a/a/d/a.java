package e.b.a.a.d;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The router's launcher as BaseApplication names it: getInstance().destroy() releases the router.
 */
public final class a {
    private static final a INSTANCE = new a();

    public static a getInstance() {
        return INSTANCE;
    }

    public void destroy() {
        ARouter.getInstance().destroy();
    }
}
