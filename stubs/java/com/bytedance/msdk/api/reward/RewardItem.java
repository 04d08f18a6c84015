/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api.reward;

/** A granted reward; the stand-in grants none. */
public interface RewardItem {
}
