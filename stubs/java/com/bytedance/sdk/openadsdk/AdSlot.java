/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public static final class Builder {
        public Builder setCodeId(String v) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public Builder setSupportDeepLink(boolean v) { return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setMediaExtra(String v) { return this; }
        public AdSlot build() { return new AdSlot(); }
    }
}
