/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    public static final class Builder {
        public Builder setBannerSize(int v) { return this; }
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setMuted(boolean v) { return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(); }
    }
}
