package ad.xzf.splash;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface RewardAd extends AdSdk {

    boolean isValid();

    void setValid(boolean valid);

    @NotNull
    String getAdvertiser();

    void initAdReward(@NotNull Activity activity, @NotNull Function0<Unit> onFail, @NotNull Function1<? super Boolean, Unit> onSuccess, @NotNull Function0<Unit> onClose);

    void loadAdReward();

    void showAdReward();
}
