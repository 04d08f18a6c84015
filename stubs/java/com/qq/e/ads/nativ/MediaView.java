/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Video area of a native ad, used in layouts; the stand-in plays nothing. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }
}
