package ad.xzf.splash;

import android.view.ViewGroup;

import app.channel.EventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAdProvider implements SplashAdController {

    @Override
    public void closeInsertDialog() {

    }

    @Override
    public void loadSplashAd(@Nullable ViewGroup splashContainer, @NotNull Function0<Unit> fail, @NotNull Function0<Unit> success, @NotNull Function0<Unit> click, @NotNull Function0<Unit> close) {
        Intrinsics.checkNotNullParameter(fail, "fail");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(click, "click");
        Intrinsics.checkNotNullParameter(close, "close");
        loadSplashReal(getAdIdSplash(), splashContainer, fail, success, click, close);
    }

    @Override
    public void loadSplashMod(@Nullable ViewGroup splashContainer, @NotNull Function0<Unit> fail, @NotNull Function0<Unit> success, @NotNull Function0<Unit> click, @NotNull Function0<Unit> close) {
        Intrinsics.checkNotNullParameter(fail, "fail");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(click, "click");
        Intrinsics.checkNotNullParameter(close, "close");
        loadInsertScreen(getAdInsertIdMod(), fail, success, click);
        EventReporter.Companion.onEvent(splashContainer != null ? splashContainer.getContext() : null, "八门变速器-MOD启动广告", getAdvertiser());
    }

    public abstract void setAdIdSplash(@NotNull String adId);

    public abstract void setAdInsertIdMod(@NotNull String adId);

    public abstract void loadSplashReal(@NotNull String adId, @Nullable ViewGroup splashContainer, @NotNull Function0<Unit> onFail, @NotNull Function0<Unit> onSuccess, @NotNull Function0<Unit> onClick, @NotNull Function0<Unit> onCloseCallback);

    public abstract void loadInsertScreen(@NotNull String adId, @NotNull Function0<Unit> onFail, @NotNull Function0<Unit> onSuccess, @NotNull Function0<Unit> onClick);

    @NotNull
    public abstract String getAdIdSplash();

    @NotNull
    public abstract String getAdInsertIdMod();

    public abstract void setAdIdSplashMod(@NotNull String adId);

    @NotNull
    public abstract String getAdIdSplashMod();
}
