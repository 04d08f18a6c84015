package ad.sdk.dialog.listener;

/** Events of an ad dialog (feed dialog or interstitial) to the caller. */
public interface AdListener2 {
    void onLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
