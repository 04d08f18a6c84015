/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotSplash {
    public static final class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setSplashPreLoad(boolean v) { return this; }
        public Builder setMuted(boolean v) { return this; }
        public Builder setTimeOut(int v) { return this; }
        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
