/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    public static void setPersonalizedState(int state) {}
}
