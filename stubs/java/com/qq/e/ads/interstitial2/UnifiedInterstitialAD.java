/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) { this.listener = listener; }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {}

    public void setVideoOption(VideoOption option) {}

    public void loadAD() { adstubs.NoFill.later(() -> listener.onNoAD(AdError.noFill())); }

    public void loadFullScreenAD() { loadAD(); }

    /** Nothing was loaded, so nothing shows. */
    public void show() {}

    public void show(Activity activity) {}

    public void showFullScreenAD(Activity activity) {}

    public int getEcpm() { return -1; }

    public String getEcpmLevel() { return null; }

    public String getAdNetWorkName() { return null; }
}
