/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api;

/** Price of a shown ad; the stand-in shows none, so none is made. */
public interface GMAdEcpmInfo {
    String getPreEcpm();

    String getAdNetworkPlatformName();

    String getLevelTag();
}
