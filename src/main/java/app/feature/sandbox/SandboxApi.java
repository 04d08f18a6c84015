/*
 * Lists the operations a sandbox backend supplies: install and ABI checks, icon registration,
 * permission handling, stopping 64-bit services, listing apps and adding a local APK.
 * SandboxManager forwards its static calls to whichever implementation is registered.
 */
package app.feature.sandbox;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvenix.downframework.data.entity.AppInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 沙盒
 */
public interface SandboxApi {

    boolean sandboxIsRemoteService();

    boolean sandboxIs64ApkAbi(@Nullable String path);

    boolean sandboxIs64PhoneAbi(@NotNull Context context);

    void sandboxPutIcon(@NotNull String packageName, @Nullable Drawable drawable);

    boolean checkAppInfo64(@Nullable String packageName);

    boolean sandboxIsAppInstalled(@Nullable String packageName);

    int sandInstallAppNumber();

    void sandboxShowDialogRequestPermissions(@NotNull Context context);

    boolean sandboxHasExternalPremission();

    void sandboxStart64OnePixelActivity(@NotNull Context context);

    void sandboxStop64AllService();

    void sandboxStop64Service(@NotNull String pkgName);

    /**
     * Declared non-null here, but the SandboxManager wrapper still returns null when no
     * implementation is registered.
     */
    @NotNull
    List<AppInfo> getAppInfoListFormSandBox();

    void addLocalAppToMod(@Nullable Drawable bitmap, @Nullable String iconName, @Nullable String title, @Nullable String localApkPath);
}
