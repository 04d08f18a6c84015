/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;
import java.util.List;

public final class MediationPreloadRequestInfo {
    public MediationPreloadRequestInfo(int adType, AdSlot slot, List<String> codeIds) {}
}
