/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

public final class SdkConfig {
    public static final class Builder {
        public Builder appId(String v) { return this; }
        public Builder appName(String v) { return this; }
        public Builder showNotification(boolean v) { return this; }
        public Builder debug(boolean v) { return this; }
        public SdkConfig build() { return new SdkConfig(); }
    }
}
