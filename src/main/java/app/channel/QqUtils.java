/*
 * Opens QQ chats and group joins through ACTION_VIEW style intents, and opens a web page through
 * JumpHelper. addQQFriend and joinQQGroup first call isQQClientAvailable, which scans the
 * installed package list for the QQ package name. When that package is absent, they show a toast
 * and launch nothing. QQEnterpriseNumber skips that check and hands the url to
 * JumpHelper.goNewWebView in a Bundle under the key "url".
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqUtils {
    @NotNull
    public static final QqUtils INSTANCE = new QqUtils();

    @JvmStatic
    public static final void addQQFriend(@NotNull Context context, @NotNull String qqNum) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(qqNum, "qqNum");
        if (!INSTANCE.isQQClientAvailable(context)) {
            ToastHelper.show(context, "您还未安装QQ，无法跳转");
        } else if (Intrinsics.areEqual(qqNum, "800000001")) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://support.example/wpa?_type=wpa&qidian=true")));
        } else {
            try {
                // Any other number becomes the uin query parameter of an mqqwpa chat URI, opened
                // with ACTION_VIEW.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void QQEnterpriseNumber(@Nullable Context context, @Nullable String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        JumpHelper.goNewWebView(context, bundle);
    }

    /**
     * 判断QQ是否可用
     */
    public final boolean isQQClientAvailable(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Flag 0 requests no extra package details, since only package names are compared, and the
        // loop returns at the first match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        Intrinsics.checkNotNullExpressionValue(pinfo, "packageManager.getInstalledPackages(0)");
        for (PackageInfo pi : pinfo) {
            if (Intrinsics.areEqual(pi.packageName, "com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    public final void joinQQGroup(@NotNull Context context, @NotNull String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        if (!isQQClientAvailable(context)) {
            ToastHelper.show(context, "您还未安装QQ，无法跳转");
            return;
        }
        Intent intent = new Intent();
        // The key is appended raw to the end of the already percent-encoded url parameter, so it
        // has to contain only URL-safe characters to stay inside that parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private QqUtils() {
    }
}
