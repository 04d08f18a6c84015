package chongya.haiwai.sandbox.d;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the virtual-app engine's GmsCore (chongya.haiwai.sandbox, not published): tells
 * Google's services and apps apart from other packages by name.
 */
public class GmsCore {
    private static final Set<String> SERVICES = new HashSet<>(Arrays.asList(
            "com.google.android.gms", "com.google.android.gsf", "com.google.android.gsf.login"));
    private static final Set<String> APPS = new HashSet<>(Arrays.asList(
            "com.android.vending", "com.google.android.play.games", "com.google.android.webview"));

    public static boolean isGoogleService(String packageName) {
        return SERVICES.contains(packageName);
    }

    public static boolean isGoogleAppOrService(String packageName) {
        return isGoogleService(packageName) || APPS.contains(packageName);
    }
}
