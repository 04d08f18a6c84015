/* Stand-in for the Kuaishou (KS) ad SDK (com.kwad.sdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.kwad.sdk.api;

import java.util.Map;

public final class KsScene {
    public static final class Builder {
        public Builder(long posId) {}
        public Builder width(int v) { return this; }
        public Builder height(int v) { return this; }
        public Builder adNum(int v) { return this; }
        public Builder screenOrientation(int v) { return this; }
        public Builder rewardCallbackExtraData(Map<String, String> v) { return this; }
        public KsScene build() { return new KsScene(); }
    }
}
