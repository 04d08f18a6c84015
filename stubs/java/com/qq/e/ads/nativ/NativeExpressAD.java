/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);
        void onADLoaded(List<NativeExpressADView> views);
        void onRenderFail(NativeExpressADView v);
        void onRenderSuccess(NativeExpressADView v);
        void onADExposure(NativeExpressADView v);
        void onADClicked(NativeExpressADView v);
        void onADClosed(NativeExpressADView v);
        void onADLeftApplication(NativeExpressADView v);
    }

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) { this.listener = listener; }

    public void loadAD(int count) { adstubs.NoFill.later(() -> listener.onNoAD(AdError.noFill())); }

    public String getAdNetWorkName() { return null; }
}
