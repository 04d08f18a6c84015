/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) { this.listener = listener; }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) { this(context, posId, listener); }

    public void fetchAdOnly() { adstubs.NoFill.later(() -> listener.onNoAD(AdError.noFill())); }

    public void fetchAndShowIn(ViewGroup container) { fetchAdOnly(); }

    public void showAd(ViewGroup container) {}

    public void setDownloadConfirmListener(DownloadConfirmListener l) {}

    public int getEcpm() { return -1; }

    public String getEcpmLevel() { return null; }

    public String getAdNetWorkName() { return null; }
}
