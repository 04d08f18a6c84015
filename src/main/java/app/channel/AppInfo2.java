/*
 * Supplies the app's display name, logo drawable and the web addresses of its course, FAQ, privacy
 * and user agreement pages through static lookups on a stateless singleton. The name and logo read
 * Android resources when a Context is given and otherwise fall back to the fixed name or null.
 * Each page address joins AppConfig.BMBEAN_SHOPPING_URL, a fixed page path and a statisticsNo
 * query parameter taken from AppUtils.getTjId for the same Context.
 */
package app.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.torvenix.chongya.basecommons.R;

import app.config.AppConfig;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppInfo2 {
    @NotNull
    public static final String appName = "八门变速器";
    @NotNull
    public static final AppInfo2 INSTANCE = new AppInfo2();

    public final int getLogoIcon(@Nullable Context context) {
        return R.drawable.app_icon_bm;
    }

    @JvmStatic
    @NotNull
    public static final String getAppName(@Nullable Context context) {
        // A null Context, or a null string from the resource lookup, falls back to the fixed name
        // also held in appName.
        String it = context != null ? context.getString(R.string.app_name) : null;
        return it != null ? it : "八门变速器";
    }

    @JvmStatic
    @Nullable
    public static final Drawable getDrawableLogoIcon(@Nullable Context context) {
        // The Context's theme is passed so that themed attributes in the drawable resolve, and
        // without a Context there are no Resources to read, so null is returned.
        return context != null ? ResourcesCompat.getDrawable(context.getResources(), INSTANCE.getLogoIcon(context), context.getTheme()) : null;
    }

    @JvmStatic
    @NotNull
    public static final String getCourseUrl(@Nullable Context context) {
        return AppConfig.BMBEAN_SHOPPING_URL + "agreement/chongya-course.html?statisticsNo=" + AppUtils.getTjId(context);
    }

    @JvmStatic
    @NotNull
    public static final String getFAQUrl(@Nullable Context context) {
        return AppConfig.BMBEAN_SHOPPING_URL + "agreement/chongya-FAQ.html?statisticsNo=" + AppUtils.getTjId(context);
    }

    @JvmStatic
    @NotNull
    public static final String getPrivacyAgreement(@Nullable Context context) {
        return AppConfig.BMBEAN_SHOPPING_URL + "agreement/chongya-policy.html?statisticsNo=" + AppUtils.getTjId(context);
    }

    @JvmStatic
    @NotNull
    public static final String getUserAgreement(@Nullable Context context) {
        return AppConfig.BMBEAN_SHOPPING_URL + "agreement/chongya-yonghu.html?statisticsNo=" + AppUtils.getTjId(context);
    }

    private AppInfo2() {
    }
}
