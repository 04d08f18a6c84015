/*
 * Writes messages to Android's error log under the "AdSdk" tag until closeLog turns logging off
 * for every caller; e returns its input for inline use.
 */
package ads.sdk.util

import android.util.Log

 class AdLog {
    companion object {
        var isClose = false
        @JvmStatic
        fun closeLog(){
            isClose=true
        }
        fun e(info: String): String {
            if(!isClose ){
                Log.e("AdSdk",info)
            }
            return info
        }

        fun logError(info: String): String = e(info)

        fun etest(s:String){
            if(!isClose) {
                Log.e("AdSdk", s)
            }
        }
    }
}
