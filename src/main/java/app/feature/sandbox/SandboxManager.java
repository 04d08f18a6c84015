/*
 * Forwards static calls to one registered SandboxApi implementation held in a static field.
 * initSandbox must run first. Until it does, each forwarding wrapper skips the call and returns a
 * fixed default: false for checks, 0 for the count, null for the app list, and nothing for void
 * calls. The MESSAGE_ constants are distinct negative int codes.
 */
package app.feature.sandbox;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvenix.downframework.data.entity.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SandboxManager {

    /**
     * Set only by initSandbox. Each later call replaces the implementation registered before it.
     */
    @Nullable
    public static SandboxApi sandbox;

    @NotNull
    public static final SandboxManager INSTANCE = new SandboxManager();

    private SandboxManager() {
    }

    /**
     * The codes range from -9001 to -1000, and no two constants share a value.
     */
    public static final int MESSAGE_CACEL_DELET_ITEM = -7000;
    public static final int MESSAGE_DELETING_ITEM = -7001;
    //关闭安装界面
    public static final int MESSAGE_CLOSE_INSTALLACTIVITY = -6000;
    /**
     * 开启虚拟启动界面主页内容
     */
    public static final int MESSAGE_ENVENT_VIRTUALHOMEFRAGMENT = -3000;

    public static final int MESSAGE_EVENT_ADD_LOCAL_ACCELERATED_SUCCESS = -9000;

    public static final int MESSAGE_EVENT_INSTALL_32_MOD_SUCCESS = -9001;
    /**
     * 开启虚拟启动界面主页
     */
    public static final int MESSAGE_OPEN_VIRTUALHOMEFRAGMENT = -1000;
    /**
     * 开启虚拟启动活动
     */
    public static final int MESSAGE_OPEN_VIRTUALSTARTACTIVITY = -2000;

    public static final int MESSAGE_UPDATA_INSTALL_SUCCESS = -1002;
    /**
     * 卸载安装
     */
    public static final int MESSAGE_UNINTALL_INTALL = -1003;

    public static final int MESSAGE_DOWNLOAD_DELET = -1004;

    public static final int MESSAGE_GAME_DETAIL_PAGE_RESUME = -1005;

    public static final int MESSAGE_REFRESH_PHONE_STATE = -1006;

    public static final int MESSAGE_REFRESH_GOOGLE_UPSTATE_STATE = -1007;

    /**
     * 卸载应用
     */
    public static final int MESSAGE_EVENT_UNINSTALL_ITEM = -8000;
    public final static int MESSAGE_EVENT_UNINSTALL_ITEM_SUCCESS = -8001;

    /**
     * A null argument fails the Kotlin runtime parameter check, which throws before the field is
     * changed.
     */
    public static final void initSandbox(@NotNull SandboxApi iBaseSandbox) {
        Intrinsics.checkNotNullParameter(iBaseSandbox, "iBaseSandbox");
        sandbox = iBaseSandbox;
    }

    public static final void addLocalAppToMod(@Nullable Drawable bitmap, @Nullable String iconName, @Nullable String title, @Nullable String localApkPath) {
        // The static is copied into a local so that the null check and the call use the same
        // reference, even if initSandbox replaces it in between.
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.addLocalAppToMod(bitmap, iconName, title, localApkPath);
        }
    }

    public static final void unInstallAppFromMod() {
    }

    public static final void sandboxPutIcon(@NotNull String packageName, @Nullable Drawable drawable) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.sandboxPutIcon(packageName, drawable);
        }
    }

    /**
     * With no registered sandbox, every app is reported as not installed.
     */
    public static final boolean isAppInstalled(@Nullable String packageName) {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandboxIsAppInstalled(packageName);
        }

        return false;
    }

    /**
     * Returns 0 when no sandbox is registered, which callers cannot tell apart from a sandbox
     * holding no apps.
     */
    public static final int sandInstallAppNumber() {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandInstallAppNumber();
        }

        return 0;
    }

    /**
     * Reports false when no sandbox is registered, the same result as a missing permission.
     */
    public static final boolean hasExternalPremission() {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandboxHasExternalPremission();
        }

        return false;
    }

    public static final void showDialogRequestPermissions(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.sandboxShowDialogRequestPermissions(context);
        }
    }

    /**
     * Reports false when no sandbox is registered.
     */
    public static final boolean isRemoteService() {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandboxIsRemoteService();
        }

        return false;
    }

    /**
     * Returns false both for a non-64-bit APK and when no sandbox is registered, so callers cannot
     * tell the two cases apart.
     */
    public static final boolean is64ApkAbi(@Nullable String apkPath) {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandboxIs64ApkAbi(apkPath);
        }

        return false;
    }

    /**
     * A null context throws here, even when no sandbox is registered and the call would otherwise
     * be skipped.
     */
    public static final boolean is64PhoneAbi(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.sandboxIs64PhoneAbi(context);
        }

        return false;
    }

    public static final void start64OnePixelActivity(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.sandboxStart64OnePixelActivity(context);
        }
    }

    /**
     * Returns false when no sandbox is registered, whatever the package name.
     */
    public static final boolean checkAppInfo64(@Nullable String packageName) {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.checkAppInfo64(packageName);
        }

        return false;
    }

    public static final void stop64AllService() {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.sandboxStop64AllService();
        }

    }

    /**
     * packageName is checked for null before the sandbox check, so a null name throws even with no
     * sandbox registered.
     */
    public static final void stop64Service(@NotNull String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            sandbox.sandboxStop64Service(packageName);
        }
    }

    /**
     * Marked nullable, unlike the interface. It returns null only when no sandbox is registered
     * and otherwise returns the implementation's list.
     */
    @Nullable
    public static final List<AppInfo> getAppInfoListFormSandBox() {
        SandboxApi sandbox = SandboxManager.sandbox;
        if (sandbox != null) {
            return sandbox.getAppInfoListFormSandBox();
        }

        return null;
    }

}
