/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk.mediation.custom;

public final class MediationCustomInitConfig {
    private final String appId;

    public MediationCustomInitConfig(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }
}
