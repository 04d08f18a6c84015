/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.rewardvideo;

public final class ServerSideVerificationOptions {
    public static final class Builder {
        public Builder setUserId(String v) { return this; }
        public Builder setCustomData(String v) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
