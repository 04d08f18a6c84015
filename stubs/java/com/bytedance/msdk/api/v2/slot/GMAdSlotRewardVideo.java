/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public final class GMAdSlotRewardVideo {
    public static final class Builder {
        public Builder setMuted(boolean v) { return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setCustomData(Map<String, Object> v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
