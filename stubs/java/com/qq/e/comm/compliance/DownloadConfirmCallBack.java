/* Stand-in for the GDT (Tencent) ad SDK (com.qq.e), not rebuilt: only the members this app calls; loads answer "no ad". */
package com.qq.e.comm.compliance;

/** The user's answer to an app-download confirmation; the app only hands it on. */
public interface DownloadConfirmCallBack {
}
