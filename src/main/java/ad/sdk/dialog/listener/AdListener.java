package ad.sdk.dialog.listener;

import android.view.View;

/** Events of a banner ad; onLoaded hands over its view. */
public interface AdListener {
    void onLoaded(View view);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
