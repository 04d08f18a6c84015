package joke.library.hermes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small working replacement for the Hermes IPC library (joke.library.hermes, not served), in one
 * process. A process registers the classes it serves; connectApp "binds" the service named by the
 * intent at once when the package that holds it is on the device (the host's own package always
 * is), and reports to the listener on the main thread; getInstanceInService then gives the object behind an
 * interface (the registered class that implements it) or a class of the other program, made once
 * through its static getInstance() or its no-argument constructor.
 */
public class Hermes {
    private static Context sContext;
    private static final List<Class<?>> sRegistered = new ArrayList<>();
    private static final Set<Class<? extends HermesService>> sConnected = new HashSet<>();
    private static final Map<Class<?>, Object> sInstances = new HashMap<>();
    private static HermesListener sListener;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Hermes.class) { // a new start of the process: nothing bound, nothing made yet
            sConnected.clear();
            sInstances.clear();
        }
    }

    public static synchronized void register(Class<?> clazz) {
        if (!sRegistered.contains(clazz)) sRegistered.add(clazz);
    }

    public static void setHermesListener(HermesListener listener) {
        sListener = listener;
    }

    public static synchronized boolean isConnected(Class<? extends HermesService> service) {
        return sConnected.contains(service);
    }

    public static void connectApp(Intent intent, Context context, final Class<? extends HermesService> service) {
        Context c = context != null ? context : sContext;
        boolean found = false;
        if (c != null && intent.getComponent() != null) {
            String pkg = intent.getComponent().getPackageName();
            try {
                found = pkg.equals(c.getApplicationContext().getPackageName())
                        || c.getPackageManager().getPackageInfo(pkg, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                found = false;
            }
        }
        final boolean ok = found;
        if (ok) {
            synchronized (Hermes.class) {
                sConnected.add(service);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HermesListener listener = sListener;
                if (listener == null) return;
                if (ok) listener.onHermesConnected(service);
                else listener.onHermesConnectedFail();
            }
        });
    }

    public static synchronized void disconnect(Context context, Class<? extends HermesService> service) {
        sConnected.remove(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstanceInService(Class<? extends HermesService> service, Class<T> clazz) {
        if (!sConnected.contains(service)) return null;
        Class<?> impl = null;
        if (clazz.isInterface()) {
            for (Class<?> c : sRegistered) {
                if (clazz.isAssignableFrom(c)) impl = c;
            }
        } else {
            impl = clazz;
        }
        if (impl == null) return null;
        Object o = sInstances.get(impl);
        if (o == null) {
            try {
                try {
                    Method m = impl.getMethod("getInstance");
                    o = m.invoke(null);
                } catch (NoSuchMethodException e) {
                    o = impl.getConstructor().newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            sInstances.put(impl, o);
        }
        return (T) o;
    }
}
