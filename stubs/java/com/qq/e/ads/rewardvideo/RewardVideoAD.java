/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

/** Never grants a reward: the load answers "no ad", so nothing shows. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) { this.listener = listener; }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {}

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}

    public void loadAD() { adstubs.NoFill.later(() -> listener.onError(AdError.noFill())); }

    public void showAD(Activity activity) {}

    public int getEcpm() { return -1; }

    public String getEcpmLevel() { return null; }

    public String getAdNetWorkName() { return null; }
}
