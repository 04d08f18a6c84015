/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/** A filled express ad view; the stand-in never fills one. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) { super(context); }

    public void render() {}

    public void destroy() {}

    public void setDownloadConfirmListener(DownloadConfirmListener l) {}

    public int getEcpm() { return -1; }

    public String getEcpmLevel() { return null; }
}
