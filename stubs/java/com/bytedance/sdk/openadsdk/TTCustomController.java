/* Stand-in for the CSJ (Pangle) ad SDK, not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.sdk.openadsdk;

/** Privacy switches handed to the SDK; the stand-in reads none. */
public abstract class TTCustomController {
}
