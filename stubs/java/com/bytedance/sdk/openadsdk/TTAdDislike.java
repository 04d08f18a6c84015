/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback { void onShow(); void onSelected(int position, String value, boolean enforce); void onCancel(); }
}
