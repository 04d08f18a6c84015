/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    public static final class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.BaiduOption v) { return this; }
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.AdmobOption v) { return this; }
        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
