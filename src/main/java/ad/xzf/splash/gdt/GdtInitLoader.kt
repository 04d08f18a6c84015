/*
 * Plugs GDT into the Bytedance mediation layer as a custom network. It reports the integrated GDT
 * SDK version. It starts GDT on a new thread with the app id from the mediation config, sets the
 * personalized state, and then reports success back to mediation.
 */
package ad.xzf.splash.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus

class GdtInitLoader : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun initializeADN(
        context: Context,
        mediationCustomInitConfig: MediationCustomInitConfig,
        map: Map<String, Any>
    ) {
        // Initialize the GDT SDK off the calling thread
        Thread {
            GDTAdSdk.init(context, mediationCustomInitConfig.appId)
            GlobalSetting.setPersonalizedState(0)
            // Success is reported from the worker thread, only after GDTAdSdk.init returns. If
            // init throws, that thread ends and success is never reported.
            callInitSuccess()
        }.start()
    }

    companion object {
        const val TAG = "AdSplash_GdtCustomerConfig"
    }
}
