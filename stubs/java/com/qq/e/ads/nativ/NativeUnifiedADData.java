/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import java.util.List;

/** A filled native ad; the stand-in never fills one. */
public interface NativeUnifiedADData {
    int getAdPatternType();
    void setDownloadConfirmListener(DownloadConfirmListener l);
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);
    void bindImageViews(List<ImageView> views, Object options);
    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener l);
    void setNativeAdEventListener(NativeADEventListener l);
    void destroy();
}
