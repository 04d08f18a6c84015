/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {}
}
