package ad.xzf.splash;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AdSdk {
    boolean isInit();

    void setInit(boolean b);

    void initAdSdk(@NotNull Context context);
}
