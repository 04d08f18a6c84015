/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {
    public static final class GdtOption {
        public static final class Builder {
            public Builder setAutoPlayPolicy(int v) { return this; }
            public Builder setGDTAutoPlayMuted(boolean v) { return this; }
            public GdtOption build() { return new GdtOption(); }
        }
    }

    public static final class BaiduOption {
        public static final class Builder {
            public BaiduOption build() { return new BaiduOption(); }
        }
    }

    public static final class AdmobOption {}

    public static GdtOption.Builder getGMAdSlotGDTOption() { return new GdtOption.Builder(); }

    public static BaiduOption.Builder getGMAdSlotBaiduOption() { return new BaiduOption.Builder(); }

    public static AdmobOption getAdmobNativeAdOptions() { return new AdmobOption(); }
}
