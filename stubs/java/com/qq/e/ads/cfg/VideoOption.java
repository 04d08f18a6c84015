/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.ads.cfg;

public final class VideoOption {
    public static final class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static final class Builder {
        public Builder setAutoPlayPolicy(int v) { return this; }
        public Builder setAutoPlayMuted(boolean v) { return this; }
        public Builder setNeedProgressBar(boolean v) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
