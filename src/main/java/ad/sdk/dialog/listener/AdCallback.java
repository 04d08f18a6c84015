package ad.sdk.dialog.listener;

/** Events of a full-screen (video) ad. */
public interface AdCallback {
    void onLoaded();

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
