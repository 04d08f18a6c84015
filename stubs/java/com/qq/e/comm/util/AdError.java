/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) { this.errorCode = errorCode; this.errorMsg = errorMsg; }

    public static AdError noFill() { return new AdError(adstubs.NoFill.CODE, adstubs.NoFill.MSG); }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
