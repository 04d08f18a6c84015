package ad.sdk.dialog.listener;

/** Events of one feed ad (AdSdkFeed.AdSdkFeedHolder) as it renders and shows. */
public interface AdSdkListener {
    void onRender();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
