/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String v) { return this; }
        public Builder useTextureView(boolean v) { return this; }
        public Builder appName(String v) { return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder debug(boolean v) { return this; }
        public Builder directDownloadNetworkType(int... v) { return this; }
        public Builder customController(TTCustomController v) { return this; }
        public Builder data(String v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder useMediation(boolean v) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
