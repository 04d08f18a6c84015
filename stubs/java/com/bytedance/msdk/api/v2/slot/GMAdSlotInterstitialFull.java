/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitialFull {
    public static final class Builder {
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GdtOption v) { return this; }
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.BaiduOption v) { return this; }
        public Builder setMuted(boolean v) { return this; }
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public GMAdSlotInterstitialFull build() { return new GMAdSlotInterstitialFull(); }
    }
}
