/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

/** A banner slot; stays empty, as the stand-in fills no ad. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {}

    public void loadAD() { adstubs.NoFill.later(() -> listener.onNoAD(AdError.noFill())); }

    public void setRefresh(int seconds) {}

    public void destroy() {}

    public int getEcpm() { return -1; }

    public String getEcpmLevel() { return null; }

    public String getAdNetWorkName() { return null; }
}
