/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) { this.code = code; this.message = message; }

    public static AdError noFill() { return new AdError(adstubs.NoFill.CODE, adstubs.NoFill.MSG); }
}
