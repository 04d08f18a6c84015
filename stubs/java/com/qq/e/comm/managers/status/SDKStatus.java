/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    public static String getIntegrationSDKVersion() { return "stand-in"; }
}
