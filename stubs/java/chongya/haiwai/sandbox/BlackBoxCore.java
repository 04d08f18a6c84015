package chongya.haiwai.sandbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import chongya.haiwai.sandbox.bean.pm.InstallResult;
import chongya.haiwai.sandbox.proxy.ProxyActivity;
import chongya.haiwai.sandbox.utils.FileUtils;

/**
 * Stand-in for the virtual-app engine (BlackBoxCore of chongya.haiwai.sandbox, not published; a
 * real engine runs other apps inside the host). This one keeps the apps installed for each user
 * (package, label, APK path) in a file per user under the host's files folder, installs from an
 * APK file, a Uri or the package name of an app on the device, and "launches" an app by starting
 * its launch intent in its own container activity ({@link ProxyActivity}), which calls the
 * game-side hooks that a real engine calls. The app's code itself is not run. GMS is a flag.
 */
public class BlackBoxCore {
    private static final BlackBoxCore sCore = new BlackBoxCore();
    private static Context sContext;

    public static BlackBoxCore get() {
        return sCore;
    }

    public static Context getContext() {
        return sContext;
    }

    public static PackageManager getPackageManager() {
        return sContext.getPackageManager();
    }

    /** The engine learns its host; a later call with the Application replaces the base context. */
    public void doAttachBaseContext(Context context) {
        sContext = context;
    }

    /** Makes the engine's folders. */
    public void doCreate() {
        FileUtils.mkdirs(root());
    }

    private static File root() {
        return new File(sContext.getFilesDir(), "blackbox");
    }

    private static File userFile(int userId) {
        return new File(root(), "user_" + userId + ".json");
    }

    private static synchronized JSONArray read(int userId) {
        try {
            File f = userFile(userId);
            if (!f.exists()) return new JSONArray();
            return new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static synchronized void write(int userId, JSONArray apps) {
        try {
            FileUtils.mkdirs(root());
            try (FileOutputStream os = new FileOutputStream(userFile(userId))) {
                os.write(apps.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(JSONArray apps, String packageName) {
        for (int i = 0; i < apps.length(); i++) {
            if (apps.optJSONObject(i).optString("packageName").equals(packageName)) return i;
        }
        return -1;
    }

    private static ApplicationInfo toInfo(JSONObject app) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = app.optString("packageName");
        ai.sourceDir = app.optString("apkPath", null);
        ai.publicSourceDir = ai.sourceDir;
        ai.nonLocalizedLabel = app.optString("label");
        return ai;
    }

    private synchronized InstallResult add(ApplicationInfo ai, String apkPath, int userId) {
        JSONArray apps = read(userId);
        int i = indexOf(apps, ai.packageName);
        if (i >= 0) apps.remove(i);
        try {
            JSONObject app = new JSONObject();
            app.put("packageName", ai.packageName);
            app.put("label", String.valueOf(ai.loadLabel(getPackageManager())));
            app.put("apkPath", apkPath);
            apps.put(app);
        } catch (Exception e) {
            return new InstallResult(false, e.toString(), ai.packageName);
        }
        write(userId, apps);
        return new InstallResult(true, "", ai.packageName);
    }

    /** Installs an app that is on the device, by its package name. */
    public InstallResult installPackageAsUser(String packageName, int userId) {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(packageName.trim(), 0);
            return add(ai, ai.sourceDir, userId);
        } catch (PackageManager.NameNotFoundException e) {
            return new InstallResult(false, "not installed on the device: " + packageName, packageName);
        }
    }

    /** Installs an APK file. */
    public InstallResult installPackageAsUser(File apk, int userId) {
        PackageInfo pi = getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (pi == null || pi.applicationInfo == null) {
            return new InstallResult(false, "not an apk: " + apk, "");
        }
        pi.applicationInfo.sourceDir = apk.getAbsolutePath();
        pi.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        return add(pi.applicationInfo, apk.getAbsolutePath(), userId);
    }

    /** Installs an APK read from a Uri: it is copied into the engine's folder first. */
    public InstallResult installPackageAsUser(Uri uri, int userId) {
        try {
            File dir = new File(root(), "apk");
            FileUtils.mkdirs(dir);
            File apk = new File(dir, System.currentTimeMillis() + ".apk");
            FileUtils.copyFile(sContext.getContentResolver().openInputStream(uri), apk);
            return installPackageAsUser(apk, userId);
        } catch (Exception e) {
            return new InstallResult(false, e.toString(), "");
        }
    }

    public List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        JSONArray apps = read(userId);
        List<ApplicationInfo> list = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            list.add(toInfo(apps.optJSONObject(i)));
        }
        return list;
    }

    public ApplicationInfo getInstalledApplication(String packageName, int flags, int userId) {
        JSONArray apps = read(userId);
        int i = indexOf(apps, packageName);
        return i < 0 ? null : toInfo(apps.optJSONObject(i));
    }

    public synchronized void uninstallPackageAsUser(String packageName, int userId) {
        stopPackage(packageName, userId);
        JSONArray apps = read(userId);
        int i = indexOf(apps, packageName);
        if (i >= 0) {
            apps.remove(i);
            write(userId, apps);
        }
        clearPackage(packageName, userId);
    }

    /** Deletes the data the app keeps inside the engine. */
    public void clearPackage(String packageName, int userId) {
        deleteAll(new File(root(), "data/" + userId + "/" + packageName));
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }

    /**
     * Starts the app's launch intent in the engine's container activity; false when the app is
     * not installed for this user.
     */
    public boolean launchApk(String packageName, int userId) {
        if (getInstalledApplication(packageName, 0, userId) == null) return false;
        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        }
        Intent intent = new Intent(sContext, ProxyActivity.class);
        intent.putExtra(ProxyActivity.EXTRA_TARGET, launch);
        intent.putExtra(ProxyActivity.EXTRA_PACKAGE, packageName);
        intent.putExtra(ProxyActivity.EXTRA_USER, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
        return true;
    }

    /** Closes the app's activities. */
    public void stopPackage(String packageName, int userId) {
        for (Activity activity : ProxyActivity.running(packageName, userId)) {
            activity.finish();
        }
    }

    private static File gmsFlag(int userId) {
        return new File(root(), "gms_" + userId);
    }

    public InstallResult installGms(int userId) {
        try {
            FileUtils.mkdirs(root());
            boolean made = gmsFlag(userId).createNewFile() || gmsFlag(userId).exists();
            return new InstallResult(made, "", "com.google.android.gms");
        } catch (Exception e) {
            return new InstallResult(false, e.toString(), "com.google.android.gms");
        }
    }

    public boolean uninstallGms(int userId) {
        return gmsFlag(userId).delete();
    }

    public boolean isInstallGms(int userId) {
        return gmsFlag(userId).exists();
    }
}
