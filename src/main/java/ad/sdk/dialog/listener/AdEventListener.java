package ad.sdk.dialog.listener;

/** Events of a splash ad; onComplete ends it (shown and closed, or failed with the reason). */
public interface AdEventListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onComplete(boolean isSuccess, String msg);
}
