/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2;

public final class GMAdConfig {
    public static final class Builder {
        public Builder setAppId(String v) { return this; }
        public Builder setAppName(String v) { return this; }
        public Builder setDebug(boolean v) { return this; }
        public GMAdConfig build() { return new GMAdConfig(); }
    }
}
